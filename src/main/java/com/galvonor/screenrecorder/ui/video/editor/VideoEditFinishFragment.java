/*
 * Runs the screen shown after an edit. It starts the edit through the activity-scoped
 * VideoEditViewModel, drives a circular progress bar from the edit callbacks, and then switches to
 * a saved state in which preview, share, copy-path and re-edit actions work. The isSaved flag
 * gates most click handlers and decides whether back leaves the page or opens an exit-confirmation
 * dialog. EditCallback receives the edit events; on finish it starts a media scan, points
 * previewPath at the output, loads a scaled thumbnail, bumps the save count and clears cache
 * directories off the main thread. Interstitial, native and banner ad requests run alongside, and
 * shared ad flags are reset in onDestroy and in the callbacks.
 */
package com.galvonor.screenrecorder.ui.video.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pridelor.libbase.adlibrary.AdLoader;
import com.pridelor.libbase.adlibrary.adslot.AdSlot;
import com.pridelor.libbase.adlibrary.view.QNetAdLayout;
import com.pridelor.libbase.appbase.ad.AdHostPage;
import com.pridelor.libbase.appbase.ad.AdManager;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.pridelor.libbase.utils.ToastUtils;
import com.galvonor.screenrecorder.BR;
import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.bean.EvaluateShowPath;
import com.galvonor.screenrecorder.http.entity.bean.BannerInfosBean;
import com.galvonor.screenrecorder.view.CircularProgressView;
import com.youth.banner.Banner;

import java.io.File;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.AdConfigManager;
import unnamed.AdSlots;
import unnamed.AdViewModel;
import unnamed.AppComponent;
import unnamed.AppConfig;
import unnamed.BannerAdapter;
import unnamed.BaseFragment;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import kotlin.Unit;
import unnamed.SharedViewModel;
import unnamed.EditListener;
import unnamed.EditProgressViewModel;
import unnamed.EditState;
import unnamed.FFmpegTask;
import unnamed.FileUtils;
import unnamed.FreeUseData;
import unnamed.FragmentConfig;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import unnamed.LifecycleTracker;
import unnamed.PathUtils;
import unnamed.RecordManager;
import unnamed.VideoEditFinishFragmentArgs;
import unnamed.VideoEditFinishFragmentDirections;
import unnamed.VideoEditViewModel;
import unnamed.VideoUtil;

public class VideoEditFinishFragment extends BaseFragment implements AdHostPage {
    private final static String TAG = VideoEditFinishFragment.class.getSimpleName();
    /**
     * Starts false and becomes true on finish, error, cancel or exit confirmation; after that,
     * back navigates up instead of asking, and the ClickHandler actions stop returning early.
     */
    private boolean isSaved = false;
    private boolean isGif;
    private TextView limitHintView;
    private TextView saveHintView;
    private TextView savedView;
    private TextView editView;
    private QNetAdLayout adContainer;
    private VideoEditViewModel editData;
    private EditProgressViewModel progressModel;
    private AdViewModel exportModel;
    /**
     * Registered with the activity in onCreate and unregistered in onDestroy; it is also handed to
     * exportModel when the native ad reports an action.
     */
    private LifecycleTracker ffmpegSession;
    /**
     * Copied from the view model only when the output file exists; onCancel clears it after
     * deleting the output, so that deletion happens at most once.
     */
    private boolean deleteOnCancel;

    private Banner bannerView;
    private BannerAdapter bannerAdapter;
    private final List<BannerInfosBean> bannerList = new ArrayList<>();
    private CircularProgressView progressView;
    private MaterialDialog exitDialog;
    private ImageButton playButton;
    private ImageView videoImageView;
    /**
     * Holds the last bitmap produced by the Glide transform in applyRotateTransform.
     */
    private Bitmap resizedBitmap;
    /**
     * Non-null only once showSaveStatus has started an edit; onDestroy uses that to decide whether
     * a running edit must be cancelled.
     */
    private EditCallback saveCallback;
    /**
     * Random floor between 1 and 10 set by initRandomProgress; updateProgress ignores anything
     * below it.
     */
    private int minProgress;

