/*
 * Shows the signed-in user's profile (name, avatar, phone, third-party link, account id and VIP
 * state) and routes taps to the binding, VIP, safe-center, rename, avatar-preview and logout
 * flows. Every redraw goes through refreshUserInfo, which reads the cached bean from
 * UserInfoManager. Binding requests go through BindPhoneViewModel, whose phoneBindResult and
 * thirdBindResult LiveData are observed, handled and then posted back to null so a handled result
 * is not replayed. The activity-scoped bindVm lets other screens report a phone bind, and fragment
 * results keyed "preview_head" and "update_name" come back from the pages this fragment opens. The
 * OneKeyLoginManager success callback registered in observeLiveData is removed in onDestroyView.
 */
package com.pridelor.libbase.login.ui.userinfo;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.google.android.material.imageview.ShapeableImageView;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.login.BindingVariables;
import com.pridelor.libbase.login.LogoutManager;
import com.pridelor.libbase.login.OneKeyLoginManager;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.config.BindType;
import com.pridelor.libbase.login.http.entity.bean.LoginParams;
import com.pridelor.libbase.login.http.entity.bean.UserInfoBean;
import com.pridelor.libbase.login.ui.bindphone.BindInfoActivity;
import com.pridelor.libbase.login.ui.bindphone.BindPhoneActivity;
import com.pridelor.libbase.login.ui.bindphone.BindPhoneViewModel;
import com.pridelor.libbase.login.ui.dialog.BindPhoneRepeatDialog;
import com.pridelor.libbase.login.ui.dialog.BindThirdDialog;
import com.pridelor.libbase.login.utils.LoginUtils;
import com.pridelor.libbase.login.utils.PhoneAuthHelper;
import com.pridelor.libbase.login.view.TipsView;
import com.pridelor.libbase.paylibrary.PrivacyManager;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utilcode.util.o0Oo0oo;
import com.pridelor.libbase.utils.SettingsManager;
import com.pridelor.libbase.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseFragment;
import unnamed.ApiException;
import unnamed.FragmentConfig;
import unnamed.rk;

