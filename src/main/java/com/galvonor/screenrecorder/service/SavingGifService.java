/*
 * Shows a full-width overlay anchored at the top-left corner, with a slide view placed just below
 * the status bar. The slide view sits a further 56 dp lower when the app's top bar is shown. The
 * overlay stays until the close handler runs, a configuration change occurs or the service is
 * stopped. onDestroy then removes it if it is still attached.
 */
package com.galvonor.screenrecorder.service;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.blankj.utilcode.util.BarUtils;
import com.galvonor.screenrecorder.BR;
import com.galvonor.screenrecorder.R;

import unnamed.AppComponent;
import unnamed.BaseService;
import com.pridelor.libbase.utils.ScreenUtils;
import unnamed.LayoutSaveGifBinding;
import unnamed.WindowUtils;

public class SavingGifService extends BaseService {
    private LayoutSaveGifBinding binding;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private boolean isAtTop = true;
    private int statusBarHeight;
    private int contentTopMargin;
    public static final String POSITION_BAR_BOTTOM = "AT_BAR_BOTTOM";
    public static final String POSITION_TOP = "AT_TOP";

    /**
     * Static entry used by the click handler; it reaches stopSelf through stopService.
     */
    public static void closeService(SavingGifService service) {
        service.stopService();
    }

    private void stopService() {
        stopSelf();
    }

    private void toggleSlideAnimation() {
        float startY;
        float endY;
        if (isAtTop) {
            startY = statusBarHeight;
            endY = contentTopMargin;
        } else {
            startY = contentTopMargin;
            endY = statusBarHeight;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(binding.slideView, "translationY", startY, endY);
        animator.setDuration(3000); // 动画时长
        animator.start();
        isAtTop = !isAtTop;
    }

    /**
     * Any configuration change ends the service instead of repositioning the overlay.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        stopService();
    }


    @Override
    public void onCreate() {
        super.onCreate();

        // The lifecycle owner lets LiveData bound in the layout update the views. The click
        // variable connects the layout's close action to SavingGifClickHandler.
        LayoutSaveGifBinding savingGifBinding = (LayoutSaveGifBinding) DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.layout_save_gif, null, false);
        binding = savingGifBinding;
        savingGifBinding.setLifecycleOwner(this);
        savingGifBinding.setVariable(BR.click, new SavingGifClickHandler());

        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // If no window manager is returned, the view is never added and onDestroy skips removal.
        if (windowManager != null) {
            layoutParams = WindowUtils.createLayoutParams();
            layoutParams.gravity = Gravity.START | Gravity.TOP;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            windowManager.addView(savingGifBinding.getRoot(), layoutParams);
        }

        // contentTopMargin is the status bar height plus 56 dp. For example, a 72 px status bar
        // and 168 px for 56 dp give 240 px.
        statusBarHeight = BarUtils.getStatusBarHeight();
        contentTopMargin = statusBarHeight + ScreenUtils.dp2px(56.0F);
        ConstraintLayout.LayoutParams  flOneParams = (ConstraintLayout.LayoutParams) binding.slideView.getLayoutParams();
        // The margin is chosen once, at creation, from whether the top bar is shown at that
        // moment.
        if (AppComponent.getInstance().isTopBarShown()) {
            flOneParams.topMargin = contentTopMargin;
        } else {
            flOneParams.topMargin = statusBarHeight;
        }
        binding.slideView.setLayoutParams(flOneParams);
        binding.slideView.refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removal happens only while the root is attached; windowManager is cleared only in that
        // case.
        if (windowManager != null) {
            if (binding.getRoot().isAttachedToWindow()) {
                windowManager.removeView(binding.getRoot());
                windowManager = null;
            }
        }
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Bound as the layout's click variable; onClose stops the service.
     */
    public class SavingGifClickHandler {
        public void onClose() {
            closeService(SavingGifService.this);
        }
    }
}
