/*
 * Runs one phone-number screen in the mode given by the "type" argument: SMS login, first-time
 * binding or rebinding, plus a "code" step in which the pin view replaces the phone field.
 * BindPhoneViewModel.bindTypeData is the live switch: updateUiForType redraws the layout on each
 * change, while the field type keeps the launch mode so the page can return to it and submission
 * can branch on it. Submit clicks go through ClickHandler.onBindClick. In login and bind modes it
 * first asks PhoneAuthHelper for a token and falls back to sending an SMS code; in rebind mode it
 * sends a code. Results come back through the sendCodeResult and bindResult LiveData and a
 * LoginManager callback, and onDestroyView stops the countdown and clears that callback.
 */
package com.pridelor.libbase.login.ui.bindphone;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.internal.TextWatcherAdapter;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.pridelor.libbase.login.AgreementDialog;
import com.pridelor.libbase.login.BR;
import com.pridelor.libbase.login.LoginActivity;
import com.pridelor.libbase.login.LoginManager;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.UserViewModel;
import com.pridelor.libbase.login.config.BindType;
import com.pridelor.libbase.login.databinding.BindPhoneFragmentBinding;
import com.pridelor.libbase.login.ui.dialog.PolicyDialog;
import com.pridelor.libbase.login.ui.dialog.RepeatDialog;
import com.pridelor.libbase.login.ui.userinfo.UserInfoViewModel;
import com.pridelor.libbase.login.utils.CarrierUtils;
import com.pridelor.libbase.login.utils.PhoneAuthHelper;
import com.pridelor.libbase.login.view.pinview.PinCompletionListener;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.ui.browser.BrowserActivity;
import com.pridelor.libbase.utilcode.util.KeyboardUtils;
import com.pridelor.libbase.utils.ToastUtils;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Action;
import unnamed.AndroidSchedulers;
import unnamed.ApiException;
import unnamed.BaseFragment;
import unnamed.Consumer;
import unnamed.Disposable;
import unnamed.Flowable;
import unnamed.FragmentConfig;
import unnamed.PhoneInputListener;
import unnamed.PhoneInputWatcher;
import unnamed.Subscription;

/**
 * 绑定手机/登录/换绑页面
 */
public class BindPhoneFragment extends BaseFragment {
    private static final String TAG = BindPhoneFragment.class.getSimpleName();
    /**
     * Not a launch mode but a state posted into bindTypeData while the code-entry step is shown;
     * the navigation icon checks it to step back to the phone field instead of leaving.
     */
    public static final String TYPE_CODE = "code";
    public static final String TYPE_LOGIN = "login";
    public static final String TYPE_BIND = "bind";
    public static final String TYPE_REBIND = "rebind";
    /**
     * Argument key read into finishActivityOnDone; newInstance always sets it, while bundles made
     * only by buildTypeArguments do not contain it.
     */
    private static final String KEY_FINISH_ACTIVITY = "FINISH_ACTIVITY";
    /**
     * Length of the resend countdown; with intervalRange(0, 60, …) the label counts 60 down to 1
     * before the retry text appears.
     */
    private long countdownSeconds = 60;
    private boolean finishActivityOnDone;
    /**
     * Created anew on every token attempt in requestTokenVerify and kept as a field so the token
     * callback can reach its auth helper to hide the loading view.
     */
    private PhoneAuthHelper tokenVerifier;
    private AppCompatImageButton agreementCheckBox;
    /**
     * Every submit path reads the entered number through getPhoneNumber on this watcher rather
     * than using the raw text.
     */
    private PhoneInputWatcher phoneInputWatcher;
    /**
     * Launch mode from the arguments; unlike bindTypeData it never becomes TYPE_CODE, so
     * dispatchPhoneSubmit and onCountdownClick branch on it and the back icon restores it.
     */
    private String type;
    private Disposable countdownDisposable;
    private BindPhoneFragmentBinding binding;
    private BindPhoneViewModel viewModel;
    private UserViewModel userViewModel;
    private UserInfoViewModel userInfoViewModel;
    /**
     * Created in getFragmentConfig and bound into the layout; token and login callbacks also call
     * it directly to fall back to sending an SMS code.
     */
    private ClickHandler clickHandler;

