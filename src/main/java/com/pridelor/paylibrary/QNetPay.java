/*
 * Adds a payment entry icon to a host ViewGroup and, on click, opens either the execute screen or
 * the success screen based on cached state. addPayEntrance uses the cache when both the config and
 * HAS_PAY are present. Otherwise it fetches everything through PayNet.getAllFromNet and builds the
 * icon in that callback. The icon is added only while the cached IS_OPEN value is not "0".
 */
package com.pridelor.paylibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pridelor.paylibrary.net.data.PayConfigData;
import com.pridelor.paylibrary.ui.PayExecuteActivity;
import com.pridelor.paylibrary.ui.PaySuccessActivity;

import qcom.common.util.IdentifierUtil;
import qcom.common.util.LogUtil;

import com.bumptech.glide.Glide;

public class QNetPay {

    private void addPayView(ViewGroup parent) {
        PayConfigData payConfig = QnCacheData.getInstance().getPayConfig();
        String hasPay = QnCacheData.getInstance().getData(QnCacheData.KEY_HAS_PAY);
        // An empty HAS_PAY means the order request has not yet stored any state. In that case the
        // icon is built only after all three requests succeed, and never if any of them fails.
        if (payConfig == null || TextUtils.isEmpty(hasPay)) {
            PayNet.getAllFromNet(() -> addPayViewNet(parent));
        } else {
            addPayViewNet(parent);
        }
    }

    private void addPayViewNet(ViewGroup parent) {
        if (parent == null) {
            return;
        }
        String isOpen = QnCacheData.getInstance().getData(QnCacheData.KEY_IS_OPEN);
        LogUtil.d("pay isOpen:" + isOpen);
        // getData returns "" rather than null for a missing key, so equals can run here. An empty
        // value is not "0", so it does not stop the icon.
        if (isOpen.equals(PayConstants.PAY_IS_OPEN)) {
            return;
        }
        Context context = parent.getContext();
        if (context != null) {
            // The network callback may arrive after the hosting activity is destroyed; in that
            // case no view is added.
            if (context instanceof Activity && ((Activity) context).isDestroyed()) {
                return;
            }
            int parentLayout = IdentifierUtil.getLayoutIdentifier(context, "qnet_layout_banner");
            View view = LayoutInflater.from(context).inflate(parentLayout, parent, false);
            // The cast requires the root of the layout to be an ImageView.
            ImageView imageView = (ImageView) view;
            parent.addView(imageView);
            imageView.setOnClickListener(v -> payClick(v.getContext()));
            String entryIconPath = QnCacheData.getInstance().getData(QnCacheData.KEY_ENTRY_ICON);
            LogUtil.d("entryIconPath:" + entryIconPath);
            int qnet_pay_vip = IdentifierUtil.getMipmapIdentifier(context, "qnet_pay_vip");
            // The mipmap is the placeholder while the icon loads and the fallback when the cached
            // path is empty or fails to load.
            Glide.with(context).load(entryIconPath).placeholder(qnet_pay_vip).error(qnet_pay_vip).into(imageView);
        }
    }

    public void addPayEntrance(ViewGroup parent) {
        if (parent == null) {
            return;
        }
        addPayView(parent);
    }

    public boolean isOpen() {
        String isOpen = QnCacheData.getInstance().getData(QnCacheData.KEY_IS_OPEN);
        if (!TextUtils.isEmpty(isOpen)) {
            // A missing value counts as closed; any value other than "0" counts as open.
            return !isOpen.equals(PayConstants.PAY_IS_OPEN);
        } else {
            return false;
        }
    }

    public void payClick(Context context) {
        PayConfigData payConfig = QnCacheData.getInstance().getPayConfig();
        if (payConfig != null) {
            String hasPay = QnCacheData.getInstance().getData(QnCacheData.KEY_HAS_PAY);
            if (!TextUtils.isEmpty(hasPay)) {
                // HAS_PAY "1" (an order exists) opens the success screen and "0" opens the execute
                // screen. With no config or no HAS_PAY, a click does nothing.
                if (hasPay.equals("1")) {
                    context.startActivity(new Intent(context, PaySuccessActivity.class));
                } else {
                    context.startActivity(new Intent(context, PayExecuteActivity.class));
                }
            }
        }
    }
}
