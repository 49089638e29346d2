package com.pridelor.libbase.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galvonor.screenrecorder.R;

/**
 * While the system asks for the storage permission, a note at the top of the page says what the
 * app needs it for. It lies over the activity's content and goes with dismiss().
 */
public class PermissionTipDialog {
    private TextView tipView;

    public void show(Activity activity) {
        // Any earlier tip is removed first, so repeated calls leave a single tip.
        dismiss(activity);
        tipView = new TextView(activity);
        tipView.setText(R.string.permission_tip_storage);
        tipView.setTextColor(Color.WHITE);
        // Alpha 0xCC is 204/255, about 80% opaque.
        tipView.setBackgroundColor(0xCC333333);
        // This is 16dp in pixels, e.g. 48 at density 3.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        tipView.setPadding(padding, padding, padding, padding);
        // The content view is a FrameLayout, so TOP gravity pins the tip to the top, drawn over
        // the content as the last child.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(tipView, params);
    }

    public void dismiss(Activity activity) {
        // The parent check skips a view whose parent has already dropped it.
        if (tipView != null && tipView.getParent() != null) {
            ((ViewGroup) tipView.getParent()).removeView(tipView);
        }
        tipView = null;
    }
}
