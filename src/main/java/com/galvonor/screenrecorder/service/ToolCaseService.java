/*
 * Runs a floating tool panel as two overlay windows: a full-width background that stops the
 * service when tapped, and a dialog inflated from layout_tool_dialog. onCreate adds both windows,
 * dismisses any VideoFunctionDialog on the top activity, wires the views and registers for
 * EventBus messages, and onDestroy undoes each of these steps. A click records the clicked view id
 * and then changes the shared settings or hands off to another service or activity, hiding or
 * stopping this one. The settings observer then redraws only that row. Choices made in
 * SingleChoiceService come back as SingleChoiceEvent, and a WindowEvent or a new start command
 * puts the hidden windows back.
 */
package com.galvonor.screenrecorder.service;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.pridelor.libbase.recorder.RecordManager;
import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.ui.joinvip.JoinVipDialogActivity;
import com.galvonor.screenrecorder.view.CustomFunctionView;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.WindowEvent;
import unnamed.RecordSettings;
import com.pridelor.libbase.utils.ScreenUtils;
import unnamed.VideoFunctionDialog;
import unnamed.TimingRecordManager;
import unnamed.AppComponent;
import org.greenrobot.eventbus.Subscribe;
import unnamed.EventBusUtils;
import unnamed.EvaluateData;
import unnamed.BaseService;
import com.pridelor.libbase.utils.PermissionUtils;
import unnamed.WindowUtils;
import unnamed.AudioUtils;
import unnamed.ActivityStack;
import unnamed.SingleChoiceEvent;

/**
 * Acts as the click listener for every tool tile, both setting rows and the close icon, so onClick
 * branches on the view id.
 */
public class ToolCaseService extends BaseService implements View.OnClickListener {

    /**
     * Also used as the key when subscribing to record time in onStart.
     */
    private static final String TAG = ToolCaseService.class.getSimpleName();
    /**
     * Its root is the dialog overlay window; it is inflated in onCreate and must exist before
     * initViews or any show or hide call.
     */
    private ViewDataBinding binding;
    private Observer<EvaluateData> settingsObserver;
    private WindowManager windowManager;
    /**
     * Kept after the first add so showWindows can re-add the dialog with the same width and
     * animation.
     */
    private WindowManager.LayoutParams dialogParams;
    private View backgroundView;
    /**
     * Kept with backgroundView so the background can be re-added after hideWindows detaches it.
     */
    private WindowManager.LayoutParams backgroundParams;
    private CustomFunctionView timingRecordView;
    private CustomFunctionView cameraView;
    private Observer<Boolean> selfCameraObserver;
    private CustomFunctionView screenPenView;
    private CustomFunctionView selfCameraView;
    private CustomFunctionView gifRecordView;
    private CustomFunctionView cropRecordView;

    private ConstraintLayout recordSettingLayout;
    private ImageView recSettingIcon;
    private TextView recSettingText;
    private ImageView settingArrow;
    private TextView soundSourceText;
    private TextView recSettingHint;
    private ToggleButton floatToggle;

    private ConstraintLayout recordDirectionLayout;
    private ImageView recDirectionIcon;
    private TextView recDirectionText;
    private ImageView directionArrow;
    private TextView screenDirectionText;
    private ToggleButton shakeToggle;
    private ImageView thirdFunctionIcon;
    private TextView thirdFunctionText;
    private TextView thirdFunctionHint;
    private ToggleButton extraFloatToggle;
    /**
     * Id of the last clicked view. onSettingsChanged uses it to pick the row to redraw, and the
     * SingleChoiceEvent handler and openRegionRecord read it too. It is reset to 0 after each
     * non-null settings change.
     */
    private int clickedViewId;
    /**
     * The elapsedRealtime of the last tick that onCountdownTick accepted; 0 makes sure the first
     * tick passes.
     */
    private long lastTickTime = 0;
    /**
     * Overwritten from a string resource in initViews; "0", "1" and "2" pick how the two setting
     * rows behave.
     */
    private String layoutMode = "0";

    /**
     * Compares the text against the localized landscape and portrait labels, returning 2 or 1 for
     * them and 0 for any other text; applyDirection stores these codes as the orientation.
     */
    private int getDirectionCode(String str) {

        String landscape = getString(R.string.landscape);
        String portrait = getString(R.string.portrait);

        if (str.equals(landscape)) {
            return 2;
        } else if (str.equals(portrait))
            return 1;
        return 0;
    }

