/*
 * Shows the privacy-policy consent text with agree and disagree buttons and two tappable ranges
 * inside the text. Every tap is forwarded to the optional PrivacyPolicyListener. Both buttons then
 * dismiss the dialog, while taps on the ranges leave it open, and tapping outside does not close
 * it.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.ui.dialog;

import unnamed.BaseDialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galvonor.screenrecorder.R;

public class PrivacyPolicyDialog extends BaseDialogFragment {
    public PrivacyPolicyListener listener;

    public interface PrivacyPolicyListener {
        void onNotAgree();
        void onAgree();
        void onPrivacyPolicyClick();
        void onUserAgreementClick();
    }

    /**
     * Static accessor for the listener field; returns null when none was set.
     */
    public static PrivacyPolicyListener getListener(PrivacyPolicyDialog dialog) {
        return dialog.listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_privacy_policy;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        TextView tvContent = view.findViewById(R.id.tv_content);
        setupPolicyText(view.getContext(), tvContent);
        
        view.findViewById(R.id.tv_not_agree).setOnClickListener(v -> {
            if (listener != null) {
                listener.onNotAgree();
            }
            dismiss();
        });

        view.findViewById(R.id.tv_agree).setOnClickListener(v -> {
            if (listener != null) {
                listener.onAgree();
            }
            dismiss();
        });
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return false;
    }

    public void setListener(PrivacyPolicyListener listener) {
        this.listener = listener;
    }
    public void setupPolicyText(Context context, TextView tvContent) {
        // The span offsets below are fixed character positions in this string resource. Changing
        // the wording or length of the text moves them onto other characters, and an end past the
        // text length makes setSpan throw IndexOutOfBoundsException.
        String fullText = context.getString(R.string.privacy_policy_text);
        SpannableString spannableString = new SpannableString(fullText);
        
        // 隐私政策超链接 (22-28)
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ((TextView)widget).setHighlightColor(context.getResources().getColor(R.color.transparent));
                if (listener != null) {
                    listener.onPrivacyPolicyClick();
                }
            }

        }, 22, 28, 1);
        
        // This UnderlineSpan is used only for colour. It paints the same six characters, indices
        // 22 to 27 since the end is exclusive, in the accent colour and switches the underline
        // off.
        spannableString.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(context.getResources().getColor( R.color.color_fe1453));
                ds.setUnderlineText(false);
            }
        }, 22, 28, 1);
        
        // 用户协议超链接 (29-35)
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ((TextView)widget).setHighlightColor(context.getResources().getColor(R.color.transparent));
                // 处理用户协议点击
                if (listener != null) {
                    listener.onUserAgreementClick();
                }
            }

        }, 29, 35, 2);
        
        // Same recolouring for the second link range, indices 29 to 34.
        spannableString.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(context.getResources().getColor(R.color.color_fe1453));
                ds.setUnderlineText(false);
            }
        }, 29, 35, 2);
        
        // 部分文字设为黑色
        spannableString.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(context.getResources().getColor(R.color.color_black));
                ds.setUnderlineText(false);
            }
        }, 84, 86, 3);
        
        // This range, indices 108 to 111, and the one before it, indices 84 to 85, are only drawn
        // black without underline and have no click handler. The text must be at least 112
        // characters long for them to fit.
        spannableString.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(context.getResources().getColor(R.color.color_black));
                ds.setUnderlineText(false);
            }
        }, 108, 112, 4);
        
        tvContent.setText(spannableString);
        // LinkMovementMethod routes touches on the text to the ClickableSpans; without it the two
        // ranges would not respond.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
