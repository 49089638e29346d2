/*
 * Shows the user's VIP status as a clickable card whose content tracks the shared VIP info from
 * VipInfoManager. The constructor inflates the layout, caches the child views, registers a
 * permanent observer on the VIP live data and makes the whole card open the VIP page. Each change,
 * or a manual refresh, re-reads the manager's current info and the login state, then updates
 * visibility, selected states and texts. The owner must call release so the observer is
 * unregistered.
 */
package com.pridelor.libbase.login.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.libvipinfo.http.entity.VipInfoEntity;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.paylibrary.PayManager;

public class VipLabelView extends ConstraintLayout {

    private ImageView backgroundImage;
    private ConstraintLayout backgroundLayout;
    private ImageView iconImage;
    private TextView titleText;
    private TextView subTitleText;
    private TextView moreButton;

    /**
     * Kept in a field so release can unregister exactly the instance that was registered.
     */
    private Observer<VipInfoEntity> vipObserver;

    public VipLabelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        observeVipInfo();
    }

    private void observeVipInfo() {
        // observeForever is not tied to any lifecycle, so this view receives updates, even while
        // detached, until release removes it.
        vipObserver = this::onVipInfoChanged;
        VipInfoManager.getInstance().getVipInfoData().observeForever(vipObserver);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole card is the click target, and a new PayManager is created for each
                // click.
                new PayManager().openVipPage(getContext());
            }
        });
    }

    private void initViews(Context context) {

        LayoutInflater.from(context).inflate(R.layout.qnet_view_vip_label, this, true);

        backgroundImage = findViewById(R.id.iv_vip_background);
        backgroundLayout = findViewById(R.id.cl_background);
        iconImage = findViewById(R.id.iv_vip_icon);
        titleText = findViewById(R.id.tv_vip_title);
        subTitleText = findViewById(R.id.tv_vip_sub_title);
        moreButton = findViewById(R.id.tv_more_bt);

    }

    /**
     * The posted entity is ignored; updateViews reads the manager's current info instead.
     */
    private void onVipInfoChanged(VipInfoEntity vipInfoEntity) {
        updateViews();
    }

    private void updateViews() {
        // When payment is disabled the card collapses with GONE, but the rest of the method still
        // updates its content.
        boolean visible = new PayManager().isPayEnabled();
        setVisibility(visible ? VISIBLE : GONE);

        VipInfoEntity vipInfoEntity  = VipInfoManager.getInstance().getVipInfo();
        // Shown as VIP only while a user is logged in
        boolean isVip = UserInfoManager.getInstance().isLogin() && vipInfoEntity.isVip;
        // Title and slogan come from the entity in both states; only the selected flags and the
        // button label depend on isVip.
        updateVipStatus(isVip, vipInfoEntity.title, vipInfoEntity.slogan);
    }

    private void updateVipStatus(boolean isVip, String title, String slogan) {
        // Each child's selected state is set to isVip, so the same views show both the VIP and the
        // non-VIP look.
        if (backgroundImage != null) {
            backgroundImage.setSelected(isVip);
        }
        if (backgroundLayout != null) {
            backgroundLayout.setSelected(isVip);
        }
        if (iconImage != null) {
            iconImage.setSelected(isVip);
        }
        titleText.setSelected(isVip);
        subTitleText.setSelected(isVip);
        moreButton.setSelected(isVip);
        titleText.setText(title);
        subTitleText.setText(slogan);
        moreButton.setText(isVip ? getResources().getString(R.string.my_vip_container_more_text_selected) : getResources().getString(R.string.my_vip_container_more_text_unselected));
    }

    /**
     * Re-runs the update without a VIP data change, for example after a login change, since login
     * state is read only inside updateViews.
     */
    public void refresh() {
        updateViews();
    }

    /**
     * Unregisters the permanent observer. The click listener and the cached views are left as they
     * are.
     */
    public void release() {
        if (vipObserver != null) {
            VipInfoManager.getInstance().getVipInfoData().removeObserver(vipObserver);
        }
    }
}
