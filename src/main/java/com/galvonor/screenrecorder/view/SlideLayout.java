package com.galvonor.screenrecorder.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The bar of the "saving GIF" overlay, which SavingGifService places below the status bar or the
 * top bar and slides between the two.
 */
public class SlideLayout extends FrameLayout {
    public SlideLayout(Context context) {
        super(context);
    }

    public SlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Lays the bar out again after its margins changed. */
    public void refresh() {
        // Margins live in the layout params, so a new layout pass is needed before the bar moves;
        // invalidate also redraws it when its size stays the same.
        requestLayout();
        invalidate();
    }
}
