/*
 * Shows a banner image inside a FrameLayout, loads it from a URL with Glide, and opens
 * BrowserActivity on the stored link when tapped. Every constructor inflates the same layout into
 * this view, finds the image by resource name and installs the click handler, so setImageUrl and
 * setAdLink work any time after construction. An optional OnViewLifeListener hears of window
 * attach, detach, regained window focus and clicks.
 */
package com.pridelor.adlibrary.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import qcom.common.util.IdentifierUtil;
import com.bumptech.glide.Glide;
import com.galvonor.screenrecorder.ui.web.BrowserActivity;

/**
 * banner图片
 */
public class QNetImageView extends FrameLayout {

    /**
     * Found by resource name during init and used as the Glide target.
     */
    public ImageView mImageView;
    /**
     * Link opened on click; when null or empty, a click only notifies the listener.
     */
    public String mAdLink;
    public OnViewLifeListener mLifeListener;

    public QNetImageView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public QNetImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public QNetImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        int parent = IdentifierUtil.getLayoutIdentifier(context, "qnet_ad_layout_banner");
        // With attachToRoot true, inflate returns this FrameLayout itself, so the click listener
        // below covers the whole banner, not just the image.
        View view = LayoutInflater.from(context).inflate(parent, this, true);
        int child = IdentifierUtil.getIDIdentifier(context, "qnet_ad_iv_baner");
        mImageView = view.findViewById(child);
        // The listener is notified before the browser starts, and it is notified even when no link
        // is set.
        view.setOnClickListener(v -> {
            if (mLifeListener != null) {
                mLifeListener.onClickContent();
            }
            if (!TextUtils.isEmpty(mAdLink)) {
                Intent intent = new Intent(context, BrowserActivity.class);
                // NEW_TASK lets the activity start from a context that may not be an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The link passes through Uri parsing and goes into the extra as a String.
                Uri uri = Uri.parse(mAdLink);
                intent.putExtra(BrowserActivity.URL_EXTRA, uri.toString());
                context.startActivity(intent);
            }
        });
    }

    /**
     * onLoadSuccess fires on each attach to a window, not when Glide finishes loading the image.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mLifeListener != null) {
            mLifeListener.onLoadSuccess();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mLifeListener != null) {
            mLifeListener.onDestroy();
        }
    }

    /**
     * Fires onShowSuccess each time the window gains focus, so one banner may report it more than
     * once.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            if (mLifeListener != null) {
                mLifeListener.onShowSuccess();
            }
        }
    }

    public void setAdLink(String adLink) {
        mAdLink = adLink;
    }

    /**
     * A null or empty URL is ignored and the current image stays.
     */
    public void setImageUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            Glide.with(mImageView).load(url).into(mImageView);
        }
    }

    public void setLifeListener(OnViewLifeListener listener) {
        mLifeListener = listener;
    }

    public interface OnViewLifeListener {
        void onShowSuccess();
        void onClickContent();
        void onLoadSuccess();
        void onDestroy();
    }
}