    @Override
    public FragmentConfig createFragmentConfig() {
        // Binds the layout with progressModel as the view model and a fresh ClickHandler as the
        // click target, so progressModel is the instance that initViewModel fetches.
        return new FragmentConfig(R.layout.fragment_video_finish, BR.vm, progressModel).
                addBindingParam(BR.click, new ClickHandler());
    }

    @Override
    public boolean interceptBackPress() {
        // The back press is always consumed here so onBackPressed can decide between leaving and
        // showing the exit dialog.
        return true;
    }


    /**
     * Targets of the layout's data-bound clicks; all but goBack, onShowExitDialog and onHomeClick
     * do nothing while isSaved is false.
     */
    public class ClickHandler {
        public void goBack() {
            onBackPressed();
        }

        public void onShowExitDialog() {
            showExitDialog();
        }

        public void onConfirmSave() {
            if (!isSaved) {
                return;
            }
            // The page is popped before navigating, so the editor replaces this page. The
            // landscape flag falls back to false when the LiveData holds no value yet.
            if (!TextUtils.isEmpty(editData.outputPath) && new File(editData.outputPath).exists()) {
                getNavController().popBackStack();
                getNavController().navigate(VideoEditFinishFragmentDirections.actionToVideoEdit(editData.outputPath, editData.isLandscape.getValue() != null ? editData.isLandscape.getValue() : false));
            }
        }

        public void onHomeClick() {
            // While saving, home is refused with a toast; once saved, backToMain is posted for the
            // main screen to react to.
            if (isSaved) {
                EvaluateShowPath evaluateShowPath = RecordManager.getEvaluateShowPath();
                if (evaluateShowPath != null) {
                    evaluateShowPath.setEditFinishGoHome(true);
                }
                getAppViewModel().backToMain.postValue(Boolean.TRUE);
            } else {
                ToastUtils.show(activity, "正在保存，暂不能退出");
            }
        }

        public void onShareClick() {
            if (!isSaved) {
                return;
            }
            shareVideo(editData.outputPath);
        }

        public void onPreviewClick() {
            if (!isSaved) {
                return;
            }
            try {
                // Video results open the video preview and GIF results open the GIF preview, both
                // with previewPath, which onFinish has set to the output path.
                if (!isGif) {
                    navigateToEditor();
                } else {
                    navigateToPreview();
                }
            } catch (Exception e) {
                QLog.e(TAG, e.getMessage());
            }
        }

        public void onCopyPathClick() {
            if (!isSaved) {
                return;
            }
            // The path is appended directly to the localized prefix text.
            ToastUtils.show(activity, getString(R.string.toast_toast_has_have_to) + editData.outputPath);
        }
    }

    private void noOpHook() {

    }

