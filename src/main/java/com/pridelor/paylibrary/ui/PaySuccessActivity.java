/*
 * Shows the result screen after a confirmed payment. It loads a header image from SUCCESS_ICON,
 * shows the cached ORDER_NUM, and adds copy-to-clipboard actions and the same optional banner as
 * the checkout screen. All text and links come from QnCacheData; only images are fetched, through
 * Glide. Views and the layout are found by name through BaseActivity helpers, so each name used
 * here must exist in the packaged resources.
 */
package com.pridelor.paylibrary.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridelor.paylibrary.QnCacheData;
import com.pridelor.paylibrary.R;
import com.pridelor.paylibrary.base.BaseActivity;
import com.pridelor.paylibrary.net.data.BannerData;
import com.galvonor.screenrecorder.ui.web.BrowserActivity;
import com.pridelor.libbase.utils.ToastUtils;

import com.bumptech.glide.Glide;

public class PaySuccessActivity extends BaseActivity {






    @Override
    public String getToolbarTitle() {
        // Same title key as PayExecuteActivity, so both screens share one toolbar title.
        return QnCacheData.getInstance().getData("KEY_PAY_NAME");
    }

    @Override
    public void initData() {

        ImageView bgImageView = findViewById(getIDIdentifier("qnet_iv_bg"));
        // The header image URL comes from SUCCESS_ICON, with the bundled success banner as
        // placeholder and error image.
        Glide.with(this)
                .load(QnCacheData.getInstance().getData("SUCCESS_ICON"))
                .placeholder(R.mipmap.qnet_pay_banner_success)//占位图
                .error(R.mipmap.qnet_pay_banner_success)//错误时候的图片
                .into(bgImageView);
        int tvSuccessId = getIDIdentifier("qnet_tv_success");
        int tvSuccessNumberId = getIDIdentifier("qnet_tv_member_id");
        TextView tvSuccess = findViewById(tvSuccessId);
        TextView tvSuccessNumber = findViewById(tvSuccessNumberId);
        // The order number is read from the cache that PayExecuteActivity used for the order, not
        // passed in the Intent.
        tvSuccess.setText(QnCacheData.getInstance().getData("ORDER_NUM"));
        // Copies the shown order number as plain text under the label "Label", then shows a
        // confirmation toast.
        tvSuccess.setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label",tvSuccess.getText().toString());
            clipboard.setPrimaryClip(clip);
            ToastUtils.show(this,"已复制");
        });
        tvSuccessNumber.setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label",tvSuccess.getText().toString());
            clipboard.setPrimaryClip(clip);
            ToastUtils.show(this,"已复制");
        });
        int tvSuccessServiceNumberId = getIDIdentifier("qnet_tv_service_number");
        int tvServiceId = getIDIdentifier("qnet_tv_service");

        TextView tvSuccessServiceNumber = findViewById(tvSuccessServiceNumberId);
        TextView tvSuccessService = findViewById(tvServiceId);
        // The service number's text is not set in this class, so the value copied is whatever the
        // layout gives this view.
        tvSuccessServiceNumber.setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label",tvSuccessServiceNumber.getText().toString());
            clipboard.setPrimaryClip(clip);
            ToastUtils.show(this,"已复制");
        });

        // Tapping the service label copies the service number's text, the same as tapping the
        // number itself.
        tvSuccessService.setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label",tvSuccessServiceNumber.getText().toString());
            clipboard.setPrimaryClip(clip);
            ToastUtils.show(this,"已复制");
        });


        int bannerId = getIDIdentifier("qnet_banner");

        // This screen uses its own divider id, unlike the checkout screen's qnet_view_divider.
        int viewDividerId = getIDIdentifier("qnet_pay_success_view_divider");
        ImageView bannerImageView = findViewById(bannerId);
        View viewDivider = findViewById(viewDividerId);
        BannerData bannerDate = QnCacheData.getInstance().getBannerDate();
        // Banner and divider become visible only when banner data is cached; with an empty
        // imageUrl the banner shows no Glide load.
        if(bannerDate != null){
            bannerImageView.setVisibility(View.VISIBLE);
            viewDivider.setVisibility(View.VISIBLE);
            String imageUrl = bannerDate.imageUrl;
            if(!TextUtils.isEmpty(imageUrl)){
                Glide.with(this)
                        .load(imageUrl)
                        .placeholder(R.mipmap.qnet_pay_bottom_banner)//占位图
                        .error(R.mipmap.qnet_pay_bottom_banner)//错误时候的图片
                        .into(bannerImageView);
            }

        }
        // Banner data is read again at tap time; the browser opens as a new task only when a
        // non-empty adLink exists.
        bannerImageView.setOnClickListener(v -> {
            BannerData bannerDate1 = QnCacheData.getInstance().getBannerDate();
            if(bannerDate1 != null){
                String adLink = bannerDate1.adLink;
                if(!TextUtils.isEmpty(adLink)){
                    Intent intent = new Intent(this, BrowserActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra(BrowserActivity.URL_EXTRA, adLink);
                    startActivity(intent);
                }
            }
        });


    }



    @Override
    public String getLayoutName() {
        // The layout name is resolved by BaseActivity, so it must match a layout shipped in
        // resources.
        return "qnet_activity_pay_success";
    }



}
