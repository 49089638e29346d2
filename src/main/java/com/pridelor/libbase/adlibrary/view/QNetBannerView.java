/*
 * A Banner subclass that reports attach, detach and window-focus gain to one optional
 * LifeListener, checking it for null each time. It sets no click listener, so this class never
 * calls its listener's onClick. Its LifeListener is a separate nested type from
 * QNetAdLayout.LifeListener, even though both declare the same methods.
 */
package com.pridelor.libbase.adlibrary.view;

import android.content.Context;
import android.util.AttributeSet;

import com.youth.banner.Banner;

public class QNetBannerView extends Banner {
    /**
     * Replaced by each setLifeListener call; while it is null, events are dropped.
     */
    private LifeListener lifeListener;

    public QNetBannerView(Context context) {
        super(context);
    }

    public QNetBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QNetBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (lifeListener != null) {
            lifeListener.onAttached();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (lifeListener != null) {
            // Detach is reported as onDestroy, even though the banner may be attached again later.
            lifeListener.onDestroy();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            if (lifeListener != null) {
                lifeListener.onWindowFocus();
            }
        }
    }

    public void setLifeListener(LifeListener listener) {
        this.lifeListener = listener;
    }

    public interface LifeListener {
        void onAttached();

        void onWindowFocus();

        void onClick();

        void onDestroy();

    }
}
