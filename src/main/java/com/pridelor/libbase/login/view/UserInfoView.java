/*
 * Shows the signed-in user's avatar and name, or a placeholder with a sign-in prompt, and routes
 * taps to the user centre or the login screen. On construction it inflates its layout and
 * registers four hooks: the app config LiveData, a UserCenterManager callback, a login-state
 * listener and an account-session listener, each of which just re-runs refreshView. A config whose
 * hides switch contains "login" sets loginHidden, which freezes the view on a fixed greeting and
 * disables taps. The hooks stay registered until the owner calls onDetach.
 */
package com.pridelor.libbase.login.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.pridelor.libbase.http.entity.AppConfigEntity;
import com.pridelor.libbase.login.AccountSession;
import com.pridelor.libbase.login.LoginActivity;
import com.pridelor.libbase.login.LoginStateNotifier;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.UserCenterManager;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.adapter.CallbackAdapter;
import com.pridelor.libbase.utilcode.util.ClickUtils;

import unnamed.ConfigRepository;
import unnamed.Glide;
import unnamed.RequestOptions;

public class UserInfoView extends ConstraintLayout {

    private ImageView ivAvatar;
    private TextView tvUsername;
    private TextView tvUnloginHint;
    private ImageView ivHeadRight;
    /**
     * Set from remote config; while true, refreshView shows the greeting and taps are ignored.
     */
    private boolean loginHidden;

    /**
     * Off by default; changed through setShowUnloginHint.
     */
    private boolean showUnloginHint = false;
    private Observer<AppConfigEntity> appConfigObserver;
    private CallbackAdapter userInfoCallback;
    private LoginStateNotifier.LoginStateListener loginStateListener;
    private AccountSession.SessionListener refreshListener;

    public UserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void observeConfig() {
        // observeForever has no lifecycle owner, so this observer stays registered until onDetach
        // removes it.
        appConfigObserver = new Observer<AppConfigEntity>() {
            @Override
            public void onChanged(AppConfigEntity appConfigEntity) {
                if (appConfigEntity != null) {
                    String hidesSwitch = appConfigEntity.getHidesSwitch();
                    // A null config or an empty switch leaves the previous loginHidden and skips
                    // the refresh.
                    if (!TextUtils.isEmpty(hidesSwitch)) {
                        loginHidden = hidesSwitch.contains("login");
                        refreshView();
                    }
                }
            }
        };
        ((ConfigRepository) ConfigRepository.getInstance()).getConfigStore().appConfig.observeForever(appConfigObserver);

        // 回调成功时刷新视图
        userInfoCallback = new CallbackAdapter() {
            @Override
            public void onSuccess(String msg) {

                // Any success refreshes the view, whatever msg holds.
                refreshView();
            }
        };
        UserCenterManager.getInstance().addCallback(userInfoCallback);

        // 状态变化时刷新视图
        loginStateListener = () -> refreshView();
        LoginStateNotifier.getInstance().addListener(loginStateListener);
        refreshListener = () -> refreshView();
        AccountSession.getInstance().addListener(refreshListener);
    }

    private void initView(Context context) {

        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is true, so the children are added to this layout and findViewById below
        // finds them.
        inflater.inflate(R.layout.qnet_view_user_info, this, true);
        ivAvatar = findViewById(R.id.iv_avatar);
        tvUsername = findViewById(R.id.tv_username);

        ivHeadRight = findViewById(R.id.iv_head_right);
        tvUnloginHint = findViewById(R.id.tv_unlogin_hint);
        // Registers only after the views are found, because LiveData delivers a value it already
        // holds straight away, which calls refreshView.
        observeConfig();
        // The whole view is the click target, not only the avatar.
        setOnClickListener(this ::onAvatarClick);
    }

    private void onAvatarClick(View v) {
        if (!ClickUtils.isValidClick(v)) return;
        if (loginHidden)return;

        // Signed-in users open the user centre; everyone else opens LoginActivity with "login".
        if (UserInfoManager.getInstance().getUserInfo().isLogin()) {
            UserCenterManager.getInstance().openUserCenter(getContext());
        } else {
            LoginActivity.launch(getContext(), "login");
        }
    }

    private void refreshView() {
        // Avatar and name are required; the hint and arrow views are null-checked one by one
        // below.
        if (tvUsername == null) {
            return;
        }

        if (ivAvatar == null) {
            return;
        }

        // Returns before the login check, so tvUnloginHint and ivHeadRight keep their previous
        // visibility.
        if (loginHidden) {
            ivAvatar.setImageResource(R.mipmap.qnet_avatar_placeholder);
            tvUsername.setText("欢迎使用");
            return;
        }

        // Listeners can fire after the host Activity is destroyed, so the refresh stops there.
        if (ivAvatar.getContext() instanceof Activity) {
            if (((Activity) ivAvatar.getContext()).isDestroyed())
                return;
        }
        if (UserInfoManager.getInstance().getUserInfo().isLogin()) {
            if (tvUnloginHint != null) {
                tvUnloginHint.setVisibility(View.GONE);
            }
            // An empty icon URL shows the placeholder without a network load.
            if (!TextUtils.isEmpty(UserInfoManager.getInstance().getUserInfo().getIconUrl())) {
                Glide.with(ivAvatar.getContext())
                        .load(UserInfoManager.getInstance().getUserInfo().getIconUrl())
                        .OooOO0o().apply(new RequestOptions().o0Oo0oo(R.mipmap.qnet_avatar_placeholder))
                        .into(ivAvatar);
            } else {
                ivAvatar.setImageResource(R.mipmap.qnet_avatar_placeholder);
            }
            tvUsername.setText(UserInfoManager.getInstance().getUserName());
            if (ivHeadRight != null) {
                ivHeadRight.setVisibility(VISIBLE);
            }
        } else {
            ivAvatar.setImageResource(R.mipmap.qnet_avatar_placeholder);
            tvUsername.setText("点击登录");
            if (tvUnloginHint != null) {
                // The hint appears only when logged out and enabled through setShowUnloginHint.
                tvUnloginHint.setVisibility(showUnloginHint ? VISIBLE : GONE);
            }
            if (ivHeadRight != null) {
                ivHeadRight.setVisibility(GONE);
            }
        }
    }

    /**
     * The owner must call this to unregister all four hooks; each removal is skipped if its hook
     * was never created.
     */
    public void onDetach() {
        if (appConfigObserver != null) {
            ((ConfigRepository) ConfigRepository.getInstance()).getConfigStore().appConfig.removeObserver(appConfigObserver);
        }
        if (userInfoCallback != null) {
            UserCenterManager.getInstance().removeCallback(userInfoCallback);
        }
        if (loginStateListener != null) {
            LoginStateNotifier.getInstance().removeListener(loginStateListener);
        }
        if (refreshListener != null) {
            AccountSession.getInstance().removeListener(refreshListener);
        }
    }

    /**
     * Public entry for owners to re-read the current account state.
     */
    public void refresh() {
        refreshView();
    }

    public ImageView getIvAvatar() {
        return ivAvatar;
    }

    public ImageView getIvHeadRight() {
        return ivHeadRight;
    }

    public TextView getTvNickname() {
        return tvUsername;
    }

    /**
     * 设置是否显示未登录时的提示文案。
     */
    public void setShowUnloginHint(boolean show) {
        // Applies immediately, so the hint's visibility updates without waiting for a listener.
        this.showUnloginHint = show;
        refreshView();
    }
}
