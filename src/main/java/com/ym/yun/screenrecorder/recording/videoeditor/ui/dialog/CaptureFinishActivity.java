/*
 * Shows the result screen after a screenshot or screen recording is saved: a thumbnail of the
 * file, a banner strip and buttons to play, edit, share or delete it. Callers pass the file path
 * and a media type through start(); type 1 means a screenshot and any other value means a video.
 * For videos, onCreate raises the finish count in the ad config and saves it. Later clicks read
 * that count to decide on the rating page and the recordFinishPreview flag. Play and edit hand the
 * path to MainActivity through the shared view model, and every click ends with finish().
 */
package com.ym.yun.screenrecorder.recording.videoeditor.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.ym.yun.screenrecorder.recording.videoeditor.MainActivity;
import com.ym.yun.screenrecorder.recording.videoeditor.R;
import com.ym.yun.screenrecorder.recording.videoeditor.bridge.AppConfigViewModel;
import com.ym.yun.screenrecorder.recording.videoeditor.bridge.ShareViewModel;
import com.ym.yun.screenrecorder.recording.videoeditor.http.entity.bean.BannerInfosBean;
import com.ym.yun.screenrecorder.recording.videoeditor.libbase.BaseActivity;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.video.BannerImageAdapter;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdConfig;
import unnamed.AdManager;
import unnamed.AdPlacement;
import unnamed.ImageLoader;
import unnamed.VideoFileOperations;

public class CaptureFinishActivity extends BaseActivity implements View.OnClickListener {
    public static final String EXTRA_IMAGE_PATH = "EXTRA_IMAGE_PATH";
    public static final String EXTRA_MEDIA_TYPE = "EXTRA_MEDIA_TYPE";
    /**
     * Value of EXTRA_MEDIA_TYPE for a screenshot; onCreate reads a missing extra as 0, so a
     * missing type is handled as a video.
     */
    public static final int MEDIA_TYPE_CAPTURE = 1;
    public int mediaType = 0;
    public VideoFileOperations fileHelper;
    public String imagePath;
    public Banner banner;
    public BannerImageAdapter bannerAdapter;
    /**
     * Filled from the shared banner config in loadBanners, which clears it first so entries from
     * an earlier load are not kept.
     */
    public List<BannerInfosBean> bannerInfos = new ArrayList<>();

    @Override
    public void onClick(View view) {
        // Every branch, including an unknown id, reaches finish() below, so the screen closes
        // after any click.
        switch (view.getId()) {
            case R.id.ib_close:
                // 录屏结果关闭时，计数为1则打开评价页
                if (mediaType != MEDIA_TYPE_CAPTURE && AppConfigViewModel.getConfig() != null && getAppConfigViewModel().getAdConfigLiveData() != null) {
                    AdConfig config = getAppConfigViewModel().getAdConfigLiveData().getValue();
                    if (config.getFinishCount() == 1) {
                        Intent toEvaluate = new Intent(getApplicationContext(), EvaluateDialogActivity.class);
                        // The rating page is started from the application context, which needs
                        // FLAG_ACTIVITY_NEW_TASK.
                        toEvaluate.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(toEvaluate);
                        if (AppConfigViewModel.getConfig() != null && config.getFinishCount() == 1) {
                            AppConfigViewModel.getConfig().setRecordFinishPreview(false);
                        }
                    }
                }
                break;
            case R.id.iv_play:
            case R.id.iv_video_image:
                // MainActivity is started first and the path is then posted to the shared view
                // model instead of the intent; screenshots go to the image preview field and
                // videos to the video one.
                startActivity(new Intent(CaptureFinishActivity.this, MainActivity.class));
                if (mediaType == MEDIA_TYPE_CAPTURE) {
                    getShareViewModel().previewImagePath.setValue(imagePath);
                } else {
                    getShareViewModel().previewVideoPath.setValue(imagePath);
                    if (AppConfigViewModel.getConfig() != null && getAppConfigViewModel().getAdConfigLiveData() != null) {
                        AdConfig config = getAppConfigViewModel().getAdConfigLiveData().getValue();
                        // At the same finish count of 1, previewing sets recordFinishPreview true,
                        // the opposite of the close branch.
                        if (config.getFinishCount() == 1) {
                            AppConfigViewModel.getConfig().setRecordFinishPreview(true);
                        }
                    }
                }
                break;
            case R.id.iv_edit:
                // Same hand-off as preview, but to the edit fields; no finish-count check is made
                // here.
                startActivity(new Intent(CaptureFinishActivity.this, MainActivity.class));
                if (mediaType == MEDIA_TYPE_CAPTURE) {
                    getShareViewModel().editImagePath.setValue(imagePath);
                } else {
                    getShareViewModel().editVideoPath.setValue(imagePath);
                }
                break;
            case R.id.iv_share:
                // Share and delete are passed to the file helper with this activity as context,
                // and the screen closes right after the call returns.
                fileHelper.shareFile(CaptureFinishActivity.this, imagePath);
                break;
            case R.id.iv_delete:
                fileHelper.deleteFile(CaptureFinishActivity.this, imagePath);
                break;
            default:
                break;
        }
        finish();
    }