    @Override
    public void initViewModel() {
        // progressModel is activity-scoped, so the progress visibility it holds is shared with the
        // activity; exportModel belongs to this fragment alone.
        progressModel = getActivityScopeViewModel(EditProgressViewModel.class);
        exportModel = getFragmentScopeViewModel(AdViewModel.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tracker is registered before the interstitial is requested, so it is live for the ad
        // click handling in loadNativeAd.
        ffmpegSession = new LifecycleTracker();
        LifecycleTracker.register(activity, ffmpegSession);
        showCommonAd();
    }

    @Override
    public void onBackPressed() {
        // The go-home mark is set on every back press, whether the page then leaves or shows the
        // dialog.
        EvaluateShowPath evaluateShowPath = RecordManager.getEvaluateShowPath();
        if (evaluateShowPath != null) {
            evaluateShowPath.setEditFinishGoHome(true);
        }

        if (isSaved) {
            try {
                getNavController().navigateUp();
            } catch (Exception e) {
                QLog.e(TAG, e.getMessage());
                e.printStackTrace();
            }
        } else {
            showExitDialog();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the shared ad flags so that the next page does not treat an interstitial as still
        // pending or re-show it on resume.
        AdManager.isShowingAd = false;
        getSharedViewModel().commonAdRequested = false;
        getSharedViewModel().pageResumed = false;
        deleteOutputInBackground();
        if (ffmpegSession != null) {
            LifecycleTracker.unregister(activity, ffmpegSession);
        }

        // Cancels only an edit that was started here and that the view model has not marked
        // finished; EditState.cancelled is set before FFmpegTask.cancel, and any failure is
        // reported instead of thrown.
        if (saveCallback != null && !editData.editFinished) {
            try {
                EditState.cancelled = true;
                FFmpegTask.cancel();
            } catch (Exception e) {
                CrashReporter.report(new Throwable("编辑中断：" + e.getMessage()));
            }
        }
        if (bannerAdapter != null) {
            bannerAdapter.releaseAdManager();
        }

        // Clears previewPath in the activity-scoped model so that a later page does not pick up
        // this result's preview.
        if (editData != null && !TextUtils.isEmpty(editData.previewPath)) {
            editData.previewPath = "";
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counts a banner impression on each resume while the banner is showing; trackEventOnce
        // decides whether it is recorded again.
        if (activity != null && bannerView.getVisibility() == View.VISIBLE && bannerAdapter != null) {
            AdConfigManager.getInstance().trackEventOnce(activity, AdConfigManager.BANNER_SHOW);
        }

        // pageResumed turns true at the end of the first resume, so only a later resume, such as
        // coming back from the background while an interstitial is flagged as showing, asks for
        // the ad again.
        if (getSharedViewModel().pageResumed && AdManager.isShowingAd) {
            QLog.d(TAG, "后台进入重新弹出广告");
            showCommonAd();
        }
        getSharedViewModel().pageResumed = true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        limitHintView = view.findViewById(R.id.tv_video_limit_hint);
        saveHintView = view.findViewById(R.id.tv_save_hint);
        savedView = view.findViewById(R.id.tv_already_save);
        editView = view.findViewById(R.id.tv_edit);
        bannerView = view.findViewById(R.id.bn_video);
        adContainer = view.findViewById(R.id.ad_container);
        progressView = view.findViewById(R.id.cpv_progress);
        playButton = view.findViewById(R.id.ib_play);
        videoImageView = view.findViewById(R.id.iv_video_image);
        QLog.d(TAG, "VideoEditFinishFragment onViewCreated");
        String outPath = VideoEditFinishFragmentArgs.fromBundle(requireArguments()).getOutputPath();
        // Both values come from the navigation arguments; requireArguments throws if the fragment
        // was created without them.
        isGif = VideoEditFinishFragmentArgs.fromBundle(requireArguments()).getIsGif();
        // 初始化数据
        editData = getActivityScopeViewModel(VideoEditViewModel.class);
        // The argument overwrites any outputPath left in the shared model by an earlier edit.
        editData.outputPath = outPath;

        // If the output file is missing, only a toast is shown, no edit is started and isSaved
        // stays false, so back keeps opening the exit dialog.
        if (!TextUtils.isEmpty(outPath) && new File(outPath).exists()) {
            deleteOnCancel = editData.deleteOutputOnCancel;
            // Banners are loaded only for non-VIP users, while the native ad request goes through
            // for everyone and is gated by loadNativeAd itself.
            if (!VipInfoManager.getInstance().getVipInfo().isVip) {
                loadBanners();
            }
            loadNativeAd();
            QLog.d(TAG, "编辑操作" + (editData == null ? "mViewModel = null" : editData.toString()));

            QLog.d(TAG, "outPath:" + editData.outputPath + "   " + new File(editData.outputPath).exists());

            String limitHint = activity.getResources().getString(R.string.edit_finish_hint);

            SpannableString spannableString = new SpannableString(activity.getResources().getString(R.string.edit_finish_hint));

            String hintIndex = activity.getResources().getString(R.string.edit_finish_hint_index);
            // Colors just the marker substring. For example, with hint "abcXYZdef" and marker
            // "XYZ", index is 3 and the span covers 3 to 6; if the marker is absent, the plain
            // text is shown.
            int index = limitHint.indexOf(hintIndex);
            if (index != -1) {
                spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.color_e42628)), index, index + hintIndex.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                limitHintView.setText(spannableString);
            } else {
                limitHintView.setText(limitHint);
            }

            // Compression takes priority for the in-progress text; otherwise the text depends on
            // whether a GIF or a video is being saved.
            if (editData.compressEnabled) {
                saveHintView.setText(getString(R.string.video_edit_compressing));
            } else {
                saveHintView.setText(getString(isGif ? R.string.gif_edit_save_ing : R.string.video_edit_save_ing));
            }
            // isSaved is false on a new instance, so this runs only when the view is rebuilt for a
            // fragment that has already saved, reloading the thumbnail.
            if (isSaved && !TextUtils.isEmpty(editData.previewPath)) {
                applyRotateTransform();
            }

            editView.setVisibility(View.GONE);

            showSaveStatus();
        } else {
            ToastUtils.show(activity, getResources().getString(R.string.video_edit_file_path_error));
        }

    }

    /**
     * commonAdRequested is raised before the request so that other pages reading the shared model
     * see an interstitial as pending.
     */
    private void showCommonAd() {
        getSharedViewModel().commonAdRequested = true;
        AdManager.getInstance().showInterstitial(activity, "save_common", null);
    }

    private void loadNativeAd() {
        try {
            // When ads are disabled, nothing is requested and the container keeps its layout
            // visibility. Any exception from building or loading the slot is printed and
            // swallowed.
            if (!AdManager.getInstance().isAdEnabled()) {
                return;
            }
            AdLoader.getInstance().loadAd(new AdSlot
                    .Builder()
                    .setSlotName("native_03")
                    .setContainer(adContainer)
                    .setLoadListener(new AdSlot.LoadListener() {
                        @Override
                        public void onLoaded() {
                            // The container is revealed only after a successful load, so a failed
                            // load leaves no empty ad space.
                            adContainer.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadFailed(int errCode, String errMsg) {

                        }
                    })
                    .setInteractionListener(new AdSlot.InteractionListener() {
                        @Override
                        public void onShow() {

                        }

                        @Override
                        public void onClick() {

                        }

                        @Override
                        public void onError(int errCode, String errMsg) {

                        }

                        @Override
                        public void onClose() {

                        }

                        @Override
                        public boolean onAction(int resultCode, String resultMsg) {
                            // Ad actions are forwarded with the edit session tracker, and
                            // returning true reports the action as handled.
                            exportModel.handleAdClick(resultMsg, ffmpegSession);
                            return true;
                        }
                    })
                    .build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When not yet saved, each call seeds the random progress floor and starts a new edit with a
     * fresh EditCallback; when saved, it shows the saved label in place of the saving hint.
     */
    private void showSaveStatus() {
        // 判断当前逻辑展示是否需要更新进度
        if (isSaved) {
            saveHintView.setText(getString(R.string.video_edit_save_hint));
            saveHintView.setVisibility(View.INVISIBLE);
            savedView.setText(getString(R.string.video_edit_save_hint));
            savedView.setVisibility(View.VISIBLE);
        } else {
            initRandomProgress();
            saveCallback = new EditCallback(this);
            editData.startEdit(saveCallback);
        }
    }

    private void refreshBannerCount() {
        // Adds one to the stored save count and writes the config back. Nothing happens when the
        // LiveData itself is null.
        LiveData<AppConfig> saveNumber = getSettingsViewModel().getAppConfig();
        if (saveNumber != null) {
            AppConfig temp = saveNumber.getValue();
            temp.setSaveCount(temp.getSaveCount() + 1);
            getSettingsViewModel().updateAppConfig(temp);
        }
    }

    private void shareVideo(String videoPath) {
        getSharedViewModel().share(activity, videoPath);
    }

    private void loadBanners() {
        SharedViewModel homeModel = getSharedViewModel();
        // Returns early unless the shared model has a non-empty banner_03 list, leaving the banner
        // hidden.
        if (homeModel == null
                || homeModel.getBannerInfos() == null
                || homeModel.getBannerInfos().getBanner_03() == null
                || homeModel.getBannerInfos().getBanner_03().size() == 0) {
            return;
        }
        if (bannerList != null) {
            // Clearing first keeps repeated calls from duplicating entries before the adapter is
            // rebuilt over the same list.
            bannerList.clear();
            bannerList.addAll(homeModel.getBannerInfos().getBanner_03());
            bannerAdapter = new BannerAdapter(bannerList, activity, AdSlots.BannerPage.EDIT_FINISH);
            bannerView.setAdapter(bannerAdapter);
            bannerView.setVisibility(View.VISIBLE);
            if (null != activity) {
                AdConfigManager.getInstance().trackEventOnce(activity, AdConfigManager.BANNER_SHOW);
            }
        }
    }

    private void navigateToEditor() {
        try {
            // Opens the video preview with previewPath; navigation failures are logged rather than
            // propagated.
            getNavController().navigate(VideoEditFinishFragmentDirections.actionToVideoPreview(editData.previewPath));
        } catch (Exception e) {
            QLog.e(TAG, e.getMessage());
        }
    }

    private void navigateToPreview() {
        try {
            // The GIF preview takes an array, here holding the single previewPath, plus an empty
            // second argument.
            getNavController().navigate(VideoEditFinishFragmentDirections.actionToGifPreview(new String[]{editData.previewPath}, ""));
        } catch (Exception e) {
            QLog.e(TAG, e.getMessage());
        }
    }

    private void showExitDialog() {
        // Builds a new dialog on every call and replaces the field, which dismissExitDialog and
        // onExitConfirmed then use. The negative button only closes it.
        exitDialog = new MaterialDialog(activity, MaterialDialog.getDEFAULT_BEHAVIOR());
        exitDialog.title(0, getResources().getString(R.string.video_edit_close_save_dialog_title));
        exitDialog.message(0, getResources().getString(R.string.video_edit_close_save_dialog_hint), null);
        exitDialog.positiveButton(0, getResources().getString(R.string.yes), materialDialog -> onExitConfirmed(materialDialog));
        exitDialog.negativeButton(0, getResources().getString(R.string.no), null);
        exitDialog.show();

    }

    /**
     * Setting isSaved before onBackPressed makes onBackPressed take the navigateUp branch instead of
     * opening this dialog again.
     */
    private Unit onExitConfirmed(MaterialDialog dialog) {
        // Records the exit-without-save event before isSaved is set.
        AdConfigManager.getInstance().trackEvent(activity, AdSlots.EditFinish.EXIT_WITHOUT_SAVE);
        isSaved = true;

        exitDialog.dismiss();

        onBackPressed();

        // Returns null for the Kotlin Unit result that the dialog callback expects.
        return null;
    }

    private void dismissExitDialog() {
        // Called when the edit ends, so a confirmation dialog opened during saving does not stay
        // on screen over the finished result.
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
    }

    private void applyRotateTransform() {
        // Loads whatever previewPath holds at call time, so callers must set previewPath first, as
        // onFinish does.
        Glide.with(videoImageView)
                .load(editData.previewPath)
                .transform(new BitmapTransformation() {
                    @Override
                    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
                        try {
                            // The key is the same for every load, so Glide's disk cache treats any
                            // result of this transform under one identity.
                            messageDigest.update((activity.getPackageName() + "RotateTransform").getBytes("utf-8"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
                        QLog.d(TAG, "view : " + videoImageView.getWidth() + "   " + videoImageView.getHeight());
                        QLog.d(TAG, "bitmap : " + toTransform.getWidth() + "   " + toTransform.getHeight());
                        // Scales so the longer bitmap edge matches the view width. For example, a
                        // 1080x1920 frame in a 540-wide view gives a ratio of 540/1920 = 0.28125
                        // and a bitmap of about 304x540.
                        float maxEdge = Math.max(toTransform.getWidth(), toTransform.getHeight());
                        float ratio = videoImageView.getWidth() / maxEdge;
                        Matrix matrix = new Matrix();
                        matrix.postScale(ratio, ratio);
                        QLog.d(TAG, "ratio : " + ratio);
                        resizedBitmap = Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, false);
                        QLog.d(TAG, "resizeBmp : " + resizedBitmap.getWidth() + "   " + resizedBitmap.getHeight());
                        return resizedBitmap;
                    }
                })
                .into(videoImageView);
        videoImageView.setVisibility(View.VISIBLE);
    }

    private void initRandomProgress() {
        // nextInt(10) yields 0 to 9, so the floor lands between 1 and 10 and the bar never starts
        // empty.
        minProgress = (new Random().nextInt(10) + 1);
        progressModel.showProgress.postValue(true);
        updateProgress(minProgress);
    }

    /**
     * Drops values below minProgress so the bar never falls back below its random start. For
     * example, with a floor of 7, an update of 3 is ignored, 50 animates and hides the play
     * button, and 100 or more clamps to 100, hides the progress and shows the play button.
     */
    private void updateProgress(int progress) {
        if (progress < minProgress) {
            return;
        }
        if (progress <= 0) {
            progress = 0;
        } else if (progress < 100) {
            if (progressView.getVisibility() == View.GONE) {
                progressModel.showProgress.postValue(true);
            }
            playButton.setVisibility(View.GONE);
        } else {
            progressModel.showProgress.postValue(false);
            playButton.setVisibility(View.VISIBLE);
            progress = 100;
        }
        // Every accepted value animates over 100 ms.
        progressView.animateProgress(progress, 100L);
    }

    private void deleteOutputInBackground() {
        // Deletes the audio directory, not the output, and only when the edit used an audio path;
        // it runs on a new thread because the delete walks the tree and queries the content
        // resolver.
        if (!TextUtils.isEmpty(editData.audioPath)) {
            File tempDir = PathUtils.getAudioDir(activity);
            new Thread(() -> deleteOutputFile(tempDir)).start();
        }
    }

    private void deleteOutputFile(File audioFile) {
        deleteMediaFile(audioFile);
    }

    public void deleteMediaFile(File musicFile) {
        if (musicFile != null) {
            // Recurses into children first so that directories are empty by the time delete is
            // called on them; for a plain file, listFiles returns null and the loop is skipped.
            File[] files = musicFile.listFiles();
            if (files != null && files.length != 0) {
                for (File file : files) {
                    this.deleteMediaFile(file);
                }
            }
            QLog.d(TAG, "deleteAudioFile");
            QLog.d(TAG, "deleteAudioFilePath:" + musicFile.getPath());
            musicFile.delete();
            // Also removes any MediaStore audio row whose data path matches, so removed files stop
            // appearing in media queries.
            activity.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{musicFile.getPath()});
        }
    }

    /**
     * Passed to editData.startEdit and routes the edit's lifecycle events back into this fragment.
     * Some members go through the weak reference and others through the enclosing instance.
     */
    public class EditCallback implements EditListener {
        private final WeakReference<VideoEditFinishFragment> fragmentRef;

        public EditCallback(VideoEditFinishFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onCancel() {
            VideoEditFinishFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.noOpHook();
            }
            QLog.d(TAG, "MyRxFFmpegSubscriber" + "onCancel()");
            // Marks the page as saved so that back now leaves instead of asking, and closes any
            // confirmation dialog.
            VideoEditFinishFragment.this.isSaved = true;
            VideoEditFinishFragment.this.deleteOutputInBackground();
            VideoEditFinishFragment.this.dismissExitDialog();
            QLog.d(TAG, "onCancel : output : " + VideoEditFinishFragment.this.editData.outputPath);
            // The partial output is deleted only when the view model asked for it and a path
            // exists; the flag is cleared first so a repeat cancel does nothing.
            if (VideoEditFinishFragment.this.deleteOnCancel && !TextUtils.isEmpty(VideoEditFinishFragment.this.editData.outputPath)) {
                VideoEditFinishFragment.this.deleteOnCancel = false;
                FileUtils.deleteFile(VideoEditFinishFragment.this.editData.outputPath);
            }

        }

        @Override
        public void onError() {
            VideoEditFinishFragment.this.isSaved = true;
            VideoEditFinishFragment.this.deleteOutputInBackground();

            // Clears the interstitial flags so a failed edit does not leave an ad marked as
            // pending.
            AdManager.isShowingAd = false;
            VideoEditFinishFragment.this.getSharedViewModel().commonAdRequested = false;
            VideoEditFinishFragment fragment = fragmentRef.get();
            if (fragment != null) {
                // The toast is posted through the main-thread executor rather than shown directly
                // from the callback.
                AppComponent.getInstance().getAppExecutors().mainThread().execute(() -> ToastUtils.show(fragment.activity, "编辑失败"));
                fragment.noOpHook();
            }
        }

        @Override
        public void onProgress(int progress) {
            VideoEditFinishFragment fragment = fragmentRef.get();
            if (fragment != null) {
                // Progress reaches the bar only while the fragment is still referenced;
                // updateProgress applies the floor and clamping.
                fragment.updateProgress(progress);
            }
        }

        private void sendOutput(AppComponent application) {
            // Runs on the disk IO executor after onFinish has replaced previewPath with
            // outputPath, so the stored row carries the output path.
            application.getDatabase().freeUseDao().insert(new FreeUseData(VideoEditFinishFragment.this.editData.previewPath));
        }

        private void onMediaScanned(String path, Uri uri) {
            // The GIF scan result is announced on reloadRequest, while the video scan posts
            // refreshFlag.
            VideoEditFinishFragment.this.getSharedViewModel().reloadRequest.postValue(Boolean.TRUE);
        }

        @Override
        public void onFinish() {
            // A callback arriving after the fragment is detached does nothing, not even cache
            // cleanup, because calls like getString would fail.
            if (!VideoEditFinishFragment.this.isAdded()) {
                return;
            }
            // Resetting pageResumed stops the next resume from re-showing the interstitial.
            VideoEditFinishFragment.this.getSharedViewModel().pageResumed = false;
            AdConfigManager.getInstance().trackEvent(VideoEditFinishFragment.this.activity, AdSlots.EditFinish.SAVE_SUCCESS);
            VideoEditFinishFragment fragment = fragmentRef.get();
            if (fragment != null) {
                if (!VideoEditFinishFragment.this.isGif) {
                    // Registers the new file with the media scanner so that gallery listings
                    // include it, then signals the shared model once scanning completes.
                    MediaScannerConnection.scanFile(
                            fragment.activity,
                            new String[]{VideoEditFinishFragment.this.editData.outputPath},
                            new String[]{"video/mp4"},
                            new MediaScannerConnection.OnScanCompletedListener() {
                                @Override
                                public void onScanCompleted(String s, Uri uri) {
                                    fragment.getSharedViewModel().refreshFlag.postValue(Boolean.TRUE);
                                }
                            }
                    );

                    if (!TextUtils.isEmpty(VideoEditFinishFragment.this.editData.previewPath)) {
                        // previewPath still holds its pre-finish value here, because the swap to
                        // outputPath happens further down; a non-positive duration is only logged
                        // and reported.
                        long duration = VideoUtil.getDuration(VideoEditFinishFragment.this.activity, VideoEditFinishFragment.this.editData.previewPath);
                        if (duration <= 0L) {
                            QLog.d(TAG, "编辑完成duration:" + duration);
                            CrashReporter.report(new Exception("编辑完成视频异常"));
                        }
                    }


                } else {
                    MediaScannerConnection.scanFile(fragment.activity, new String[]{VideoEditFinishFragment.this.editData.outputPath},
                            new String[]{"image/gif"}, (path, uri) -> onMediaScanned(path, uri));
                }
                // Forcing 100 hides the progress indicator and reveals the play button through
                // updateProgress.
                fragment.updateProgress(100);
                VideoEditFinishFragment.this.saveHintView.setText(VideoEditFinishFragment.this.getString(R.string.video_edit_save_hint));
                VideoEditFinishFragment.this.saveHintView.setVisibility(View.INVISIBLE);
                VideoEditFinishFragment.this.savedView.setText(VideoEditFinishFragment.this.getString(R.string.video_edit_save_hint));
                VideoEditFinishFragment.this.savedView.setVisibility(View.VISIBLE);
                VideoEditFinishFragment.this.isSaved = true;
                VideoEditFinishFragment.this.deleteOutputInBackground();
                VideoEditFinishFragment.this.getSharedViewModel().commonAdRequested = false;
                // Must come before applyRotateTransform and sendOutput, which both read
                // previewPath.
                VideoEditFinishFragment.this.editData.previewPath = VideoEditFinishFragment.this.editData.outputPath;
                VideoEditFinishFragment.this.applyRotateTransform();
                VideoEditFinishFragment.this.refreshBannerCount();

                QLog.d(TAG, "MyRxFFmpegSubscriber :  onFinish()");
            }
            // The edit and frame caches are cleared on a separate thread even when the weak
            // reference has been cleared.
            new Thread(() -> {
                Context application = AppComponent.getInstance();
                if (application != null) {
                    FileUtils.deleteFile(PathUtils.getEditCacheDir(application));
                    FileUtils.deleteFile(PathUtils.getFrameCacheDir(application));
                }
            }).start();
            AppComponent application = AppComponent.getInstance();
            application.getAppExecutors().diskIO().execute(() -> sendOutput(application));
            // Any open exit dialog is closed last, after the saved state is set.
            VideoEditFinishFragment.this.dismissExitDialog();
        }
    }
}