    /**
     * Nothing is written until settings are loaded. The localized close label is stored as the
     * fixed close value, and refreshItem maps that value back to the label.
     */
    private void applyCountDown(String str) {
        EvaluateData evaluateData = getSettingsViewModel().getSettings().getValue();
        if (evaluateData != null) {
            if (str.equals(getString(R.string.setting_countDown_close)))
                evaluateData.setCountDown("关闭");
            else
                evaluateData.setCountDown(str);
            getSettingsViewModel().updateSettings(evaluateData);
        }
    }

    /**
     * Preselects the entry equal to the label's current text, which in mode "1" shows the
     * countdown value. The windows are only hidden, so they can be shown again later.
     */
    private void showCountDownChoice() {
        String[] stringArray = getResources().getStringArray(R.array.array_countDown_item);
        String text = screenDirectionText.getText().toString();
        Intent intent = new Intent(this, SingleChoiceService.class);
        intent.putExtra("ARGUMENTS_INDEX", indexOf(stringArray, text));
        intent.putExtra("ARGUMENTS_TITLE", getResources().getString(R.string.setting_countDown_title));
        intent.putExtra("ARGUMENTS_ARRAY", stringArray);
        startService(intent);
        hideWindows();
    }

    private void onBackgroundClick(View view) {
        stopSelf();

    }

    /**
     * Serves both the crop tile and the GIF tile. clickedViewId, set by onClick just before,
     * selects both the permission type and the tool type passed on.
     */
    private void openRegionRecord() {
        // With notifications off, their hint overlay comes first (as for the other tools it starts).
        if (startPermissionService(clickedViewId == R.id.ll_gif_record ? PermissionPublicService.TYPE_GIF_RECORD
                : PermissionPublicService.TYPE_REGION_RECORD)) return;
        JoinVipDialogActivity.launchWithTool(this, clickedViewId == R.id.ll_gif_record ?
                JoinVipDialogService.regionRecordGifType : JoinVipDialogService.regionRecordType, true);
        hideWindows();
    }