    /**
     * Shows banner_02 from the shared config only when that list is non-empty; otherwise the
     * banner view keeps its layout visibility. A banner click closes this screen. Each load that
     * fills the list logs a banner_valid analytics event and reports a banner show.
     */
    private void loadBanners() {
        ShareViewModel viewModel = getShareViewModel();
        if (viewModel != null && viewModel.getBannerConfig() != null) {
            if (viewModel.getBannerConfig().getBanner_02() != null && viewModel.getBannerConfig().getBanner_02().size() != 0) {
                if (bannerInfos != null) {
                    bannerInfos.clear();
                    bannerInfos.addAll(viewModel.getBannerConfig().getBanner_02());
                    bannerAdapter = new BannerImageAdapter(bannerInfos, this, AdPlacement.Page.CAPTURE_FINISH);
                    bannerAdapter.setOnBannerClickListener(() -> {
                        finish();
                    });
                    banner.setAdapter(bannerAdapter);
                    banner.setVisibility(View.VISIBLE);
                    MobclickAgent.onEvent(this, "banner_valid");
                    AdManager.getInstance().reportEvent(this, AdManager.EVENT_BANNER_SHOW);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_finish);
        // The type defaults to 0 when absent, and every check in this class treats anything but 1
        // as a video.
        imagePath = getIntent().getStringExtra(EXTRA_IMAGE_PATH);
        mediaType = getIntent().getIntExtra(EXTRA_MEDIA_TYPE, 0);
        fileHelper = VideoFileOperations.getInstance();
        if (mediaType == MEDIA_TYPE_CAPTURE) {
            TextView tvTitle = findViewById(R.id.tv_dialog_title);
            tvTitle.setText(R.string.text_has_save_capture);
        } else {
            ImageView iv_play = findViewById(R.id.iv_play);
            iv_play.setVisibility(View.VISIBLE);
            iv_play.setOnClickListener(this);
            // Each time a video result is shown the finish count goes up by one and is saved, for
            // example 0 to 1 on the first recording, which is the value the click handlers compare
            // with 1.
            if (getAppConfigViewModel().getAdConfigLiveData() != null) {
                AdConfig config = getAppConfigViewModel().getAdConfigLiveData().getValue();
                config.setFinishCount(config.getFinishCount() + 1);
                getAppConfigViewModel().saveAdConfig(config);
            }
        }
        // The banner view must be found before loadBanners, which sets its adapter and visibility.
        banner = findViewById(R.id.bn_video);
        loadBanners();
        ImageView iv_video = findViewById(R.id.iv_video_image);
        // Loads the saved file into the thumbnail with a 0.33-scale preview first, cropped to fill
        // the view.
        ImageLoader.with(iv_video).load(imagePath)
                .thumbnail(0.33f)
                .centerCrop()
                .into(iv_video);

        // Play is wired only for videos in the branch above; these five listeners are set for both
        // types.
        findViewById(R.id.ib_close).setOnClickListener(this);
        findViewById(R.id.iv_delete).setOnClickListener(this);
        findViewById(R.id.iv_edit).setOnClickListener(this);
        findViewById(R.id.iv_share).setOnClickListener(this);
        findViewById(R.id.iv_video_image).setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter exists only if loadBanners found banners, hence the null check before
        // releasing it.
        if (bannerAdapter != null) {
            bannerAdapter.release();
        }
    }

    /**
     * Builds the intent with the path and type; NEW_TASK lets callers pass a non-activity context.
     */
    public static void start(Context context, String imagePath, int mediaType) {
        Intent intent = new Intent(context, CaptureFinishActivity.class);
        intent.putExtra(EXTRA_IMAGE_PATH, imagePath);
        intent.putExtra(EXTRA_MEDIA_TYPE, mediaType);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
