/*
 * A FrameLayout that reports its own clicks and window events to one optional LifeListener.
 * Attaching, detaching, gaining window focus and clicks each call the matching listener method,
 * after the superclass call where there is one. Losing focus reports nothing. Every call first
 * checks the listener for null, so events that happen before setLifeListener is called are
 * dropped.
 */
package com.pridelor.libbase.adlibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class QNetAdLayout extends FrameLayout {
    /**
     * Holds one listener only; a new setLifeListener call replaces the old one, and null turns
     * reporting off.
     */
    private LifeListener lifeListener;

    public QNetAdLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public QNetAdLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public QNetAdLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor runs this, so clicks are reported whichever constructor inflated the view;
     * another setOnClickListener call on this view replaces it and stops onClick reporting.
     */
    private void init(final Context context) {
        setOnClickListener(view -> dispatchClick(view));
    }

    private void dispatchClick(View view) {
        if (lifeListener != null) {
            lifeListener.onClick();
        }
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
            // Detaching is reported as onDestroy, but the view can be attached again later, which
            // fires onAttached again.
            lifeListener.onDestroy();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // A false value, meaning focus was lost, is ignored.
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