public class UserInfoFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = UserInfoFragment.class.getSimpleName();
    /**
     * Fragment-scoped view model. Its userInfo LiveData triggers redraws, and loadUserInfo
     * requests fresh data after any change.
     */
    private UserInfoViewModel userInfoVm;
    private TextView nameText;
    private TextView vipStatusText;
    private View loginTypeLayout;
    private TextView loginTypeText;
    private TextView phoneText;
    private ImageView unbindPhoneIcon;
    private ImageView loginTypeIcon;
    private TextView userIdText;
    private View vipEntryView;
    private View bindPhoneLayout;
    private ShapeableImageView avatarView;

    /**
     * Stays null until the first one-key bind attempt, and a new helper replaces it on each
     * attempt, so every later use checks it for null first.
     */
    private PhoneAuthHelper phoneAuthHelper;
    private BindPhoneViewModel bindPhoneViewModel;

    /**
     * Remembers which platform was picked in BindThirdDialog, so the later asynchronous
     * thirdBindResult can be reported against that platform.
     */
    private BindType bindType;

    /**
     * Kept in a field so that onDestroyView can remove the same instance it registered.
     */
    private OneKeyLoginManager.SuccessCallback successCallback;
    /**
     * Same class as userInfoVm but obtained at activity scope, so its bindPhoneSuccess is shared
     * with other screens of the activity.
     */
    private UserInfoViewModel bindVm;

    @Override
    public FragmentConfig getFragmentConfig() {
        // Hands userInfoVm to the layout binding as BindingVariables.userInfoVM; the field holds
        // null until initViewModel assigns it.
        return new FragmentConfig(R.layout.user_info_fragment, BindingVariables.userInfoVM, userInfoVm);
    }

    @Override
    public void initViewModel() {
        userInfoVm = getViewModel(UserInfoViewModel.class);
        bindVm = getActivityViewModel(UserInfoViewModel.class);
        bindPhoneViewModel = getViewModel(BindPhoneViewModel.class);
    }

    @Override
    public String getPageName() {
        return "用户信息页面";
    }

    public void onOutLogin() {
        QLog.i(TAG, "outLogin");
        // The page closes only when the logout callback reports success; no other outcome is
        // handled here.
        LogoutManager.getInstance().logout(mActivity, new LogoutManager.LogoutCallback() {
            @Override
            public void onLogoutSuccess() {
                closePage();
            }
        });
    }

    public void onVipClick() {
        QLog.i(TAG, "toVipPage");
        PrivacyManager privacyManager = new PrivacyManager();
        privacyManager.openVipPage(mActivity);
    }

    /**
     * Starts one-key phone binding. A fresh PhoneAuthHelper requests a token for the "bind" scene.
     * The listener either falls back to the manual bind screen or passes the token to
     * bindPhoneViewModel, whose answer arrives through phoneBindResult.
     */
    public void onBindPhoneClick() {
        QLog.i(TAG, "toBindPhone");
        phoneAuthHelper = new PhoneAuthHelper(mActivity);
        TokenResultListener tokenResultListener = new TokenResultListener() {
            @Override
            public void onTokenFailed(String s) {
                Log.d(TAG, "onTokenFailed : " + s);
                // The static handler processes the failure text first; then the manual
                // BindPhoneActivity opens in "bind" mode and the auth page's loading view and page
                // are closed.
                PhoneAuthHelper.handleTokenFailed(s);
                BindPhoneActivity.start(mActivity, "bind");
                phoneAuthHelper.getAuthHelper().hideLoginLoading();
                phoneAuthHelper.getAuthHelper().quitLoginPage();
            }

            @Override
            public void onTokenSuccess(String s) {
                Log.d(TAG, "onTokenSuccess");
                phoneAuthHelper.getAuthHelper().hideLoginLoading();
                //取token成功
                try {
                    // The result is a JSON string, and optString returns "" for a missing key, so
                    // an absent token fails the isEmpty check. Binding continues only for code
                    // "600000" together with a non-empty token.
                    JSONObject json = new JSONObject(s);
                    String code = json.optString("code");
                    String token = json.optString("token");
                    if ("600000".equals(code) && !TextUtils.isEmpty(token)) {
                        QLog.i(TAG, "登录成功, 拿到token ");
                        phoneAuthHelper.getAuthHelper().quitLoginPage();
                        bindPhoneViewModel.bindPhoneByOneClick(token);
                    }
                } catch (JSONException e) {
                    // Malformed JSON is logged and the auth page is closed. The toast is shown
                    // only while the activity is not finishing.
                    QLog.i(TAG, "一键登录绑定失败 : " + e.getMessage());
                    if (!mActivity.isFinishing()) {
                        ToastUtils.showShort(mActivity, "一键绑定失败 : " + e.getMessage());
                    }
                    e.printStackTrace();
                    phoneAuthHelper.getAuthHelper().quitLoginPage();
                }
            }
        };
        phoneAuthHelper.getLoginToken(tokenResultListener, "bind");
    }

    public void onSafeCenterClick() {
        QLog.i(TAG, "toSafeCenter");
        getNavController().navigate(R.id.showSafeCenterFragment);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Views must be looked up before observers attach and before refreshUserInfo writes to
        // them, because refreshUserInfo dereferences the view fields directly.
        super.onViewCreated(view, savedInstanceState);
        setBackIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_back_userinfo, null));
        initViews(view);
        observeLiveData();
        refreshUserInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests fresh data and also redraws at once from the cached bean. The userInfo observer
        // redraws again once the load posts a value.
        userInfoVm.loadUserInfo();
        refreshUserInfo();
        // Restores the top bar that openAvatarPreview hides.
        resetTopBar();
    }

    @Override
    public void onClick(View view) {
        //防抖
        if (!o0Oo0oo.OooO0O0(view)) {
            //不可点击
            return;
        }
        // Clicks for which o0Oo0oo.OooO0O0 returns false have already been dropped, so each branch
        // below runs only for accepted taps.
        if (view.getId() == R.id.layout_safe_center) {
            onSafeCenterClick();
        } else if (view.getId() == R.id.layout_bind_phone) {
            // Bind-phone row: a bound phone opens BindInfoActivity with PHONE_VERIFICATION_CODE.
            // An unbound phone with the enable_phone_one_click flag false opens the manual
            // BindPhoneActivity. An unbound phone with the flag true starts the one-key flow.
            boolean enableOneClick = mActivity.getResources().getBoolean(R.bool.enable_phone_one_click);
            if (LoginUtils.isPhoneBound()) {
                //手机号绑定第三方
                launchBindInfo(BindType.PHONE_VERIFICATION_CODE);
            } else if (!enableOneClick) {
                //去手机号绑定
                BindPhoneActivity.start(mActivity, "bind");
            } else {
                onBindPhoneClick();
            }
        } else if (view.getId() == R.id.layout_to_vip) {
            onVipClick();
        } else if (view.getId() == R.id.tv_outlogin) {
            onOutLogin();
        } else if (view.getId() == R.id.layout_head) {
            openAvatarPreview();
        } else if (view.getId() == R.id.layout_name) {
            onNameClick();
        } else if (view.getId() == R.id.layout_login_type) {
            // The login-type row does nothing unless the enable_phone_one_click resource is true.
            if (!mActivity.getResources().getBoolean(R.bool.enable_phone_one_click)) {
                return;
            }

            // With a stored third id, "wx" or "qq" (exact case here) opens BindInfoActivity for
            // that platform and any other type does nothing. Without a third id, the bind dialog
            // opens.
            if (isThirdLoggedIn()) {
                UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
                String thirdType = userInfoBean.getThirdType();
                if ("wx".equals(thirdType)) {
                    launchBindInfo(BindType.WEIXIN);
                } else if ("qq".equals(thirdType)) {
                    launchBindInfo(BindType.QQ);
                }
            } else {
                //去绑定
                showBindThirdDialog();
            }
        }
    }

    /**
     * Renaming requires a bound phone; otherwise a tip shows for 2000 ms. With no cached bean the
     * tap is ignored. The current name seeds UpdateNameFragment, which reports back under
     * "update_name".
     */
    private void onNameClick() {
        boolean phoneBound = LoginUtils.isPhoneBound();
        if (!phoneBound) {
            TipsView.make(mActivity)
                    .setText(getResources().getString(R.string.login_unbind_phone_tips))
                    .setDuration(2000L).show();
            return;
        }

        UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
        if (userInfoBean == null) return;

        String userName = userInfoBean.getUserName();
        navigateToFragment(UpdateNameFragment.newInstance(userName));
    }

    private void launchBindInfo(BindType type) {
        BindInfoActivity.start(mActivity, type);
    }

    /**
     * The dialog reports failure, authorization or cancel. Failures go straight to
     * handleBindError. On authorization a loading view shows, the platform is stored in bindType
     * and bindThird runs, and its outcome returns through thirdBindResult.
     */
    private void showBindThirdDialog() {
        BindThirdDialog bindThirdDialog = BindThirdDialog.newInstance();
        bindThirdDialog.setBindListener(new BindThirdDialog.BindListener() {
            @Override
            public void onBindFailed(Throwable throwable, BindType bindType) {
                handleBindError(throwable, bindType);
            }

            @Override
            public void onThirdAuthorized(LoginParams loginParams, BindType bindType) {
                // Nothing happens when mActivity is null or finishing, so no loading view or
                // request is started.
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                showLoading();
                UserInfoFragment.this.bindType = bindType;
                bindPhoneViewModel.bindThird(loginParams);
            }

            @Override
            public void onCancel() {
                QLog.i(TAG, "bindThird 取消");
            }
        });
        // Shown on the child fragment manager, so the dialog belongs to this fragment.
        bindThirdDialog.show(getChildFragmentManager(), "BindThirdDialog");
    }

    /**
     * 是否第三方绑定
     */
    private boolean isThirdLoggedIn() {
        // Counts as third-party linked whenever UserInfoManager holds a non-empty third id,
        // whatever thirdType says.
        return !TextUtils.isEmpty(UserInfoManager.getInstance().getThirdId());
    }

    /**
     * Replaces the parent manager's R.id.container with the target fragment and adds the
     * transaction to the back stack, so Back returns here. The four animations are enter, exit,
     * pop-enter and pop-exit, in that order.
     */
    private void navigateToFragment(Fragment toFragment) {
        getParentFragmentManager()
                .beginTransaction()
                .setCustomAnimations(
                        R.anim.slide_in_right,
                        R.anim.slide_out_left,
                        R.anim.slide_in_left,
                        R.anim.slide_out_right
                )
                .replace(R.id.container, toFragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Returns without navigating when no bean is cached. Otherwise it opens the preview with the
     * current icon URL, and the top bar is later hidden and recoloured; onHeadPreviewResult
     * restores both.
     */
    private void openAvatarPreview() {
        UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
        if (userInfoBean == null) {
            return;
        }
        String userIcon = userInfoBean.getIconUrl();
        Fragment fragment = AvatarPreviewFragment.newInstance(userIcon);
        navigateToFragment(fragment);

        // Runs 250 ms after the transaction is committed, posted through avatarView's handler.
        avatarView.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideTopBar();
                applyTopBarColor(ContextCompat.getColor(mActivity, R.color.color_select_pic_view_top_bg));
            }
        }, 250L);
    }

    /**
     * Handles "preview_head". The top bar colour and state are always restored. Only a non-empty
     * "cropHeadPath" is loaded into avatarView through rk and followed by a reload; for example,
     * an empty path only resets the bar.
     */
    private void onHeadPreviewResult(String result, Bundle bundle) {
        String path = bundle.getString("cropHeadPath");
        applyTopBarColor(ContextCompat.getColor(mActivity, R.color.login_color_white_F0F1F3));
        resetTopBar();
        if (!TextUtils.isEmpty(path)) {
            rk.Oooo00o(mActivity).OooOOo0(path).o0000ooO(avatarView);
            userInfoVm.loadUserInfo();
        }
    }

    /**
     * Handles "update_name" the same way. A non-empty "name" is shown at once, before loadUserInfo
     * brings the server copy; an empty one only resets the bar.
     */
    private void onNameUpdateResult(String result, Bundle bundle) {
        String name = bundle.getString("name");
        applyTopBarColor(ContextCompat.getColor(mActivity, R.color.login_color_white_F0F1F3));
        resetTopBar();
        if (!TextUtils.isEmpty(name)) {
            nameText.setText(name);
            userInfoVm.loadUserInfo();
        }
    }

    /**
     * A null value is the reset state posted after handling, so it is skipped. Any real result
     * closes the one-key auth page if one exists and hides loading. A non-ApiException value
     * counts as success and triggers loadUserInfo.
     */
    private void onPhoneBindResult(Object bindResult) {
        if (bindResult != null) {
            if (phoneAuthHelper != null && phoneAuthHelper.getAuthHelper() != null) {
                phoneAuthHelper.getAuthHelper().hideLoginLoading();
                phoneAuthHelper.getAuthHelper().quitLoginPage();
            }
            hideLoading();
            if (bindResult instanceof ApiException) {
                ApiException exception = (ApiException) bindResult;
                int code = exception.getCode();
                String error = getResources().getString(R.string.bind_phone_check_verification_code_error);
                // Codes 502 and 631 show BindPhoneRepeatDialog (631 with PHONE_VERIFICATION_CODE),
                // and 633 toasts the server message. Any other code toasts the verification error
                // plus the code; for example, 500 gives "<error> code : 500".
                if (code == 502) {
                    new BindPhoneRepeatDialog().show(getChildFragmentManager(), "BindPhoneRepeatDialog");
                    // Each early return resets the LiveData itself, because the reset at the end
                    // of the method is skipped.
                    bindPhoneViewModel.phoneBindResult.postValue(null);
                    return;
                } else if (code == 633) {
                    ToastUtils.show(mActivity, exception.getMessage());
                    bindPhoneViewModel.phoneBindResult.postValue(null);
                    return;
                } else if (code == 631) {
                    BindPhoneRepeatDialog.newInstance(BindType.PHONE_VERIFICATION_CODE)
                            .show(getChildFragmentManager(), "BindPhoneRepeatDialog");
                    bindPhoneViewModel.phoneBindResult.postValue(null);
                    return;
                }
                error += " code : " + code;
                ToastUtils.show(mActivity, error);
            } else {
                //绑定成功 - 通知刷新数据
                userInfoVm.loadUserInfo();
            }
            // Posting null clears the held value, so an observer attached to a recreated view does
            // not receive this handled result again.
            bindPhoneViewModel.phoneBindResult.postValue(null);
        }
    }

    /**
     * Same pattern as onPhoneBindResult: null is skipped, errors are reported against the stored
     * bindType, and the value is reset after handling.
     */
    private void onThirdBindResult(Object bindThirdResult) {
        if (bindThirdResult != null) {
            hideLoading();
            if (bindThirdResult instanceof ApiException) {
                ApiException apiException = (ApiException) bindThirdResult;
                handleBindError(apiException, bindType);
            } else {
                QLog.i(TAG, "绑定成功");
                onBindThirdSuccess();
            }
            bindPhoneViewModel.thirdBindResult.postValue(null);
        }
    }

    /**
     * Ignored when the activity is null or finishing. Codes 635 and 631 show BindPhoneRepeatDialog
     * for the given type. Other ApiException codes toast, for example, "<error> code : 400 msg :
     * x". A non-ApiException appends its message directly to the error text.
     */
    private void handleBindError(Throwable throwable, BindType bindType) {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        if (throwable instanceof ApiException) {
            ApiException apiException = (ApiException) throwable;
            int code = apiException.getCode();
            QLog.i(TAG, "绑定失败 code : " + code + " msg : " + apiException.getMessage());
            if ((code != 635) && code != 631) {
                String error = getResources().getString(R.string.qnet_bind_third_error);
                ToastUtils.showLong(mActivity, error + " code : " + code + " msg : " + throwable.getMessage());
            } else {
                BindPhoneRepeatDialog.newInstance(bindType).show(getChildFragmentManager(), "BindPhoneRepeatDialog");
            }
        } else {
            String error = getResources().getString(R.string.qnet_bind_third_error);
            ToastUtils.showLong(mActivity, error + throwable.getMessage());
        }
    }

    /**
     * Redraws from UserInfoManager's current cache; no reload is requested here.
     */
    private void onBindThirdSuccess() {
        QLog.i(TAG, "bindThirdSuccess");
        ToastUtils.showShort(mActivity, getString(R.string.bind_third_success));
        // 通知刷新数据
        refreshUserInfo();
    }

    private void observeLiveData() {
        // LiveData observers use the view lifecycle owner, so they detach when the view is
        // destroyed and a recreated view does not stack duplicates.
        bindVm.bindPhoneSuccess.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean activityBindPhoneSuccess) {
                QLog.d(TAG, "activityBindPhoneSuccessCallback : " + activityBindPhoneSuccess
                        + "---oneKeyLoginManager: " + (phoneAuthHelper == null)
                        + (phoneAuthHelper != null && phoneAuthHelper.getAuthHelper() == null));
                // null is the reset value and is skipped. false only resets. true closes any open
                // auth page, toasts success and redraws.
                if (activityBindPhoneSuccess != null) {
                    if (activityBindPhoneSuccess) {
                        if (null != phoneAuthHelper && phoneAuthHelper.getAuthHelper() != null) {
                            phoneAuthHelper.getAuthHelper().quitLoginPage();
                            phoneAuthHelper.getAuthHelper().hideLoginLoading();
                            QLog.d(TAG, "activityBindPhoneSuccessCallback :quitLoginPage ");
                        }
                        String toast = getResources().getString(R.string.bind_phone_success);
                        ToastUtils.show(mActivity, toast);
                        refreshUserInfo();
                    }
                    //重置状态
                    bindVm.bindPhoneSuccess.postValue(null);
                }
            }
        });

        userInfoVm.userInfo.observe(getViewLifecycleOwner(), new Observer<UserInfoBean>() {
            @Override
            public void onChanged(@Nullable UserInfoBean userInfoBean) {
                // A null bean is ignored. Otherwise the redraw reads UserInfoManager, not the
                // posted bean.
                if (userInfoBean != null) {
                    refreshUserInfo();
                }
            }
        });


        // Results are read from the parent fragment manager, the same one navigateToFragment
        // commits to, so the pages it opens can report back under these keys.
        getParentFragmentManager().setFragmentResultListener(
                "preview_head",
                this, (requestKey, bundle) -> {
                    onHeadPreviewResult(requestKey, bundle);
                });

        getParentFragmentManager().setFragmentResultListener(
                "update_name",
                this, (requestKey, bundle) -> {
                    onNameUpdateResult(requestKey, bundle);
                }
        );
        bindPhoneViewModel.phoneBindResult.observe(
                getViewLifecycleOwner(), bindResult -> onPhoneBindResult(bindResult));

        bindPhoneViewModel.thirdBindResult.observe(
                getViewLifecycleOwner(), bindThirdResult -> onThirdBindResult(bindThirdResult));
        // Whenever OneKeyLoginManager reports success, any one-key auth page opened by this
        // fragment is closed. It is registered on each view creation and paired with the removal
        // in onDestroyView.
        successCallback = new OneKeyLoginManager.SuccessCallback() {
            @Override
            public void onSuccess() {
                closeLoginPage();
            }
        };
        OneKeyLoginManager.getInstance().addSuccessCallback(successCallback);

    }

    /**
     * Redraws each profile row from the cached bean and does nothing when none is cached. An empty
     * phone shows the warning icon, the placeholder text and the remind colour; otherwise the
     * number shows in the normal colour.
     */
    private void refreshUserInfo() {
        UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
        if (userInfoBean == null) {
            return;
        }
        boolean isPhoneEmpty = TextUtils.isEmpty(userInfoBean.getPhone());
        if (isPhoneEmpty) {
            unbindPhoneIcon.setVisibility(View.VISIBLE);
            phoneText.setText(getString(R.string.user_info_not_bind_phone));
            phoneText.setTextColor(ContextCompat.getColor(mActivity, R.color.color_login_remind));
        } else {
            unbindPhoneIcon.setVisibility(View.GONE);
            phoneText.setText(userInfoBean.getPhone());
            phoneText.setTextColor(ContextCompat.getColor(mActivity, R.color.color_login_normal));
        }

        // 手机登录时隐藏绑定
        boolean loginPhone = OneKeyLoginManager.isPhoneLogin();
        // The bind-phone row is hidden whenever OneKeyLoginManager.isPhoneLogin() returns true.
        bindPhoneLayout.setVisibility(loginPhone ? View.GONE : View.VISIBLE);

        String thirdType = userInfoBean.getThirdType();
        // An empty type shows the "not bound" text and hides the icon. "wx" and "qq" match
        // case-insensitively. Any other type leaves the text empty and sets image resource 0,
        // which clears the icon while it stays visible.
        if (TextUtils.isEmpty(thirdType)) {
            loginTypeText.setText(getResources().getString(R.string.userinfo_not_bind_third));
            loginTypeIcon.setVisibility(View.GONE);
        } else {
            loginTypeIcon.setVisibility(View.VISIBLE);
            String loginType = "";
            int ic = 0;
            if ("wx".equalsIgnoreCase(thirdType)) {
                loginType = getResources().getString(R.string.userinfo_third_wx);
                ic = R.mipmap.ic_userinfo_third_wx;
            } else if ("qq".equalsIgnoreCase(thirdType)) {
                loginType = getResources().getString(R.string.userinfo_third_qq);
                ic = R.mipmap.ic_userinfo_third_qq;
            }
            loginTypeText.setText(loginType);
            loginTypeIcon.setImageResource(ic);
        }
        String account = UserInfoManager.getInstance().getAccount();
        // Written only when non-empty, so an empty account leaves the previous text in place.
        if (!TextUtils.isEmpty(account)) {
            userIdText.setText(account);
        }

        vipStatusText.setText(getString(userInfoBean.isVip() ? R.string.user_info_vip_status_yes : R.string.user_info_vip_status_no));
        // The selected state follows isVip, so state-based drawables or colours in the layout can
        // reflect it.
        vipStatusText.setSelected(userInfoBean.isVip());

        PrivacyManager privacyManager = new PrivacyManager();
        // The entry is hidden when PrivacyManager has VIP disabled. It is shown for a VIP per
        // VipInfoManager, and otherwise follows SettingsManager.isShowVipEntry(). Any Throwable
        // from these lookups shows the entry.
        if (!privacyManager.isVipEnabled()) {
            vipEntryView.setVisibility(View.GONE);
        } else {
            try {
                if (VipInfoManager.getInstance().getVipInfo().isVip) {
                    vipEntryView.setVisibility(View.VISIBLE);
                } else {
                    vipEntryView.setVisibility(SettingsManager.getInstance().isShowVipEntry() ? View.VISIBLE : View.GONE);
                }
            } catch (Throwable throwable) {
                vipEntryView.setVisibility(View.VISIBLE);
            }
        }
        nameText.setText(userInfoBean.getUserName());
        if (!TextUtils.isEmpty(userInfoBean.getIconUrl())) {
            // A non-empty icon URL is passed through the rk call chain into avatarView; otherwise
            // the default header mipmap is shown.
            rk.Oooo00o(mActivity).OooOOo0(userInfoBean.getIconUrl()).o0000ooO(avatarView);
        } else {
            avatarView.setImageResource(R.mipmap.ic_user_info_header_default);
        }
    }

    /**
     * Stores the views that refreshUserInfo updates and routes every clickable row to onClick. The
     * user id instead takes a long press.
     */
    private void initViews(View view) {
        setTitleText(getString(R.string.user_info_title));
        nameText = view.findViewById(R.id.tv_user_name);
        vipStatusText = view.findViewById(R.id.tv_vip);
        loginTypeLayout = view.findViewById(R.id.layout_login_type);
        loginTypeText = view.findViewById(R.id.tv_login_type);
        phoneText = view.findViewById(R.id.tv_number);
        unbindPhoneIcon = view.findViewById(R.id.ic_login_unbind_phone);
        avatarView = view.findViewById(R.id.iv_user_icon);
        userIdText = view.findViewById(R.id.tv_userid);
        view.findViewById(R.id.layout_safe_center).setOnClickListener(this);
        bindPhoneLayout = view.findViewById(R.id.layout_bind_phone);
        bindPhoneLayout.setOnClickListener(this);
        vipEntryView = view.findViewById(R.id.layout_to_vip);
        loginTypeIcon = view.findViewById(R.id.iv_login_type);
        vipEntryView.setOnClickListener(this);
        view.findViewById(R.id.tv_outlogin).setOnClickListener(this);
        view.findViewById(R.id.layout_head).setOnClickListener(this);
        view.findViewById(R.id.layout_name).setOnClickListener(this);
        loginTypeLayout.setOnClickListener(this);
        userIdText.setOnLongClickListener(
                (view1) -> {
                    return copyUserId((View) view1);
                });
    }

    /**
     * Copies the displayed user id as plain text labelled "text". Returning true consumes the long
     * press.
     */
    private boolean copyUserId(View v) {
        ClipboardManager clipboardManager = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", userIdText.getText());
        clipboardManager.setPrimaryClip(clip);
        ToastUtils.show(mActivity, "已复制");
        return true;
    }

    private void closeLoginPage() {
        // Acts only while the activity is alive and a helper with an auth helper exists, so it is
        // a no-op before the first one-key attempt.
        if (mActivity != null && !mActivity.isFinishing()) {
            if (phoneAuthHelper != null && phoneAuthHelper.getAuthHelper() != null) {
                phoneAuthHelper.getAuthHelper().quitLoginPage();
                phoneAuthHelper.getAuthHelper().hideLoginLoading();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the callback registered in observeLiveData, so the manager no longer calls into
        // this fragment after its view is gone.
        OneKeyLoginManager.getInstance().removeSuccessCallback(successCallback);
    }
}