    /**
     * A linear search using equals. It returns 0 rather than -1 when there is no match: for
     * {"a","b","c"}, "b" gives 1 and "z" gives 0, so an unmatched label preselects the first
     * entry.
     */
    private int indexOf(String[] strArr, String str) {
        for (int i = 0; i < strArr.length; i++) {
            if (strArr[i].equals(str)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Detaches both overlays but keeps windowManager, the views and their params, so showWindows
     * can re-add the same views. Each removal is guarded because removeView throws for a view that
     * is not attached.
     */
    private void hideWindows() {
        if (windowManager != null) {
            if (backgroundView != null && backgroundView.isAttachedToWindow())
                windowManager.removeView(backgroundView);
            if (binding.getRoot().isAttachedToWindow())
                windowManager.removeView(binding.getRoot());

        }
    }

    /**
     * Needs binding to be inflated. Mode "0" keeps the audio source and direction pickers. Mode
     * "1" turns the first row into a float-window toggle with a hint and the second into a
     * countdown picker. Mode "2" shows the third row, puts a shake toggle on the second row and a
     * float toggle on the third.
     */
    private void initViews() {
        layoutMode = getResources().getString(R.string.function_dialog_setting_toggle);
        View root = binding.getRoot();
        timingRecordView = root.findViewById(R.id.ll_timing_record);
        cameraView = root.findViewById(R.id.ll_camera);
        screenPenView = root.findViewById(R.id.ll_screen_pen);
        selfCameraView = root.findViewById(R.id.ll_self_camera);
        gifRecordView = root.findViewById(R.id.ll_gif_record);
        cropRecordView = root.findViewById(R.id.ll_crop_record);

        recordSettingLayout = root.findViewById(R.id.cl_record_setting);
        recordDirectionLayout = root.findViewById(R.id.cl_record_direction);

        recSettingIcon = root.findViewById(R.id.iv_function_rec_setting);
        recSettingText = root.findViewById(R.id.tv_function_rec_setting);
        settingArrow = root.findViewById(R.id.iv_arrow1);

        recDirectionIcon = root.findViewById(R.id.iv_function_rec_direction);
        recDirectionText = root.findViewById(R.id.tv_function_rec_direction);
        directionArrow = root.findViewById(R.id.iv_arrow2);

        soundSourceText = root.findViewById(R.id.tv_function_sound_source);
        screenDirectionText = root.findViewById(R.id.tv_function_screen_direction);

        if ("1".equals(layoutMode)) {

            floatToggle = root.findViewById(R.id.tb1);
            recSettingHint = root.findViewById(R.id.tv_function_rec_setting_hint);

            soundSourceText.setVisibility(View.GONE);
            settingArrow.setVisibility(View.GONE);
            recSettingHint.setVisibility(View.VISIBLE);
            floatToggle.setVisibility(View.VISIBLE);
            recSettingText.setText(getResources().getString(R.string.function_dialog_setting_float));
            recDirectionText.setText(getResources().getString(R.string.function_dialog_setting_countdown));

            // ConstraintSet changes only take effect through applyTo, hence the clone, clear and
            // apply steps on the label's parent layout.
            ViewParent parent = recSettingText.getParent();
            if (parent instanceof ConstraintLayout) {
                ConstraintSet set = new ConstraintSet();
                ConstraintLayout layout = (ConstraintLayout) parent;
                set.clone(layout);
                set.clear(R.id.tv_function_rec_setting, ConstraintSet.BOTTOM);
                set.applyTo(layout);
            }

            // The toggle is seeded before its listener is attached, so this setChecked does not
            // reach onFloatToggleChanged.
            EvaluateData evaluateData = getSettingsViewModel().getSettings().getValue();
            if (evaluateData != null) {
                floatToggle.setChecked(evaluateData.isFloatWindow());
            }

            floatToggle.setOnCheckedChangeListener((compoundButton, z) -> onFloatToggleChanged(compoundButton, z));

        } else if ("2".equals(layoutMode)) {
            root.findViewById(R.id.cl3).setVisibility(View.VISIBLE);
            shakeToggle = root.findViewById(R.id.tb2);
            extraFloatToggle = root.findViewById(R.id.tb3);
            thirdFunctionIcon = root.findViewById(R.id.iv_function3);

            thirdFunctionText = root.findViewById(R.id.tv_function3);
            thirdFunctionHint = root.findViewById(R.id.tv_function3_hint);

            screenDirectionText.setVisibility(View.GONE);
            directionArrow.setVisibility(View.GONE);
            shakeToggle.setVisibility(View.VISIBLE);
            recDirectionIcon.setImageResource(R.mipmap.ic_function2);
            recDirectionText.setText(getResources().getString(R.string.function_dialog_setting_shake));

            // Both margins are given in dp and converted with dp2px before being set in pixels.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) recDirectionIcon.getLayoutParams();
            layoutParams.leftMargin = ScreenUtils.dp2px(3);
            recDirectionIcon.setLayoutParams(layoutParams);

            ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) recDirectionText.getLayoutParams();
            layoutParams1.leftMargin = ScreenUtils.dp2px(7);
            recDirectionText.setLayoutParams(layoutParams1);

            ViewParent parent = recDirectionText.getParent();
            if (parent instanceof ConstraintLayout) {
                ConstraintSet set = new ConstraintSet();
                ConstraintLayout layout = (ConstraintLayout) parent;
                set.clone(layout);
                set.clear(R.id.tv_function_rec_setting, ConstraintSet.BOTTOM);
                set.applyTo(layout);
            }

            // Both toggles are seeded from the stored flags before their listeners are attached,
            // for the same reason as in mode "1".
            EvaluateData evaluateData = getSettingsViewModel().getSettings().getValue();
            if (evaluateData != null) {
                shakeToggle.setChecked(evaluateData.isShake());
                extraFloatToggle.setChecked(evaluateData.isFloatWindow());
            }
            shakeToggle.setOnCheckedChangeListener((compoundButton, z) -> onShakeToggleChanged(compoundButton, z));
            extraFloatToggle.setOnCheckedChangeListener((compoundButton, z) -> onExtraFloatToggleChanged(compoundButton, z));
        }
        // An empty second title string hides its view entirely instead of leaving a blank line.
        if (TextUtils.isEmpty(getResources().getString(R.string.function_dialog_title2))) {
            root.findViewById(R.id.tv_title2).setVisibility(View.GONE);
        }
        cameraView.setText(getResources().getString(R.string.video_function_screen_shot));
        screenPenView.setText(getResources().getString(R.string.function_dialog_screen_pen));
        selfCameraView.setText(getResources().getString(R.string.function_dialog_screen_camera));
        cropRecordView.setBackgroundResource(R.drawable.shape_video_function_bg);
        cropRecordView.setImageResource(R.mipmap.ic_function_quyu_screen);
        cropRecordView.setText(getResources().getString(R.string.function_dialog_screen_record_crop));
        timingRecordView.setBackgroundResource(R.drawable.shape_video_function_bg);
        timingRecordView.setImageResource(R.mipmap.ic_video_timeer);
        timingRecordView.setText(getResources().getString(R.string.function_dialog_screen_timing_record));
        gifRecordView.setBackgroundResource(R.drawable.shape_video_function_bg);
        gifRecordView.setImageResource(R.mipmap.ic_function_gif);
        gifRecordView.setText(getResources().getString(R.string.function_dialog_screen_gif_record));
        // Draws every row from the current settings; this does nothing while the settings value is
        // still null.
        refreshItem(-1);
        settingsObserver = state -> onSettingsChanged(state);
        selfCameraObserver = selfCamera -> onSelfCameraChanged(selfCamera);
        // Both observers are kept in fields so onDestroy can remove them.
        getSettingsViewModel().getSettings().observe(this, settingsObserver);
        getRecordViewModel().selfCameraOpen.observe(this, selfCameraObserver);

        cameraView.setOnClickListener(this);
        screenPenView.setOnClickListener(this);
        selfCameraView.setOnClickListener(this);
        cropRecordView.setOnClickListener(this);
        timingRecordView.setOnClickListener(this);
        gifRecordView.setOnClickListener(this);

        recordSettingLayout.setOnClickListener(this);
        recordDirectionLayout.setOnClickListener(this);

        root.findViewById(R.id.iv_close).setOnClickListener(this);
    }

    /**
     * When notifications are disabled, it starts PermissionPublicService with the given type and
     * returns true, and callers then skip their own action. Otherwise it returns false and has no
     * side effect.
     */
    private boolean startPermissionService(String str) {
        if (!PermissionUtils.isNotificationEnabled(this)) {
            PermissionPublicService.start(this, str);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Ignores the checked value z and inverts the stored flag, relying on initViews having seeded
     * the toggle from that same flag. The mode check repeats the condition under which the
     * listener was attached.
     */
    private void onFloatToggleChanged(CompoundButton compoundButton, boolean z) {
        if ("1".equals(layoutMode)) {
            EvaluateData evaluateData = getSettingsViewModel().getSettings().getValue();
            if (evaluateData == null) {
                return;
            }
            evaluateData.setFloatWindow(!evaluateData.isFloatWindow());
            getSettingsViewModel().updateSettings(evaluateData);
        }
    }

    /**
     * Inverts the stored shake flag without reading z; it does nothing until settings are loaded.
     */
    private void onShakeToggleChanged(CompoundButton compoundButton, boolean z) {
        EvaluateData evaluateData = getSettingsViewModel().getSettings().getValue();
        if (evaluateData == null) {
            return;
        }
        evaluateData.setShake(!evaluateData.isShake());
        getSettingsViewModel().updateSettings(evaluateData);
    }

    /**
     * The third-row toggle in mode "2"; it inverts the same float-window flag that mode "1" uses.
     */
    private void onExtraFloatToggleChanged(CompoundButton compoundButton, boolean z) {
        EvaluateData evaluateData = getSettingsViewModel().getSettings().getValue();
        if (evaluateData == null) {
            return;
        }
        evaluateData.setFloatWindow(!evaluateData.isFloatWindow());
        getSettingsViewModel().updateSettings(evaluateData);
    }

    /**
     * Persists every non-null value through saveSettings, then redraws only the row the last click
     * named. A SingleChoiceEvent is applied only while clickedViewId still holds the direction
     * row, which means before a settings change resets it to 0.
     */
    private void onSettingsChanged(EvaluateData evaluateData) {
        if (evaluateData != null) {
            getSettingsViewModel().saveSettings(evaluateData);
            if (clickedViewId == R.id.ll_screen_pen) {
                refreshItem(R.id.ll_screen_pen);
            } else if (clickedViewId == R.id.ll_camera) {
                refreshItem(R.id.ll_camera);
            } else if (clickedViewId == R.id.cl_record_setting) {
                refreshItem(R.id.cl_record_setting);
            } else if (clickedViewId == R.id.cl_record_direction) {
                refreshItem(R.id.cl_record_direction);
            }
            clickedViewId = 0;
        }
    }

    /**
     * Ignores the passed value because refreshItem reads selfCameraOpen itself.
     */
    private void onSelfCameraChanged(Boolean bool) {
        refreshItem(R.id.ll_self_camera);
    }

    /**
     * Accepts at most one tick per 1000 ms of elapsedRealtime: with ticks every 200 ms, one in
     * five is shown. Negative values, no timing set, or a non-positive duration leave the label
     * unchanged.
     */
    private void onCountdownTick(long j) {
        if (j >= 0) {
            if (SystemClock.elapsedRealtime() - lastTickTime < 1000L) {
                return;
            }
            lastTickTime = SystemClock.elapsedRealtime();

            TimingRecordManager timingManager = TimingRecordManager.INSTANCE;
            if (timingManager.isTimingSet()) {
                long duration = timingManager.getDuration();
                if (duration > 0) {
                    // The time left in seconds: duration 60000 and j 5000 show "00:55".
                    long j2 = duration - j;
                    timingRecordView.setText(DateUtils.formatElapsedTime(j2 / 1000));
                }
            }
        }
    }

    /**
     * A second call returns early. The window is 45 dp wider than the real screen width and fills
     * the height, and a tap anywhere on it stops the service. onCreate adds it before the dialog,
     * so the dialog is layered over it.
     */
    private void addBackgroundView() {
        if (backgroundView != null) {
            return;
        }
        backgroundView = View.inflate(this, R.layout.layout_floating_menu_bg_tool_function, null);
        backgroundParams = WindowUtils.createLayoutParams();
        backgroundView.measure(0, 0);
        backgroundParams.width = ScreenUtils.getRealSize(this).x + ScreenUtils.dp2px(45);
        backgroundParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        backgroundParams.windowAnimations = R.style.timingDialogBgAnim;
        backgroundView.setOnClickListener(view -> onBackgroundClick(view));
        windowManager.addView(backgroundView, backgroundParams);
    }

    /**
     * Unlike hideWindows, it clears windowManager, so the windowManager checks in onMessageEvent
     * and onStartCommand no longer re-show the views; called from onDestroy.
     */
    private void removeWindows() {

        if (windowManager != null) {
            if (backgroundView != null && backgroundView.isAttachedToWindow())
                windowManager.removeView(backgroundView);
            if (binding.getRoot().isAttachedToWindow())
                windowManager.removeView(binding.getRoot());
            windowManager = null;
        }
    }

    /**
     * The three branches differ only in the stored value, so a label that matches neither
     * direction sets orientation 0. Nothing is written while settings are null.
     */
    private void applyDirection(String str) {
        int i = getDirectionCode(str);
        EvaluateData evaluateData = getSettingsViewModel().getSettings().getValue();
        if (i == 2) {
            if (evaluateData != null) {
                evaluateData.setOrientation(2);
                getSettingsViewModel().updateSettings(evaluateData);
            }
        } else if (i == 1) {
            if (evaluateData != null) {
                evaluateData.setOrientation(1);
                getSettingsViewModel().updateSettings(evaluateData);
            }
        } else {
            if (evaluateData != null) {
                evaluateData.setOrientation(0);
                getSettingsViewModel().updateSettings(evaluateData);
            }
        }

    }

    /**
     * Only stops FloatingCameraService. The tile is redrawn when selfCameraOpen changes and the
     * observer fires.
     */
    private void stopSelfCamera() {
        stopService(new Intent(this, FloatingCameraService.class));
    }

    /**
     * Greys out and disables the crop tile, the GIF tile, both setting rows, and any toggles or
     * third-row views that exist in this layoutMode. The null checks cover views initViews leaves
     * unassigned for the current mode. The camera, pen and self-camera tiles are left unchanged.
     */
    private void disableRecordOptions() {
        int color = ContextCompat.getColor(this, R.color.video_function_text_color_false);
        cropRecordView.setBackgroundResource(R.drawable.shape_video_function_bg_false);
        cropRecordView.setTextColor(color);
        cropRecordView.setEnabled(false);
        cropRecordView.setImageAlpha(178);

        ColorStateList valueOf = ColorStateList.valueOf(color);
        ImageViewCompat.setImageTintList(recSettingIcon, valueOf);
        recSettingText.setTextColor(color);
        soundSourceText.setTextColor(color);
        ImageViewCompat.setImageTintList(settingArrow, valueOf);
        recordSettingLayout.setEnabled(false);

        if (thirdFunctionIcon != null) {
            ImageViewCompat.setImageTintList(thirdFunctionIcon, valueOf);
        }
        if (recSettingHint != null) {
            recSettingHint.setTextColor(color);
        }
        if (thirdFunctionText != null) {
            thirdFunctionText.setTextColor(color);
        }
        if (thirdFunctionHint != null) {
            thirdFunctionHint.setTextColor(color);
        }

        if (floatToggle != null) {
            floatToggle.setEnabled(false);
            floatToggle.setAlpha(0.2f);
        }

        if (shakeToggle != null) {
            shakeToggle.setEnabled(false);
            shakeToggle.setAlpha(0.2f);
        }
        if (extraFloatToggle != null) {
            extraFloatToggle.setEnabled(false);
            extraFloatToggle.setAlpha(0.2f);
        }

        ImageViewCompat.setImageTintList(recDirectionIcon, valueOf);
        screenDirectionText.setTextColor(color);
        recDirectionText.setTextColor(color);
        ImageViewCompat.setImageTintList(directionArrow, valueOf);
        recordDirectionLayout.setEnabled(false);

        int i = R.drawable.shape_video_function_bg_false;
        gifRecordView.setBackgroundResource(R.drawable.shape_video_function_bg_false);
        gifRecordView.setTextColor(color);
        gifRecordView.setEnabled(false);
        gifRecordView.setImageAlpha(178);

        // The timing tile stays enabled, in the active color at alpha 255, and shows its full
        // duration when a timing is set; 90000 ms shows "01:30". Otherwise it takes the disabled
        // look at alpha 178 like the other tiles.
        int alpha = 178;
        TimingRecordManager timingManager = TimingRecordManager.INSTANCE;
        if (timingManager.isTimingSet()) {
            i = R.drawable.shape_video_function_bg;
            color = ContextCompat.getColor(this, R.color.video_function_text_color_true);
            timingRecordView.setText(DateUtils.formatElapsedTime(timingManager.getDuration() / 1000));
            alpha = 255;
        } else {
            timingRecordView.setEnabled(false);
        }
        timingRecordView.setBackgroundResource(i);
        timingRecordView.setTextColor(color);
        timingRecordView.setImageAlpha(alpha);
    }

    /**
     * Example: if the real width is 1080 px and dp2px(38) gives 114, a portrait dialog is 966 px
     * wide. It is only called from onCreate, because a configuration change stops the service
     * instead.
     */
    private void updateDialogWidth() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            dialogParams.width = ScreenUtils.getRealSize(this).x - ScreenUtils.dp2px(400);
        } else {
            dialogParams.width = ScreenUtils.getRealSize(this).x - ScreenUtils.dp2px(38);
        }
    }

    /**
     * Hides the panel rather than stopping it, so a later start command or a type-1 WindowEvent
     * can bring it back.
     */
    public void showAudioSetting() {
        startService(new Intent(this, RecordAudioSettingService.class));
        hideWindows();
    }

    /**
     * Preselects the entry matching the current orientation label, or the first entry when none
     * matches.
     */
    public void showDirectionChoice() {
        String[] stringArray = getResources().getStringArray(R.array.directions);
        String text = screenDirectionText.getText().toString();
        Intent intent = new Intent(this, SingleChoiceService.class);
        intent.putExtra("ARGUMENTS_INDEX", indexOf(stringArray, text));
        intent.putExtra("ARGUMENTS_TITLE", getResources().getString(R.string.video_direction));
        intent.putExtra("ARGUMENTS_ARRAY", stringArray);
        startService(intent);
        hideWindows();
    }

    /**
     * Re-adds the background and then the dialog, in the same order as onCreate. It checks only
     * backgroundView, so callers must make sure windowManager is set and the dialog root is
     * detached, because adding a view that is already attached throws.
     */
    public void showWindows() {
        if (backgroundView != null) {
            WindowManager manager = windowManager;
            manager.addView(backgroundView, backgroundParams);
            manager.addView(binding.getRoot(), dialogParams);
        }
    }

    /**
     * Redraws one row from the current settings, chosen by view id, and -1 redraws all five rows
     * through recursion. Toggles are not touched here, and the audio source label is written only
     * in mode "0".
     */
    public void refreshItem(int i) {
        EvaluateData evaluateData;
        try {
            evaluateData = getSettingsViewModel().getSettings().getValue();
            if (evaluateData != null) {
                if (i == R.id.ll_camera) {
                    cameraView.setBackgroundResource(evaluateData.isCameraOn() ? R.drawable.shape_video_function_bg_true : R.drawable.shape_video_function_bg);
                    cameraView.setImageResource(evaluateData.isCameraOn() ? R.mipmap.ic_video_camera_true : R.mipmap.ic_video_camera);
                    cameraView.setTextColor(ContextCompat.getColor(this, evaluateData.isCameraOn() ? R.color.video_function_text_color_true : R.color.video_function_text_color));

                } else if (i == R.id.ll_screen_pen) {
                    screenPenView.setBackgroundResource(evaluateData.isScreenPenOn() ? R.drawable.shape_video_function_bg_true : R.drawable.shape_video_function_bg);
                    screenPenView.setImageResource(evaluateData.isScreenPenOn() ? R.mipmap.ic_function_brush_true : R.mipmap.ic_function_brush);
                    screenPenView.setTextColor(ContextCompat.getColor(this, evaluateData.isScreenPenOn() ? R.color.video_function_text_color_true : R.color.video_function_text_color));

                } else if (i == R.id.ll_self_camera) {
                    // A null selfCameraOpen value counts as closed.
                    boolean booleanValue = getRecordViewModel().selfCameraOpen.getValue() != null ?
                            getRecordViewModel().selfCameraOpen.getValue() : false;
                    selfCameraView.setBackgroundResource(booleanValue ? R.drawable.shape_video_function_bg_true : R.drawable.shape_video_function_bg);
                    selfCameraView.setImageResource(booleanValue ? R.mipmap.ic_function_self_camera_true : R.mipmap.ic_function_self_camera);
                    selfCameraView.setTextColor(ContextCompat.getColor(this, booleanValue ? R.color.video_function_text_color_true : R.color.video_function_text_color));

                } else if (i == R.id.cl_record_setting) {
                    if ("0".equals(layoutMode)) {
                        soundSourceText.setText(AudioUtils.getAudioSourceName(this, evaluateData.getAudioSource()));
                    }
                } else if (i == R.id.cl_record_direction) {
                    if ("0".equals(layoutMode)) {
                        screenDirectionText.setText(RecordSettings.getOrientationName(this, evaluateData.getOrientation()));
                    } else {
                        // In the other modes this label shows the stored countdown value, with the
                        // fixed close value shown as its localized label.
                        String countDown = evaluateData.getCountDown();
                        screenDirectionText.setText("关闭".equals(countDown)
                                ? getString(R.string.setting_countDown_close) : countDown);
                    }
                } else if (i == -1) {
                    // -1 刷新全部
                    refreshItem(R.id.ll_camera);
                    refreshItem(R.id.ll_screen_pen);
                    refreshItem(R.id.ll_self_camera);
                    refreshItem(R.id.cl_record_setting);
                    refreshItem(R.id.cl_record_direction);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Stored first because onSettingsChanged, openRegionRecord and the SingleChoiceEvent
        // handler read it after this click.
        clickedViewId = id;
        if (id == R.id.ll_camera) {
            EvaluateData evaluateData = getSettingsViewModel().getSettings().getValue();
            if (evaluateData != null) {
                // Turning the camera off updates settings and keeps the panel. Turning it on with
                // notifications disabled only starts the permission hint, and the panel stays
                // open.
                if (evaluateData.isCameraOn()) {
                    evaluateData.setCameraOn(false);
                    getSettingsViewModel().updateSettings(evaluateData);
                } else if (!startPermissionService(PermissionPublicService.TYPE_CAPTURE)) {
                    //如果没有会员就拉起会员页面
                    JoinVipDialogActivity.launch(this, JoinVipDialogService.captureType);
                    stopSelf();
                }
            }

        } else if (id == R.id.ll_screen_pen) {
            EvaluateData evaluateData = getSettingsViewModel().getSettings().getValue();
            if (evaluateData != null) {
                if (evaluateData.isScreenPenOn()) {
                    evaluateData.setScreenPenOn(false);
                    getSettingsViewModel().updateSettings(evaluateData);
                    // Besides clearing the stored flag, it clears screenPenOn on the record view
                    // model and posts showScreenPen false and closePaint true to its observers.
                    getRecordViewModel().screenPenOn = false;
                    getRecordViewModel().showScreenPen.postValue(false);
                    getRecordViewModel().closePaint.postValue(true);
                } else {
                    // Unlike the camera and self-camera tiles, turning the pen on skips the
                    // notification check.
                    JoinVipDialogActivity.launch(this, JoinVipDialogService.paintType);
                    stopSelf();
                }
            }

        } else if (id == R.id.ll_self_camera) {
            // Closing needs no check; opening goes through the notification check first and then
            // JoinVipDialogActivity.
            if (getRecordViewModel().selfCameraOpen.getValue() != null && getRecordViewModel().selfCameraOpen.getValue()) {
                stopSelfCamera();
            } else if (!startPermissionService(PermissionPublicService.TYPE_CAMERA)) {
                JoinVipDialogActivity.launch(this, JoinVipDialogService.videoCameraType);
                stopSelf();
            }
        } else if (id == R.id.ll_crop_record) {
            openRegionRecord();
        } else if (id == R.id.ll_timing_record) {
            // Hidden rather than stopped, like the crop and GIF tiles, so the panel can be shown
            // again.
            JoinVipDialogActivity.launchWithTool(this, JoinVipDialogService.timingType, true);
            hideWindows();
        } else if (id == R.id.ll_gif_record) {
            openRegionRecord();
        } else if (id == R.id.cl_record_setting) {
            // Mode "1" uses this row for the float toggle, so a click on the row itself does
            // nothing there.
            if ("0".equals(layoutMode) || "2".equals(layoutMode))
                showAudioSetting();
        } else if (id == R.id.cl_record_direction) {
            // Mode "2" uses this row for the shake toggle, so the row click has no action there.
            if ("0".equals(layoutMode)) {
                showDirectionChoice();
            } else if ("1".equals(layoutMode)) {
                showCountDownChoice();
            }

        } else if (id == R.id.iv_close) {
            stopSelf();
        }

    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration configuration) {
        // The dialog width was set for the old orientation; stopping removes both windows through
        // onDestroy.
        super.onConfigurationChanged(configuration);
        stopSelf();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Inflated without a parent, because the root is attached directly to the window manager.
        binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.layout_tool_dialog, null, false);
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        //1. 背景view
        addBackgroundView();

        //2. 功能 view
        if (windowManager != null) {
            // The dialog window shares the layout params factory with the background, but wraps
            // its content height and uses its own animation.
            dialogParams = WindowUtils.createLayoutParams();
            dialogParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogParams.windowAnimations = R.style.timingDialogWindowAnim;

            updateDialogWidth();
            windowManager.addView(binding.getRoot(), dialogParams);
        }
        // If the top activity is an AppCompatActivity showing a VideoFunctionDialog fragment, that
        // dialog is dismissed.
        if (ActivityStack.getInstance() != null) {
            if (ActivityStack.getInstance().getTopActivity() instanceof AppCompatActivity) {
                AppCompatActivity appCompatActivity = (AppCompatActivity) ActivityStack.getInstance().getTopActivity();
                if (appCompatActivity != null) {
                    Fragment findFragment = appCompatActivity.getSupportFragmentManager().findFragmentByTag("VideoFunctionDialog");
                    if (findFragment instanceof VideoFunctionDialog) {
                        ((VideoFunctionDialog) findFragment).dismiss();
                    }
                }
            }
        }
        //3.  具体使用操作view
        initViews();
        // Registered last, after the views exist, because both event handlers touch them.
        EventBusUtils.register(this);
    }

    @Override
    public void onDestroy() {
        // Observers are removed before the windows. The settings observer is removed only when
        // every step of the getter chain is non-null.
        super.onDestroy();
        if (getSettingsViewModel() != null && getSettingsViewModel().getSettings() != null && settingsObserver != null) {
            getSettingsViewModel().getSettings().removeObserver(settingsObserver);
        }

        if (selfCameraObserver != null) {
            getRecordViewModel().selfCameraOpen.removeObserver(selfCameraObserver);
        }
        removeWindows();
        EventBusUtils.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WindowEvent eventMessage) {
        if (eventMessage != null) {
            if (eventMessage.getType() == 1) {
                if (windowManager != null && dialogParams != null) {
                    if (binding.getRoot().getParent() == null && !binding.getRoot().isAttachedToWindow()) {
                        showWindows();
                    }
                }
            } else if (eventMessage.getType() != 2 && eventMessage.getType() == 3) {
                stopSelf();
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SingleChoiceEvent singleChoiceMessageEvent) {
        if (singleChoiceMessageEvent != null && clickedViewId == R.id.cl_record_direction) {
            if ("0".equals(layoutMode)) {
                applyDirection(singleChoiceMessageEvent.getValue());
            } else {
                applyCountDown(singleChoiceMessageEvent.getValue());
            }
        }

    }

    @Override
    public void onStart(@Nullable Intent intent, int i) {
        // Each call made while RecordManager reports a recording disables the record options again
        // and subscribes again under the same TAG key.
        super.onStart(intent, i);
        RecordManager recorderManager = RecordManager.getInstance();
        if (recorderManager != null && recorderManager.isRecording()) {
            // addRecordTimeListener delivers to onCountdownTick, which redraws the timing label.
            disableRecordOptions();
            AppComponent.getInstance().addRecordTimeListener(TAG, l -> onCountdownTick(l));
        }
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        // Every start command brings back a panel that hideWindows detached, provided the windows
        // were set up in onCreate and not yet removed.
        if (windowManager != null && dialogParams != null) {
            if (binding.getRoot().getParent() == null && !binding.getRoot().isAttachedToWindow()) {
                showWindows();
            }

        }
        return super.onStartCommand(intent, flags, startId);
    }
}
