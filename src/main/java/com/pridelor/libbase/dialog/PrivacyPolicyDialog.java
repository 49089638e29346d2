/*
 * Shows a privacy consent dialog whose layout and policy text depend on branding. initViews blocks
 * the back key and makes the policy and terms phrases clickable. It also wires the agree and
 * not-agree buttons. Not-agree is a two-step control: the first tap reveals a warning, and the
 * second finishes the host activity. Touches on the agree button are logged, and one size and
 * pressure sample is handed to TouchStatsManager. A click then stores consent, notifies the
 * listener and dismisses the dialog. The static viewCreatedTime and agreeTime are wall-clock
 * stamps that every instance shares.
 */
package com.pridelor.libbase.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.pridelor.libbase.R;
import com.pridelor.libbase.advp.TouchStatsManager;
import com.pridelor.libbase.cache.AppCacheManager;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.ui.browser.BrowserActivity;
import com.pridelor.libbase.utils.SettingsManager;

import unnamed.BaseDialogFragment;
import unnamed.BrandUtils;

/**
 * 隐私政策对话框
 */
public class PrivacyPolicyDialog extends BaseDialogFragment {

    public static final String FS1_KEY = "ct_p_fs1";
    public static final String FS2_KEY = "ct_p_fs2";

    /**
     * Invoked at most once per agree click, after consent is saved. When null, agreeing only saves
     * consent and dismisses.
     */
    private PrivacyPolicyDialog.OnAgreeListener agreeListener;

    public interface OnAgreeListener {
        void onAgree();
    }

    private TextView updateTipView;
    /**
     * Written on ACTION_DOWN and read on ACTION_UP to compute how long the agree button was held.
     */
    private long touchDownTime = 0L;
    /**
     * Static and shared by all instances. It stays 0 until someone agrees, and each agree
     * overwrites it.
     */
    public static long agreeTime = 0L;

    /**
     * Stamped with System.currentTimeMillis, the same clock as agreeTime, so the two can be
     * subtracted. For example, a view created at 1000 and an agree at 4000 gives 3000 ms.
     */
    public static long viewCreatedTime = 0L;

    public static PrivacyPolicyDialog newInstance() {
        return new PrivacyPolicyDialog();
    }