    public static BindPhoneFragment newInstance(String type) {
        Bundle bundle = buildTypeArguments(type);
        bundle.putBoolean(KEY_FINISH_ACTIVITY, true);
        BindPhoneFragment fragment = new BindPhoneFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public FragmentConfig getFragmentConfig() {
        // The same handler instance is handed to the binding and kept in the field, so layout
        // clicks and programmatic fallbacks share one object.
        clickHandler = new ClickHandler();
        return new FragmentConfig(
                R.layout.bind_phone_fragment,
                BR.viewModel,
                viewModel
        ).addBindingParam(BR.clickHandler, clickHandler);
    }

    @Override
    public String getPageName() {
        return "绑定手机页面";
    }

    @Override
    public boolean useCustomToolbar() {
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = (BindPhoneFragmentBinding) getBinding();
        initBaseViews();
        binding.toolbarLayout.appBarLayout.setElevation(0);
        // The navigation icon has two roles: in the code step it posts the launch mode back, which
        // makes the observer redraw the phone entry; in any other state it leaves the page.
        binding.toolbarLayout.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TYPE_CODE.equals(viewModel.bindTypeData.getValue())) {
                    viewModel.bindTypeData.postValue(type);
                    // updateUiForType hides the clear button when entering the code step and does
                    // not restore it in the bind branch, so it is shown again here.
                    binding.ivClearPhone.setVisibility(View.VISIBLE);
                } else {
                    navigateBack();
                }
            }
        });
        initViews();
        observeViewModel();
    }

    @Override
    public void navigateBack() {
        // Fragments built by newInstance close the whole host activity; otherwise the base class
        // decides how to go back.
        if (finishActivityOnDone) {
            hostActivity.finish();
        } else {
            super.navigateBack();
        }
    }

    public void applyToolbarStyle() {
        // Applied from initViews, once the views exist.
        setToolbarBackgroundColor(ContextCompat.getColor(hostActivity, com.pridelor.libbase.R.color.white));
        setToolbarTitleColor(ContextCompat.getColor(hostActivity, com.pridelor.libbase.R.color.color_ff1a1a1a));
        setToolbarTitle("");
        setNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_code_login_close, null));
    }

    /**
     * 设置手机号输入相关监听
     */
    @SuppressLint("RestrictedApi")
    private void setupPhoneInputListeners() {
        phoneInputWatcher = new PhoneInputWatcher();
        binding.etPhone.addTextChangedListener(phoneInputWatcher);
        // 输入手机号验证状态监听
        phoneInputWatcher.setInputListener(new PhoneInputListener() {
            @Override
            public void onInputChanged(String phone, boolean isValid) {
                // The clear button is visible only while the field holds text.
                binding.ivClearPhone.setVisibility(TextUtils.isEmpty(phone) ? View.GONE : View.VISIBLE);
                // phoneValid mirrors the watcher's verdict on every edit for the bound layout to
                // use.
                viewModel.phoneValid.postValue(isValid);
            }
        });
        // 验证码输入监听
        binding.etCode.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(@NonNull CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // codeValid is true exactly when the code field holds six characters; 5 or 7
                // characters give false.
                viewModel.codeValid.postValue(s.length() == 6);
            }

        });

    }

    /**
     * 初始化观察者
     */
    private void observeViewModel() {
        // Both observers are tied to the view lifecycle, so results arriving after onDestroyView
        // are not delivered to dead views.
        viewModel.sendCodeResult.observe(getViewLifecycleOwner(), this::handleSendCodeResult);
        viewModel.bindResult.observe(getViewLifecycleOwner(), this::handleVerifyResult);
        // LoginManager is a singleton holding one callback; it is set here and cleared in
        // onDestroyView so it does not keep calling into this fragment.
        LoginManager.getInstance().setLoginCallback(new LoginManager.Callback() {
            @Override
            public void onSuccess(String token) {
                // Login success closes the host activity unless it is already gone.
                if (hostActivity == null || hostActivity.isFinishing()) {
                    return;
                }
                hostActivity.finish();
            }

            @Override
            public void onMessage(String message) {

            }

            @Override
            public void onError(Throwable error) {
                if (error != null) {
                    // Only an error whose message equals "verifytokenerror" triggers the SMS
                    // fallback; other errors are ignored here.
                    if ("verifytokenerror".equals(error.getMessage())) {
                        clickHandler.onSendCodeClick();
                    }
                }
            }
        });
    }


    /**
     * 初始化控件及事件监听
     */
    private void initViews() {
        // The alternate login options are shown only when UserViewModel asks for them; otherwise
        // the layout's default visibility stays.
        if (userViewModel.shouldShowLoginOptions()) {
            binding.layoutLoginOptions.setVisibility(View.VISIBLE);
        }
        // LiveData hands the current value to a new observer once the view is started, so the mode
        // set in initViewModel draws the first layout without an extra call.
        viewModel.bindTypeData.observe(getViewLifecycleOwner(), type -> updateUiForType(type));
        // Sets the login label early; updateUiForType may overwrite the button text when the
        // observer fires.
        if (LoginManager.isLoginMode() || TYPE_LOGIN.equals(viewModel.bindTypeData.getValue())) {
            binding.btnSubmit.setText(getString(R.string.login_title));
        }
        applyToolbarStyle();
        // 处理手机号输入
        setupPhoneInputListeners();
        // 协议勾选
        agreementCheckBox = binding.ivAgreementCheck;
        // The selected state of this image button is the only record of consent;
        // isAgreementAccepted reads it and the dialogs set it.
        agreementCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreementCheckBox.setSelected(!agreementCheckBox.isSelected());
            }
        });
        // Tapping the agreement text toggles the same checkbox, giving a larger touch target.
        binding.tvAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreementCheckBox.setSelected(!agreementCheckBox.isSelected());
            }
        });
    }

    /**
     * 检测页面是否退出
     */
    private boolean isActivityGone() {
        // Used before touching views or the activity from async callbacks such as the countdown
        // ticks.
        return hostActivity == null || hostActivity.isFinishing();
    }

    /**
     * 处理勾选协议
     */
    private boolean isAgreementAccepted() {
        // 换绑或绑定没有勾选条件
        if (TYPE_REBIND.equals(type) || TYPE_BIND.equals(type)) {
            return true;
        }
        boolean isChecked = agreementCheckBox.isSelected();
        if (!isChecked) {
            showAgreementDialog();
        }
        return isChecked;
    }

    /**
     * 处理发送验证码响应
     */
    private void handleSendCodeResult(Object result) {
        // The handler posts null after consuming a result, and this guard skips that null on its
        // next delivery.
        if (result == null) return;
        if (result instanceof ApiException) {
            // onCountdownClick set countdownRunning true before the request; an error clears it so
            // the user can ask again.
            viewModel.countdownRunning.postValue(false);
            String message = getResources().getString(R.string.bind_phone_send_verification_code_error);
            int code = ((ApiException) result).getCode();
            message = message + " code : " + code;
            // Code 506 is handled like a sent code: success toast and countdown, but without
            // switching to the code step.
            if (code == 506) {
                ToastUtils.show(hostActivity, getResources().getString(R.string.bind_phone_request_verification_code_success));
                startCountdown();
            } else if (code == 631) {
                // Code 631 opens the repeat dialog in the child fragment manager; other codes show
                // the generic message with the code appended, e.g. "… code : 500".
                RepeatDialog.newInstance(BindType.PHONE_VERIFICATION_CODE).show(getChildFragmentManager(), "BindPhoneRepeatDialog");
            } else {
                ToastUtils.show(hostActivity, message);
            }
        } else {
            ToastUtils.show(hostActivity, getResources().getString(R.string.bind_phone_request_verification_code_success));
            startCountdown();
            // On success the countdown starts before the layout switches to code entry.
            showCodeInput();
        }
        viewModel.sendCodeResult.postValue(null);
    }

    /**
     * 切换到验证码输入
     */
    private void showCodeInput() {
        // The pin is cleared before the state change so a code from an earlier attempt is not
        // shown or resubmitted.
        binding.pinView.clearValue();
        viewModel.bindTypeData.postValue(TYPE_CODE);
    }

    /**
     * 手机号登录
     */
    private void loginWithPhoneNumber(String phone, String code, String sdkToken) {
        // Exactly one of code and sdkToken is used by callers; the other is passed as "".
        if (isActivityGone()) return;
        QLog.i(TAG, "手机号登录");
        userViewModel.loginByPhone(hostActivity, LoginActivity.payActivity, phone, code, sdkToken);
    }

    /**
     * Holds only the mode; KEY_FINISH_ACTIVITY is added by newInstance.
     */
    public static Bundle buildTypeArguments(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        return bundle;
    }

    /**
     * 绑定手机号
     */
    private void bindPhoneNumber(String phone, String code, String sdkToken) {
        QLog.i(TAG, "绑定手机号");
        // The loading view stays until handleVerifyResult receives a bindResult value.
        showLoading();
        viewModel.bindPhone(phone, code, sdkToken);
    }

    /**
     * 显示协议弹窗
     */
    private void showAgreementDialog() {
        // Shown when login is submitted without consent; agreeing selects the checkbox and
        // re-clicks submit so the original action continues.
        AgreementDialog agreementDialog = AgreementDialog.newInstance();
        agreementDialog.setChoiceListener(new AgreementDialog.AgreementChoiceListener() {
            @Override
            public void onAgree() {
                agreementCheckBox.setSelected(true);
                binding.btnSubmit.performClick();
            }

            @Override
            public void onDisagree() {

            }
        });
        // Shown through the activity's fragment manager, unlike the repeat dialogs, which use the
        // child manager.
        agreementDialog.show(hostActivity.getSupportFragmentManager(), "AgreementDialog");
    }


    /**
     * 服务验证结果
     */
    private void handleVerifyResult(Object result) {
        // Handles bind responses from bindResult. Codes 502, 633 and 631 show their own dialog or
        // message and return at once; other errors toast with the code appended.
        if (result == null) return;
        // Loading is hidden for every non-null result, including the early-return error branches.
        hideLoading();
        if (result instanceof ApiException) {
            viewModel.countdownRunning.postValue(false);
            ApiException apiException = ((ApiException) result);
            int exceptionCode = apiException.getCode();
            String errorMsg = getResources().getString(R.string.bind_phone_check_verification_code_error);
            if (exceptionCode == 502) {
                showRepeatDialog();
                return;
            } else if (exceptionCode == 633) {
                ToastUtils.show(hostActivity, apiException.getMessage());
                return;
            } else if (exceptionCode == 631) {
                RepeatDialog.newInstance(BindType.PHONE_VERIFICATION_CODE).show(getChildFragmentManager(), "BindPhoneRepeatDialog");
                return;
            } else {
                errorMsg = errorMsg + " code : " + exceptionCode;
                ToastUtils.show(hostActivity, errorMsg);
            }
        } else {
            // 重置登录状态
            LoginManager.getInstance().resetState();
            UserInfoManager.getInstance().setPhone(CarrierUtils.formatPhone(phoneInputWatcher.getPhoneNumber(binding.etPhone.getText().toString().trim())));
            // userInfoViewModel comes from getSharedViewModel, so other screens sharing it can
            // react to this flag.
            userInfoViewModel.phoneBound.postValue(true);
            navigateBack();
        }
        viewModel.bindResult.postValue(null);
    }

    /**
     * 显示手机号重复弹窗
     */
    private void showRepeatDialog() {
        // Built without a bind type, unlike the 631 branches, which use
        // newInstance(BindType.PHONE_VERIFICATION_CODE).
        RepeatDialog dialog = new RepeatDialog();
        dialog.show(getChildFragmentManager(), "BindPhoneRepeatDialog");
    }

    /**
     * 打开浏览器
     */
    private void openBrowser(String url) {
        if (requireActivity() == null) {
            return;
        }
        BrowserActivity.startBrowserWithContext(requireActivity(), url);
    }

    /**
     * 更新UI显示
     */
    private void updateUiForType(String pageType) {
        // Null or empty states are ignored, leaving the current layout.
        if (TextUtils.isEmpty(pageType)) {
            return;
        }
        // Three layouts: the code step and the bind/rebind phone entry apply only outside login
        // mode; login mode or the login type always gets the SMS-login layout.
        if (!LoginManager.isLoginMode() && !TYPE_LOGIN.equals(pageType)) {
            // 前往验证码输入
            if (TYPE_CODE.equals(pageType)) {
                binding.layoutPhoneInput.setVisibility(View.INVISIBLE);
                binding.tvAgreement.setVisibility(View.GONE);
                binding.layoutAgreement.setVisibility(View.GONE);
                binding.ivClearPhone.setVisibility(View.GONE);
                binding.tvCountdown.setVisibility(View.VISIBLE);
                binding.tvPhoneNumber.setVisibility(View.VISIBLE);
                binding.pinView.setVisibility(View.VISIBLE);
                // The button label follows the launch mode, not pageType, which is TYPE_CODE here.
                if (type.equals(TYPE_BIND) || type.equals(TYPE_REBIND)) {
                    binding.btnSubmit.setText(getString(R.string.bind_phone_sure));
                } else {
                    binding.btnSubmit.setText(getString(R.string.login));
                }
                // Focus moves to the first pin cell and the keyboard opens, so the user can type
                // the code at once.
                binding.pinView.requestPinFocus(0);
                KeyboardUtils.showSoftInput();
                // The listener is set again each time the code step appears; it submits only while
                // the state is still TYPE_CODE, so a pin completed after going back does nothing.
                binding.pinView.setOnPinCompletionListener(new PinCompletionListener() {
                    @Override
                    public void onPinCompleted(String pin) {
                        if (TYPE_CODE.equals(viewModel.bindTypeData.getValue())) {
                            String phoneNumber = phoneInputWatcher.getPhoneNumber(binding.etPhone.getText().toString().trim());
                            dispatchPhoneSubmit(phoneNumber, pin);
                        }
                    }
                });
                binding.tvTitle.setText(getString(R.string.bind_phone_title_code));
                binding.tvTitleTips.setText(getString(R.string.bind_phone_title_code_tips));
                // The header shows the trimmed raw input with a fixed "+ 86 " prefix, not the
                // value normalised by phoneInputWatcher.
                String phoneNumber = binding.etPhone.getText().toString().trim();
                binding.tvPhoneNumber.setText("+ 86 " + phoneNumber);
            } else {
                binding.tvCountdown.setVisibility(View.GONE);
                binding.tvPhoneNumber.setVisibility(View.GONE);
                binding.pinView.setVisibility(View.GONE);
                binding.layoutAgreement.setVisibility(View.GONE);
                binding.tvAgreement.setVisibility(View.GONE);
                binding.layoutPhoneInput.setVisibility(View.VISIBLE);
                // Bind and rebind hide the agreement row, since isAgreementAccepted does not
                // require it in those modes.
                binding.tvTitle.setText(TYPE_REBIND.equals(pageType) ? R.string.update_phone_title : R.string.bind_phone_title);
                binding.tvTitleTips.setText(getString(TYPE_REBIND.equals(pageType) ? R.string.update_phone_title_tips : R.string.bind_phone_title_tips));
                binding.btnSubmit.setText(getString(TYPE_REBIND.equals(pageType) ? R.string.update_phone_btn : R.string.bind_phone_btn));
            }
        } else {
            // 短信验证码登录
            binding.tvTitle.setText(getString(R.string.text_message_code_login));
            binding.btnSubmit.setText(getString(R.string.login_title));
            binding.tvCountdown.setVisibility(View.GONE);
            binding.pinView.setVisibility(View.GONE);
            binding.tvPhoneNumber.setVisibility(View.GONE);
            binding.layoutPhoneInput.setVisibility(View.VISIBLE);
            binding.layoutAgreement.setVisibility(View.VISIBLE);
            binding.tvAgreement.setVisibility(View.VISIBLE);
            binding.tvTitleTips.setText(getString(R.string.text_message_code_login_tips));
            binding.btnSubmit.setText(getString(R.string.login_phone_btn));
        }
    }

    /**
     * 提交登录/换绑/绑定手机号
     */
    private void dispatchPhoneSubmit(String phoneNumber, String pin) {
        // Branches on the launch mode: login and bind send the code with an empty token, and
        // rebind goes straight to viewModel.rebindPhone behind a loading view.
        if (TYPE_LOGIN.equals(type)) {
            loginWithPhoneNumber(phoneNumber, pin, "");
        } else if (TYPE_REBIND.equals(type)) {
            // 换绑手机号
            QLog.i(TAG, "换绑手机号");
            showLoading();
            viewModel.rebindPhone(phoneNumber, pin);
        } else {// 绑定
            bindPhoneNumber(phoneNumber, pin, "");
        }
    }

    /**
     * 触发一键登录和绑定
     */
    private void requestTokenVerify() {
        // While a countdown is running a code was already sent, so the token attempt is skipped
        // and the code step opens.
        if (Boolean.TRUE.equals(viewModel.countdownRunning.getValue())) {
            // 倒计时中直接进入验证码输入
            showCodeInput();
            return;
        }
        // Only the bind and login states start token verification; any other state makes this
        // method do nothing.
        if (TYPE_BIND.equals(viewModel.bindTypeData.getValue()) || TYPE_LOGIN.equals(viewModel.bindTypeData.getValue())) {
            tokenVerifier = new PhoneAuthHelper(hostActivity);
            tokenVerifier.startAuth(new TokenResultListener() {
                @Override
                public void onTokenSuccess(String s) {
                    Log.d(TAG, "initVerify--onTokenSuccess");
                    // The auth helper's loading view is hidden before the response is parsed,
                    // whatever the outcome.
                    tokenVerifier.getAuthHelper().hideLoginLoading();
                    try {
                        JSONObject json = new JSONObject(s);
                        String code = json.optString("code");
                        String token = json.optString("token");

                        // Continues only when the response code is "600000" and a token is
                        // present; any other successful callback ends without further action.
                        if ("600000".equals(code) && !TextUtils.isEmpty(token)) {
                            QLog.i(TAG, "initVerify, 拿到token");
                            // The number still comes from the phone field, and the server call
                            // gets the token with an empty code.
                            String phoneNumber = phoneInputWatcher.getPhoneNumber(binding.etPhone.getText().toString().trim());
                            if (TYPE_BIND.equals(viewModel.bindTypeData.getValue())) {
                                bindPhoneNumber(phoneNumber, "", token);
                            } else if (TYPE_LOGIN.equals(viewModel.bindTypeData.getValue())) {
                                loginWithPhoneNumber(phoneNumber, "", token);
                            }
                        }
                    } catch (JSONException e) {
                        QLog.i(TAG, "initVerify 手机号验证失败 : " + e.getMessage());
                        e.printStackTrace();
                        // If the response cannot be parsed as JSON, this falls back to the
                        // SMS-code path.
                        clickHandler.onSendCodeClick();
                    }
                }

                @Override
                public void onTokenFailed(String s) {
                    String errorMsg = PhoneAuthHelper.parseErrorMessage(s);
                    Log.d(TAG, "onTokenFailed : " + s + "---errorMsg:" + errorMsg);
                    // Every token failure falls back to sending an SMS code, or opens code entry
                    // if a countdown is running.
                    clickHandler.onSendCodeClick();
                }


            });
        }
    }

    /**
     * 开始验证码倒计时
     */
    public void startCountdown() {
        // intervalRange(0, countdownSeconds, 0, 1s) emits 0 at once and then one value per second
        // up to 59; each tick shows countdownSeconds minus the value (60, 59 … 1), and completion
        // switches the label to the retry text.
        countdownDisposable = Flowable.intervalRange(0, countdownSeconds, 0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    if (isActivityGone()) return;
                    binding.tvCountdown.setText(getResources().getString(R.string.bind_phone_countdown_hint, String.valueOf(countdownSeconds - aLong)));
                    binding.tvCountdown.setTextColor(ContextCompat.getColor(hostActivity, R.color.color_login_count_down_code));

                }
            })
            .doOnSubscribe(new Consumer<Subscription>() {
                @Override
                public void accept(Subscription subscription) throws Exception {
                    QLog.i(TAG, "doOnSubscribe");
                    // countdownRunning becomes true on subscription; onSendCodeClick and
                    // requestTokenVerify read it to open the code step instead of requesting
                    // another code.
                    viewModel.countdownRunning.postValue(true);
                }
            })
            .doOnComplete(new Action() {
                @Override
                public void run() throws Exception {
                    // Completion also checks the activity before touching views or resources.
                    if (isActivityGone()) return;
                    viewModel.countdownRunning.postValue(false);
                    binding.tvCountdown.setText(getResources().getString(R.string.bind_phone_request_verification_code_retry));
                    binding.tvCountdown.setTextColor(ContextCompat.getColor(hostActivity, R.color.color_login_retry_code));

                }
            }).subscribe();
    }


    @Override
    public void initViewModel() {
        viewModel = getViewModel(BindPhoneViewModel.class);
        userViewModel = getViewModel(UserViewModel.class);
        // UserInfoViewModel is shared beyond this fragment, while the other two are obtained with
        // getViewModel.
        userInfoViewModel = getSharedViewModel(UserInfoViewModel.class);
        if (getArguments() != null) {
            type = getStringArgument("type");
            finishActivityOnDone = getBooleanArgument(KEY_FINISH_ACTIVITY);
            // setValue sets the mode synchronously, so bindTypeData already holds it when
            // initViews and the observers read it.
            viewModel.bindTypeData.setValue(type);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 取消倒计时
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
        LoginManager.getInstance().setLoginCallback(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshStatusBar();
        // Back in the code step, the keyboard is requested now and again 200 ms later if it is not
        // already visible.
        if (TYPE_CODE.equals(viewModel.bindTypeData.getValue())) {
            if (!KeyboardUtils.isSoftInputVisible(hostActivity)) {
                binding.pinView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        KeyboardUtils.showSoftInput();
                    }
                }, 200);// 延迟200毫秒再次唤起键盘
                KeyboardUtils.showSoftInput();
            }

        }
    }

    /**
     * Bound into the layout as BR.clickHandler; its methods are the entry points for the screen's
     * buttons.
     */
    public class ClickHandler {
        public void onBindClick() {
            QLog.i(TAG, "onBindPhoneClick");
            // Consent is checked before the phone number, so an unchecked login opens the
            // agreement dialog even with an empty field.
            if (!isAgreementAccepted()) return;
            String phoneNumber = phoneInputWatcher.getPhoneNumber(binding.etPhone.getText().toString().trim());
            // The code is read from the pin view; only the code step uses it.
            String code = binding.pinView.getText();
            if (TextUtils.isEmpty(phoneNumber)) {
                ToastUtils.showError(hostActivity, getString(R.string.error_phone_empty));

                return;
            }
            // This local shadows the field: it holds the current state, which may be TYPE_CODE,
            // not the launch mode.
            String type = viewModel.bindTypeData.getValue();
            if (TYPE_CODE.equals(type)) {
                dispatchPhoneSubmit(phoneNumber, code);
            } else if (LoginManager.isLoginMode() || TYPE_LOGIN.equals(type)) {
                QLog.i(TAG, "手机号登录");
                requestTokenVerify();
            } else if (TYPE_REBIND.equals(type)) {
                // 换绑手机号
                QLog.i(TAG, "换绑手机号");
                // Rebind never tries a token; it sends an SMS code, or opens code entry if a
                // countdown is running.
                onSendCodeClick();
            } else {// 绑定
                QLog.i(TAG, "绑定手机号");
                requestTokenVerify();
            }
        }

        public void clearPhoneInput() {
            binding.etPhone.setText("");
        }

        /**
         * Sets countdownRunning true before the request so repeated taps open code entry instead
         * of sending again. It sends the launch mode type, and handleSendCodeResult clears the
         * flag on error.
         */
        public void onCountdownClick() {
            // 发送验证码
            QLog.i(TAG, "onCountdownClick");
            if (!isAgreementAccepted()) return;
            viewModel.countdownRunning.postValue(true);
            viewModel.sendVerificationCode(phoneInputWatcher.getPhoneNumber(binding.etPhone.getText().toString().trim()), type);
        }

        /**
         * Shared by the send button and the token and login fallbacks, so a running countdown
         * never triggers a second code request.
         */
        public void onSendCodeClick() {

            if (Boolean.TRUE.equals(viewModel.countdownRunning.getValue())) {
                // 倒计时中直接进入验证码输入
                showCodeInput();
            } else {
                onCountdownClick();
            }
        }

        public void onAgreementClick() {
            // The policy dialog starts from the current checkbox state; agreeing selects the
            // checkbox but does not resubmit.
            PolicyDialog policyDialog = PolicyDialog.newInstance(agreementCheckBox.isSelected());
            policyDialog.setPolicyListener(new PolicyDialog.PolicyListener() {
                @Override
                public void onAgree(BindType bindType) {
                    // 选中
                    if (agreementCheckBox != null) {
                        agreementCheckBox.setSelected(true);
                    }
                }
            });
            policyDialog.show(hostActivity.getSupportFragmentManager(), "AgreementDialog");
        }

        public void onUserAgreementClick() {
            // Opens the terms page in the in-app browser through openBrowser.
            openBrowser(BrowserActivity.TERMS_URL);
        }

        /**
         * Opens the privacy page in the in-app browser through openBrowser.
         */
        public void onPrivacyClick() {
            openBrowser(BrowserActivity.PRIVACY_URL);
        }
    }
}
