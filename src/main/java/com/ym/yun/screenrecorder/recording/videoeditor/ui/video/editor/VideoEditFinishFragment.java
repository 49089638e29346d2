/*
 * Saves an edited video by running FFmpeg commands chosen from the flags on the activity-scoped
 * VideoEditViewModel, then offers preview, share and exit. onViewCreated reads the source path
 * into outPath, and startEditing chains speed, audio clip, audio mix and clip/crop/rotate steps.
 * Each build*Command method reads outPath (or audioPath) as its input and then replaces it with a
 * new timestamped output path, so commands must be built in the order they run, and the last
 * outPath names the finished file. ProgressSubscriber drives the progress bar and, on finish, sets
 * saveFinished, which gates exit, back, preview, share and the saved-path toast.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.ui.video.editor;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.pridelor.adlibrary.QNetAd;
import com.pridelor.paylibrary.util.ToastUtil;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.ym.yun.screenrecorder.recording.videoeditor.App;
import com.ym.yun.screenrecorder.recording.videoeditor.MainActivity;
import com.ym.yun.screenrecorder.recording.videoeditor.R;
import com.ym.yun.screenrecorder.recording.videoeditor.bean.EvaluateShowPath;
import com.ym.yun.screenrecorder.recording.videoeditor.bridge.AppConfigViewModel;
import com.ym.yun.screenrecorder.recording.videoeditor.bridge.ShareViewModel;
import com.ym.yun.screenrecorder.recording.videoeditor.databinding.FragmentVideoFinishBinding;
import com.ym.yun.screenrecorder.recording.videoeditor.http.entity.bean.BannerInfosBean;
import com.ym.yun.screenrecorder.recording.videoeditor.libbase.SecondBaseFragment;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.video.BannerImageAdapter;

import io.microshow.rxffmpeg.RxFFmpegCommandList;
import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import unnamed.AdConfig;
import unnamed.AdManager;
import unnamed.AdPlacement;
import unnamed.FilterBuilder;
import unnamed.FragmentLayoutConfig;
import unnamed.HintDialog;
import unnamed.ImageLoader;
import unnamed.ImageRequestBuilder;
import unnamed.NavVideoEditDirections;
import unnamed.StorageUtils;
import unnamed.TimeFormatter;
import unnamed.ToastUtils;
import unnamed.VideoFileOperations;
import unnamed.VideoEditFragmentArgs;

public class VideoEditFinishFragment extends SecondBaseFragment {
    private static final String TAG = VideoEditFinishFragment.class.getSimpleName();

    /**
     * Fragment-scoped model holding savingState; assigned in initViewModel.
     */
    private VideoEditFinishViewModel finishViewModel;
    /**
     * Activity-scoped model carrying the edit flags and parameters; the command builders read it
     * and clear or reset its fields as they consume them.
     */
    private VideoEditViewModel editViewModel;

    private FragmentVideoFinishBinding binding;
    /**
     * Path of the current input; each command builder overwrites it with its own output path, so
     * after the last step it points to the saved video.
     */
    private String outPath;
    /**
     * Audio source for the mix step: first editViewModel.videoPath, then the clipped mp3 if a clip
     * step ran.
     */
    private String audioPath;
    /**
     * Set when saving ends or the user abandons it; until then the result actions are ignored.
     */
    private boolean saveFinished = false;
    private List<BannerInfosBean> banners = new ArrayList<>();
    private HintDialog dialog;
    private ProgressSubscriber progressSubscriber;
    /**
     * Random floor from 1 to 10 for the progress bar; lower reported values are ignored.
     */
    private int randomProgress;
    private BannerImageAdapter bannerAdapter;

    @Override
    public FragmentLayoutConfig createDataBindingConfig() {
        // Binds finishViewModel, so it relies on initViewModel having set that field already; the
        // click handler goes in as extra binding parameter 2.
        return new FragmentLayoutConfig(R.layout.fragment_video_finish, finishViewModel)
                .addBindingParam(2, new FinishClickHandler());
    }

    @Override
    public void initViewModel() {
        finishViewModel = getFragmentViewModel(VideoEditFinishViewModel.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The reward video ad is requested when the fragment is created, before its view exists.
        super.onCreate(savedInstanceState);
        showRewardAd();
    }

    public class FinishClickHandler{

        /**
         * Posting goHome only after saving finishes keeps the user from leaving while FFmpeg is
         * still writing the output.
         */
        public void onExitClick() {
            if (saveFinished) {
                EvaluateShowPath appConfig = AppConfigViewModel.getEvaluateShowPath();
                if (appConfig != null) {
                    appConfig.setEditFinishGoHome(true);
                }
                getShareViewModel().goHome.postValue(true);
            } else {
                ToastUtils.show(activity, "正在保存，暂不能退出");
            }
        }

        public void onCloseClick() {
            showCloseDialog();
        }

        /**
         * Navigates with outPath, which by now is the final output path rather than the source.
         */
        public void onPreviewClick(){
            if (!saveFinished){
                return;
            }

            try {
                getNavController().navigate(NavVideoEditDirections.toVideoPreview(outPath));
            }catch (Exception e){
                BuglyLog.e(TAG,e.getMessage());
                e.printStackTrace();
            }
        }

        public void onShareClick() {
            if (!saveFinished) {
                return;
            }

            VideoFileOperations.getInstance().shareVideo(activity, outPath);
        }

        public void onSavedInfoClick() {
            if (!saveFinished) {
                return;
            }

            ToastUtils.show(activity, "已保存到：" + outPath);
        }

        public void onBackClick() {
            VideoEditFinishFragment.this.onBackClick();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BuglyLog.d(TAG,"VideoEditFinishFragment onViewCreated");

        // The start path comes from VideoEditFragmentArgs and becomes the first FFmpeg input.
        outPath = VideoEditFragmentArgs.fromBundle(requireArguments()).getVideoPath();
        binding = (FragmentVideoFinishBinding) getBinding();
        editViewModel = getActivityViewModel(VideoEditViewModel.class);
        setupBanners();

        BuglyLog.d(TAG,"编辑操作" + (editViewModel == null ? "mViewModel = null" : editViewModel.toString()));

        ((ImageRequestBuilder) ImageLoader.with(binding.ivCover).load(outPath).thumbnail(0.33f).centerCrop()).into(binding.ivCover);

        BuglyLog.d(TAG, "outPath:" + outPath + "   " + new File(outPath).exists());
        // Runs after the cover load, which reads the source path before startEditing replaces
        // outPath.
        startEditing();
    }

    private void startEditing() {

        try {
            // If the view is created again after a save, only the saved hint is shown and nothing
            // is re-encoded.
            if (saveFinished) {
                binding.tvHint.setText(getString(R.string.video_edit_save_hint));
                return;
            }

            // startSaveProgress must run first so randomProgress is set before any FFmpeg progress
            // arrives.
            startSaveProgress();
            progressSubscriber = new ProgressSubscriber(this);

            // Clip, crop, rotation or subtitle changes need buildExecCommand last; speed and audio
            // steps run first so their output feeds it. buildExecCommand is called only after
            // those steps, so it reads the outPath they left.
            if (editViewModel.needSaveClip || editViewModel.needSaveRotation || editViewModel.needSaveTrim || editViewModel.needSaveSubTitle) {
                // 后台依次执行变速、音频处理，最后执行裁剪/旋转命令并回调进度
                ((App) activity.getApplication()).getAppExecutors().ioExecutor().execute(() -> {
                    // runFFmpegCmd steps report no progress; only the final runCommandRxJava
                    // command is tied to progressSubscriber.
                    if (editViewModel.needSaveSpeed) {
                        RxFFmpegInvoke.getInstance().runFFmpegCmd(buildSpeedCommand());
                    }

                    if (editViewModel.needSaveAudio) {
                        audioPath = editViewModel.videoPath;
                        // The audio is clipped only with a non-zero end past the start; otherwise
                        // the full track is mixed.
                        if (editViewModel.audioEnd != 0 && editViewModel.audioEnd > editViewModel.audioStart) {
                            RxFFmpegInvoke.getInstance().runFFmpegCmd(buildAudioClipCommand());
                        }
                        RxFFmpegInvoke.getInstance().runFFmpegCmd(buildAudioMergeCommand());
                    }

                    RxFFmpegInvoke.getInstance().runCommandRxJava(buildExecCommand()).h6(progressSubscriber);
                });
            } else if (editViewModel.needSaveSpeed && !editViewModel.needSaveAudio) {
                RxFFmpegInvoke.getInstance().runCommandRxJava(buildSpeedCommand()).h6(progressSubscriber);
            } else if (editViewModel.needSaveAudio) {
                if (editViewModel.needSaveSpeed) {
                    RxFFmpegInvoke.getInstance().runFFmpegCmd(buildSpeedCommand());
                }
                audioPath = editViewModel.videoPath;
                if (editViewModel.audioEnd != 0 && editViewModel.audioEnd > editViewModel.audioStart) {
                    RxFFmpegInvoke.getInstance().runFFmpegCmd(buildAudioClipCommand());
                }
                RxFFmpegInvoke.getInstance().runCommandRxJava(buildAudioMergeCommand()).h6(progressSubscriber);
            }
        } catch (Exception e) {
            ToastUtil.showShortToast(activity, "编辑失败");
            BuglyLog.e(TAG,e.getMessage());
            CrashReport.postCatchedException(new Exception("编辑失败"));
            e.printStackTrace();
        }
    }

    /**
     * Takes the current video (outPath) as the first input and audioPath as the second, mixed with
     * the volumes from editViewModel.
     */
    private String[] buildAudioMergeCommand() {
        FilterBuilder filterBuilder = new FilterBuilder();
        RxFFmpegCommandList cmdList = new RxFFmpegCommandList();
        // 第一个输入文件：视频
        cmdList.append("-i");
        cmdList.append(outPath);
        cmdList.append("-max_muxing_queue_size");
        cmdList.append("9999");

        // The audio and video volumes are read here, before the lines below reset them to
        // defaults.
        cmdList.addAll(filterBuilder.buildAudioMixArgs(outPath, audioPath, editViewModel.audioVolume, editViewModel.videoVolume));
        cmdList.add("-preset");
        // superfast makes the encoder favour speed over file size.
        cmdList.add("superfast");

        outPath = createVideoOutputPath();
        cmdList.append(outPath);
        editViewModel.setAudioState(false,1.0f);
        editViewModel.videoVolume = 1.0f;

        BuglyLog.d(TAG, "getAddAudioCmd():" + cmdList.toString());
        return cmdList.build(true);
    }

    /**
     * Builds an mp3 path in the AudioTrim folder, named with the current time to the second plus
     * "_edited.mp3"; returns an empty string if the folder is missing and cannot be created.
     */
    private String createAudioOutputPath() {
        File targetDir = getAudioDir();
        if (!targetDir.exists() && !targetDir.mkdirs()) {
            return "";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
        File file = new File(targetDir, sdf.format(new Date()) + "_edited.mp3");
        return file.getAbsolutePath();
    }

    private File getAudioDir() {
        String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "ScreenRecord";
        File videoDir = new File(StorageUtils.getDirPath(rootPath), "AudioTrim");
        return videoDir;
    }

    /**
     * Placing -ss and -t before -i seeks in the input; for example start 2000 and end 5000 give
     * -ss formatTime(2000) and -t formatTime(3000).
     */
    private String[] buildAudioClipCommand() {

        RxFFmpegCommandList cmdList = new RxFFmpegCommandList();

        cmdList.append("-ss");//seek_time 开始时间
        cmdList.append(TimeFormatter.INSTANCE.formatTime(editViewModel.audioStart));

        cmdList.append("-t");//裁剪的时长
        cmdList.append(TimeFormatter.INSTANCE.formatTime(editViewModel.audioEnd - editViewModel.audioStart));

        cmdList.append("-accurate_seek");
        //要处理的文件
        cmdList.append("-i");
        cmdList.append(audioPath);
        cmdList.append("-max_muxing_queue_size");//适当加大缓冲区，
        cmdList.append("9999");

        // The clip output becomes audioPath, which buildAudioMergeCommand then uses as its audio
        // input.
        audioPath = createAudioOutputPath();
        cmdList.append(audioPath);

        //将裁剪参数恢复默认值

        editViewModel.videoPath = "";
        editViewModel.audioStart = 0;
        editViewModel.audioEnd = 0;

        BuglyLog.d(TAG, "getClipAudioCmd() :" + cmdList.toString());

        return cmdList.build(true);
    }

    private String[] buildExecCommand() {
        FilterBuilder filterBuilder = new FilterBuilder();
        RxFFmpegCommandList cmdList = new RxFFmpegCommandList();

        // Clip uses the same input seek as the audio clip; clipStart 1000 and clipEnd 4000 give -t
        // formatTime(3000). Each flag here is cleared once used so a later run does not apply it
        // again.
        if (editViewModel.needSaveClip) {
            //开始时间
            cmdList.append("-ss");

            //seek_time 开始时间
            cmdList.append(TimeFormatter.INSTANCE.formatTime(editViewModel.clipStart));

            //裁剪的时长
            cmdList.append("-t");

            //裁剪的时长
            cmdList.append(TimeFormatter.INSTANCE.formatTime(editViewModel.clipEnd - editViewModel.clipStart));

            cmdList.append("-accurate_seek");

            editViewModel.needSaveClip = false;
        }

        cmdList.append("-i");
        cmdList.append(outPath);

        cmdList.append("-max_muxing_queue_size");//适当加大缓冲区，
        cmdList.append("9999");

        if (editViewModel.needSaveTrim) {
            cmdList.append("-vf");
            // FFmpeg's crop filter reads these four values, in this order, as width, height, x and
            // y.
            cmdList.append("crop=" + editViewModel.subTitleIndex + ":" + editViewModel.trimIndex + ":" + editViewModel.clipIndex + ":" + editViewModel.audioIndex);
            editViewModel.needSaveTrim = false;
        }

        if (editViewModel.needSaveRotation) {
            cmdList.append("-vf");
            cmdList.append(filterBuilder.buildRotateFilter(editViewModel.rotation, false));

            editViewModel.needSaveRotation = false;
        }

        if (editViewModel.needSaveSubTitle) {
            //todo 保存字幕
        }

        // The output path is created only after outPath has been appended as the input.
        outPath = createVideoOutputPath();

        cmdList.append(outPath);

        BuglyLog.d(TAG, "getExecCmd() :" + cmdList.toString());

        return cmdList.build(true);
    }

    /**
     * Builds an mp4 path in the video folder, named with the current time to the second plus
     * "_edited.mp4"; returns an empty string if the folder is missing and cannot be created.
     */
    private String createVideoOutputPath() {
        File targetDir = getVideoDir();
        if (!targetDir.exists() && !targetDir.mkdirs()) {
            return "";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
        File file = new File(targetDir, sdf.format(new Date()) + "_edited.mp4");
        return file.getAbsolutePath();
    }

    private File getVideoDir() {
        String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "ScreenRecord";
        File videoDir = new File(StorageUtils.getDirPath(rootPath), "video");
        return videoDir;
    }

    /**
     * Applies editViewModel.speed to all streams of outPath and uses a smaller muxing queue (1024)
     * than the other commands.
     */
    private String[] buildSpeedCommand() {
        FilterBuilder filterBuilder = new FilterBuilder();
        RxFFmpegCommandList cmdList = new RxFFmpegCommandList();

        // 第一个输入文件：视频
        cmdList.append("-i");
        cmdList.append(outPath);
        cmdList.append("-max_muxing_queue_size");
        cmdList.append("1024");

        cmdList.addAll(filterBuilder.buildSpeedArgs(editViewModel.speed, FilterBuilder.StreamType.ALL));

        outPath = createVideoOutputPath();
        cmdList.append(outPath);
        editViewModel.needSaveSpeed = false;

        BuglyLog.d(TAG, "getSpeedCmd():" + cmdList.toString());

        return cmdList.build(true);
    }


    /**
     * Fills the banner from the shared banner_03 list; with no data it returns early and leaves
     * the banner's visibility unchanged.
     */
    private void setupBanners() {
        ShareViewModel sharedViewModel = getShareViewModel();

        if (sharedViewModel == null || sharedViewModel.getBannerData() == null || sharedViewModel.getBannerData().getBanner_03() == null
                || sharedViewModel.getBannerData().getBanner_03().size() == 0) {
            return;
        }

        if (banners == null) {
            return;
        }

        banners.clear();
        banners.addAll(sharedViewModel.getBannerData().getBanner_03());
        bannerAdapter = new BannerImageAdapter(banners, activity, AdPlacement.Banner.EDIT_FINISH);
        binding.banner.setAdapter(bannerAdapter);
        binding.banner.setVisibility(View.VISIBLE);

        // The impression is reported only with a live activity, after the banner is already shown.
        if (activity == null) {
            return;
        }

        MobclickAgent.onEvent(activity, "banner_valid");
        AdManager.getInstance().reportBannerEvent(activity, AdManager.BANNER_EVENT);
    }

    private void showRewardAd() {
        QNetAd qNetAd = new QNetAd.Builder()
                .setPosition(2)
                .create();
        qNetAd.showRewardVideoAd(activity);
    }

    /**
     * Example: nextInt(10) returns 6, so randomProgress is 7 and the bar jumps to 7 at once.
     */
    private void startSaveProgress() {
        Random ra = new Random();
        randomProgress = ra.nextInt(10) + 1;
        finishViewModel.savingState.postValue(true);
        updateProgress(randomProgress);
    }

    private void showCloseDialog() {
        // Choosing yes abandons the save: it marks it finished so onBackClick navigates up instead
        // of reopening this dialog, and disposes the running command.
        dialog = new HintDialog(activity, HintDialog.defaultBehavior());
        dialog.title(0, getResources().getString(R.string.video_edit_close_save_dialog_title));
        dialog.message(0, getResources().getString(R.string.video_edit_close_save_dialog_hint), null);
        dialog.positiveButton(0, getResources().getString(R.string.yes),
                (clickedDialog) -> {
                    AdManager.getInstance().reportEvent(activity, AdPlacement.Edit.CLOSE_SAVE);
                    saveFinished = true;
                    if (progressSubscriber != null) {
                        progressSubscriber.dispose();
                    }
                    dialog.dismiss();
                    onBackClick();
                    return null;
                });
        dialog.negativeButton(0, getResources().getString(R.string.no), null);
        dialog.show();
    }

    private void incrementCounter() {
        // Adds one to the app-level AdConfig count and stores it back; does nothing if the
        // LiveData or its value is null.
        LiveData<AdConfig> apl = getAppViewModel().getAdConfig();
        if (apl != null) {
            AdConfig ac = apl.getValue();
            if (ac != null) {
                ac.setCount(ac.getCount() + 1);
                getAppViewModel().setAdConfig(ac);
            }
        }
    }

    @Override
    public void onBackClick() {
        // The go-home flag is set before either path, so it is recorded even when the close dialog
        // appears instead.
        EvaluateShowPath appConfig = AppConfigViewModel.getEvaluateShowPath();
        if (appConfig != null) {
            appConfig.setEditFinishGoHome(true);
        }
        if (saveFinished) {
            try {
                getNavController().navigateUp();
            }catch (Exception e){
                BuglyLog.e(TAG,e.getMessage());
                e.printStackTrace();
            }
        } else {
            showCloseDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops listening to FFmpeg progress and stops the banner ad check when the fragment is
        // destroyed.
        if (progressSubscriber != null) {
            progressSubscriber.dispose();
        }

        if (bannerAdapter != null) {
            bannerAdapter.cancelAdCheck();
        }
    }

    @Override
    public void onResume() {
        // Reports a banner impression again each time the screen resumes with a visible banner.
        if (binding != null && activity  != null && binding.banner.getVisibility() == View.VISIBLE && bannerAdapter != null ) {
            MobclickAgent.onEvent(activity, "banner_valid");
            AdManager.getInstance().reportBannerEvent(activity, AdManager.BANNER_EVENT);
        }

        super.onResume();
    }

    /**
     * Values below randomProgress are dropped, so the bar never falls back from its random start.
     * With randomProgress 7, a report of 3 is ignored, 40 shows the saving hint and hides the
     * action buttons, and 100 or more clears savingState, shows the actions and clamps the bar to
     * 100.
     */
    private void updateProgress(int progress) {
        if (progress < randomProgress) {
            return;
        }

        if (progress < 0) {
            progress = 0;
        } else if (progress > 0 && progress < 100) {
            binding.tvHint.setText(getString(R.string.video_edit_save_ing));
            if (binding.progressBar.getVisibility() == View.GONE) {
                finishViewModel.savingState.postValue(true);
            }
            binding.actionLayout.setVisibility(View.GONE);
        } else {
            finishViewModel.savingState.postValue(false);
            binding.actionLayout.setVisibility(View.VISIBLE);
            progress = 100;
        }

        binding.progressBar.animateTo(progress, 100);
    }

    /**
     * Holds the fragment weakly for the long-running command, yet as an inner class it also writes
     * the outer fields directly.
     */
    private class ProgressSubscriber extends RxFFmpegSubscriber {
        private WeakReference<VideoEditFinishFragment> fragmentRef;

        public ProgressSubscriber(VideoEditFinishFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onFinish() {
            AdManager.getInstance().reportEvent(activity, AdPlacement.Edit.SAVE_FINISH);
            VideoEditFinishFragment fragment = fragmentRef.get();
            if (fragment != null) {
                // Scans the final output so the system media store indexes it; when the scan
                // completes, MainActivity's video list is flagged as changed, which requires the
                // host activity to be MainActivity.
                MediaScannerConnection.scanFile(fragment.activity, new String[]{outPath},
                        new String[]{"video/mp4"}, new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                                ((MainActivity) fragment.activity).getMainViewModel().videoListChanged.postValue(true);
                            }
                        }
                );

                fragment.updateProgress(100);
                binding.tvHint.setText(getString(R.string.video_edit_save_hint));
                // Resets the edit model only after the save, so its settings stay available while
                // commands are still being built.
                editViewModel.reset();
                saveFinished = true;
                incrementCounter();
                BuglyLog.d(TAG, "MyRxFFmpegSubscriber :  onFinish()");
            }

            // Closes the abandon dialog if it is still open when the save ends.
            dismissProgressDialog();
        }

        @Override
        public void onProgress(int progress, long progressTime) {
            VideoEditFinishFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.updateProgress(progress);
            }
        }

        @Override
        public void onCancel() {
            VideoEditFinishFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.noOp();
            }

            BuglyLog.d(TAG, "MyRxFFmpegSubscriberonCancel()");
            // A cancelled save also counts as finished, so exit and back are no longer blocked.
            saveFinished = true;
            dismissProgressDialog();
        }


        @Override
        public void onError(String message) {
            // An error shows a toast but leaves saveFinished unchanged, so exit, preview and share
            // stay blocked.
            VideoEditFinishFragment fragment = fragmentRef.get();
            if (fragment != null) {
                ToastUtils.show(fragment.activity, "编辑失败");
                fragment.noOp();
            }

            BuglyLog.d(TAG, "MyRxFFmpegSubscriber" + message);
        }
    }

    private void noOp(){

    }
    /**
     * Closes the abandon-save dialog only if one was created and is still showing.
     */
    private void dismissProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