    @Override
    public String getTitle() {
        return "隐私政策弹窗";
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int getLayoutId() {
        // The developer_path string picks the layout. "/wind" gives dialog_privacy_policy_wind,
        // for example, and any unlisted value, including an empty one, falls back to the qnet
        // layout.
        final String developer = getString(R.string.developer_path);
        int layoutId;
        switch (developer) {
            case "/yanm":
                layoutId = R.layout.dialog_privacy_policy_yanm;
                break;
            case "/mabu":
                layoutId = R.layout.dialog_privacy_policy_mabu;
                break;
            case "/wind":
                layoutId = R.layout.dialog_privacy_policy_wind;
                break;
            case "/fingerpixel":
                layoutId = R.layout.dialog_privacy_policy_finger;
                break;
            case "/mengtuapp":
                layoutId = R.layout.dialog_privacy_policy_mengtu;
                break;
            default:
                layoutId = R.layout.dialog_privacy_policy_qnet;
                break;
        }
        return layoutId;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Returning true consumes the back key on both down and up, so the dialog cannot be
            // dismissed that way. Other keys return false and pass through.
            dialog.setOnKeyListener((dialog1, keyCode, event) -> {
                // 拦截返回键，不允许退出
                return keyCode == KeyEvent.KEYCODE_BACK;
            });
        }
        // 设置隐私政策内容
        TextView contentTv = view.findViewById(R.id.tv_content);
        // This scrolling method is later replaced by LinkMovementMethod at the end of
        // setupPolicyText, which scrolls as well.
        contentTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        setupPolicyText(view.getContext(), contentTv);

        // 设置同意和不同意按钮
        TextView notAgreeTv = view.findViewById(R.id.tv_not_agree);
        TextView warnTv = view.findViewById(R.id.tv_warn);
        // This view is optional: findViewById yields null when the chosen layout lacks it, hence
        // the check. tv_content, tv_not_agree, tv_warn and tv_agree have no such check, so every
        // layout must contain them.
        updateTipView = view.findViewById(R.id.tv_privacy_update_tip);
        if (updateTipView != null) {
            updateTipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BrowserActivity.startBrowserWithContext(getPolicyActivityForPrivacy(PrivacyPolicyDialog.this), BrowserActivity.PRIVACY_URL);
                }
            });
        }
        notAgreeTv.setOnClickListener(v -> onNotAgreeClicked(notAgreeTv, warnTv, v));

        agreeButton = view.findViewById(R.id.tv_agree);
        // Returning false leaves the touch unconsumed, so the click listener below still receives
        // the tap.
        agreeButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // getEventTime is in uptime milliseconds. A down at 5000 and an up at 5120
                        // logs a duration of 120.
                        touchDownTime = event.getEventTime();
                        break;
                    case MotionEvent.ACTION_UP:
                        long touchUpTime = event.getEventTime();
                        long duration = touchUpTime - touchDownTime;
                        QLog.log("InputType", "duration: " + duration);
                        break;
                    default:
                        break;
                }

                // These values are read on every event, including moves, and always from pointer
                // index 0.
                final float pressureValue = event.getPressure();
                final float sizeValue = event.getSize();
                final float x = event.getX();
                final float y = event.getY();
                final int toolType = event.getToolType(0);
                QLog.log("InputType", "x: " + x);
                QLog.log("InputType", "y: " + y);
                QLog.log("InputType", "toolType: " + toolType);
                QLog.log("InputType", "size: " + sizeValue);
                QLog.log("InputType", "pressure: " + pressureValue);
                // A sample is handed over only while TouchStatsManager.pressureValue still equals
                // -1. Once it holds another value, later touches are only logged.
                if (TouchStatsManager.pressureValue == -1) {
                    TouchStatsManager.recordSample(sizeValue, pressureValue);
                }
                return false;
            }
        });
        agreeButton.setOnClickListener(v -> {
            onAgreeClicked(v);
        });
    }

    private TextView agreeButton;

    private void onAgreeClicked(View v) {
        // The order matters: the time is stamped, the cache cleared and consent persisted before
        // the listener runs, so the listener sees the agreed state. dismissAllowingStateLoss
        // avoids an IllegalStateException if the host's state was already saved.
        agreeTime = System.currentTimeMillis();
        AppCacheManager.getInstance().clearCache();
        SettingsManager.getInstance().setPrivacyAgreed(true);
        if (agreeListener != null) {
            agreeListener.onAgree();
        }
        dismissAllowingStateLoss();
    }

    private void onNotAgreeClicked(final TextView notAgreeTv, final TextView warnTv, View v) {
        // 根据按钮文字判断是第一次点击暂不同意按钮还是第二次
        if (getString(R.string.pause_not_agree).equals(notAgreeTv.getText().toString())) {
            // 第一次点击，显示警告并替换按钮文字
            warnTv.setVisibility(View.VISIBLE);
            notAgreeTv.setText(getString(R.string.dialog_privacy_think));
        } else {
            // 第二次点击，关闭页面
            if (mActivity != null && !mActivity.isDestroyed() && !mActivity.isFinishing()) {
                mActivity.finish();
            }
        }
    }

    /**
     * Should be set before the user can agree. Calling it again replaces the previous listener.
     */
    public void setOnAgreeListener(PrivacyPolicyDialog.OnAgreeListener listener) {
        this.agreeListener = listener;
    }

    @Override
    public void onResume() {
        super.onResume();
        // For bottom-sheet brands the window spans the full width (-1 is MATCH_PARENT) and sits at
        // the bottom (80 is Gravity.BOTTOM). This is reapplied on every resume.
        if (BrandUtils.isBottomSheet(mActivity)) {
            Dialog dialog = getDialog();
            if (dialog != null) {
                Window window = dialog.getWindow();
                if (window != null) {
                    WindowManager.LayoutParams layoutParams = window.getAttributes();
                    layoutParams.width = -1;
                    layoutParams.gravity = 80;
                    window.setAttributes(layoutParams);
                }
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreatedTime = System.currentTimeMillis();
    }

    /**
     * 设置隐私政策内容
     */
    private void setupPolicyText(Context context, TextView contentTv) {
        // 获取完整的隐私政策文本
        String privacyText;
        // The brand checks run in order and the first match wins. Any brand not matched gets the
        // qnet text.
        if (BrandUtils.isWind(mActivity)) {
            privacyText = getString(R.string.privacy_policy_text_wind);
        } else if (BrandUtils.isMabu(mActivity)) {
            privacyText = getString(R.string.privacy_policy_text_mabu);
        } else if (BrandUtils.isYanm(mActivity)) {
            privacyText = getString(R.string.privacy_policy_text_yanm);
        } else if (BrandUtils.isFinger(mActivity)) {
            privacyText = getString(R.string.privacy_policy_text_finger);
        } else {
            privacyText =  getString(R.string.privacy_policy_text_qnet);
        }

        // 设置可点击的链接 - 为不同位置的相同文本创建不同的实例
        String privacyIndex = context.getString(R.string.setting_private_index);
        String termsIndex = context.getString(R.string.setting_terms_of_service_index);
        // Only the first occurrence of each phrase is linked. A phrase that is not found makes its
        // span start at 0, so a missing six-character phrase styles characters 0 to 6. The text
        // must be at least as long as the phrase, or setSpan throws.
        int privacyStart = privacyText.indexOf(privacyIndex) < 0 ? 0 : privacyText.indexOf(privacyIndex);
        int termsStart = privacyText.indexOf(termsIndex) < 0 ? 0 : privacyText.indexOf(termsIndex);
        SpannableString spannableString = new SpannableString(privacyText);

        // 隐私政策链接
        ClickableSpan privacyClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                BrowserActivity.startBrowserWithContext(getPolicyActivity(PrivacyPolicyDialog.this), BrowserActivity.PRIVACY_URL);
            }
        };

        // 隐私政策链接的样式
        UnderlineSpan privacyClickableSpan2 = new UnderlineSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(getPolicyActivityForTerms(PrivacyPolicyDialog.this), R.color.color_privacy_primary_text_content));
                ds.setUnderlineText(false);
                ds.bgColor = Color.TRANSPARENT;;
            }
        };

        // The click span and the style span share one range. SPAN_INCLUSIVE_EXCLUSIVE means text
        // inserted at the start joins the span, but text inserted at the end does not.
        spannableString.setSpan(privacyClickableSpan, privacyStart, privacyStart + privacyIndex.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(privacyClickableSpan2, privacyStart, privacyStart + privacyIndex.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // 服务条款链接
        ClickableSpan termsClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                BrowserActivity.startBrowserWithContext(getPolicyActivityForPrivacyLink(PrivacyPolicyDialog.this), BrowserActivity.TERMS_URL);
            }
        };

        // 服务条款链接的样式
        UnderlineSpan termsClickableSpan2 = new UnderlineSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(getPolicyActivityForUnderline(PrivacyPolicyDialog.this), R.color.color_privacy_primary_text_content));
                ds.setUnderlineText(false);
                ds.bgColor = Color.TRANSPARENT;
            }
        };

        spannableString.setSpan(termsClickableSpan, termsStart, termsStart + termsIndex.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(termsClickableSpan2, termsStart, termsStart + termsIndex.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // A transparent highlight hides the selection tint that would otherwise flash over a
        // tapped link.
        contentTv.setHighlightColor(context.getResources().getColor(R.color.transparent));
        contentTv.setText(spannableString);
        // ClickableSpan.onClick fires only under LinkMovementMethod, so this must stay. It
        // replaces the scrolling method set in initViews.
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * This accessor and the four below all return the same mActivity field unchanged, so they are
     * interchangeable.
     */
    public static FragmentActivity getPolicyActivity(PrivacyPolicyDialog privacyPolicyDialog) {
        return privacyPolicyDialog.mActivity;
    }

    public static FragmentActivity getPolicyActivityForPrivacy(PrivacyPolicyDialog privacyPolicyDialog) {
        return privacyPolicyDialog.mActivity;
    }

    public static FragmentActivity getPolicyActivityForTerms(PrivacyPolicyDialog privacyPolicyDialog) {
        return privacyPolicyDialog.mActivity;
    }

    public static FragmentActivity getPolicyActivityForPrivacyLink(PrivacyPolicyDialog privacyPolicyDialog) {
        return privacyPolicyDialog.mActivity;
    }

    public static FragmentActivity getPolicyActivityForUnderline(PrivacyPolicyDialog privacyPolicyDialog) {
        return privacyPolicyDialog.mActivity;
    }

    public static int getStringResourceId(Context context, String s) {
        // getIdentifier looks the name up among this package's string resources and returns 0 when
        // no such string exists.
        int resId = context.getResources().getIdentifier(s, "string", context.getPackageName());
        return resId;
    }
}
