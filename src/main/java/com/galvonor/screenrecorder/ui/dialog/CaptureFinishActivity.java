/*
 * Shows the result page after a recording, GIF or capture is saved. start() passes a file path and
 * a type code through the Intent, and onCreate reads both into fields. onCreate then changes the
 * title and buttons for that type, shows banners to non-VIP users, requests a native ad and loads
 * a preview image. onClick uses the same path and type to open MainActivity, or to delete or share
 * the file. It passes the path to MainActivity by setting values on the SharedViewModel, and most
 * taps then close this page.
 */
package com.galvonor.screenrecorder.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridelor.libbase.adlibrary.AdLoader;
import com.pridelor.libbase.adlibrary.adslot.AdSlot;
import com.pridelor.libbase.adlibrary.view.QNetAdLayout;
import com.pridelor.libbase.appbase.ad.AdManager;
import com.galvonor.screenrecorder.MainActivity;
import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.http.entity.bean.BannerInfosBean;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdConfigManager;
import unnamed.AdSlots;
import unnamed.AdViewModel;
import unnamed.AppConfig;
import unnamed.BannerAdapter;
import unnamed.BaseActivity;
import unnamed.SharedViewModel;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import unnamed.FileManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.Glide;
import unnamed.LifecycleTracker;
import com.pridelor.libbase.qlog.QLog;
import unnamed.RecordManager;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pridelor.libbase.libvipinfo.VipInfoManager;

/**
 * 录制完成页面
 */
public class CaptureFinishActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = CaptureFinishActivity.class.getSimpleName();
    /**
     * Intent key for the media file path; written by start() and read once in onCreate.
     */
    public static final String EXTRA_IMAGE_PATH = "EXTRA_IMAGE_PATH";

    /**
     * Type codes are 0 (the default when no extra is given), 1 and 2; onCreate and onClick pick
     * behaviour by comparing against these values.
     */
    public static final int MEDIA_TYPE_VIDEO = 1;
    public static final int MEDIA_TYPE_GIF = 2;

    public static final String EXTRA_MEDIA_TYPE = "EXTRA_MEDIA_TYPE";

    /**
     * Assigned only when the user is not VIP, so it stays null otherwise.
     */
    private Banner bannerView;
    private BannerAdapter bannerAdapter;
    private String imagePath;
    private FileManager fileManager;
    /**
     * Starts as 0 and is set in onCreate from the Intent, then changed to MEDIA_TYPE_GIF if the
     * path ends with "gif".
     */
    private int mediaType = 0;
    /**
     * Owned by this activity and handed to BannerAdapter; each load clears it and refills it from
     * the shared view model.
     */
    private List<BannerInfosBean> bannerInfos = new ArrayList<>();
    private AdViewModel adViewModel;
    private LifecycleTracker lifecycleTracker;

    // 扩展点击区域
    private void expandTouchArea(View child, int touchSizePx) {
        // Posting to the parent delays the work until after layout, when getHitRect returns real
        // bounds. The rect grows by touchSizePx on every side, so a 100x100 view with 20 px
        // becomes 140x140. A parent holds only one TouchDelegate, so if several children share a
        // parent, the last posted call wins.
        if (child == null) return;
        View parent = (View) child.getParent();
        parent.post(() -> {
            Rect r = new Rect();
            child.getHitRect(r);
            r.left -= touchSizePx;
            r.top -= touchSizePx;
            r.right += touchSizePx;
            r.bottom += touchSizePx;
            parent.setTouchDelegate(new TouchDelegate(r, child));
        });
    }

    /**
     * 加载 Banner 广告（仅在非 VIP 场景调用）
     */
    private void loadBanners() {
        final SharedViewModel vm = getSharedViewModel();
        // Banners are set up only when banner list 02 exists and is non-empty; otherwise the
        // banner view and its divider keep their layout visibility.
        if (vm != null && vm.getBannerInfos() != null && vm.getBannerInfos().getBanner_02() != null && vm.getBannerInfos().getBanner_02().size() != 0) {
            if (bannerInfos != null) {
                bannerInfos.clear();
                bannerInfos.addAll(vm.getBannerInfos().getBanner_02());
                bannerAdapter = new BannerAdapter(bannerInfos, CaptureFinishActivity.this, AdSlots.BannerSlot.CAPTURE_FINISH);
                // Tapping a banner closes this page.
                bannerAdapter.setOnBannerClickListener(() -> onBannerFinished());
                bannerView.setAdapter(bannerAdapter);
                bannerView.setVisibility(View.VISIBLE);
                findViewById(R.id.banner_divider).setVisibility(View.VISIBLE);
                // The shown event is reported once for each successful setup.
                AdConfigManager.getInstance().report(CaptureFinishActivity.this, AdConfigManager.BANNER_SHOWN);
            }
        }
    }


    private void onBannerFinished() {
        finish();
    }

    /**
     * 分享图片
     */
    private void shareImage(String path) {
        // Used for type 0 and GIF results; type 1 shares through FileManager in onClick instead.
        getSharedViewModel().share(this, path);
    }

    /**
     * 加载广告
     */
    private void loadAd(QNetAdLayout adLayout) {
        // When ads are disabled, the ad container and its divider collapse, but the banner divider
        // stays visible.
        if (!AdManager.getInstance().isAdEnabled()) {
            findViewById(R.id.ad_container).setVisibility(View.GONE);
            findViewById(R.id.ad_divider).setVisibility(View.GONE);
            findViewById(R.id.banner_divider).setVisibility(View.VISIBLE);
            return;
        }
        // The listeners only toggle three views. onLoaded reveals the container. onClosed and
        // onShowFailed set the same layout as the disabled case.
        AdLoader.getInstance().loadAd(new AdSlot.Builder().setSlotName("native_04").setContainer(adLayout).setLoadListener(new AdSlot.LoadListener() {
            @Override
            public void onLoaded() {
                findViewById(R.id.ad_container).setVisibility(View.VISIBLE);
                // The banner divider follows the banner's visibility, so a hidden banner leaves no
                // stray line above the ad.
                if (getBannerView(CaptureFinishActivity.this).getVisibility() == View.VISIBLE) {
                    //显示横线
                    findViewById(R.id.banner_divider).setVisibility(View.VISIBLE);
                } else {
                    //隐藏banner后 隐藏横线
                    findViewById(R.id.banner_divider).setVisibility(View.GONE);
                }
            }

            // A failed load changes no views, so the layout keeps its initial visibility.
            @Override
            public void onLoadFailed(int i, String s) {
            }
        }).setInteractionListener(new AdSlot.InteractionListener() {

            @Override
            public void onClosed() {
                findViewById(R.id.ad_container).setVisibility(View.GONE);
                findViewById(R.id.ad_divider).setVisibility(View.GONE);
                findViewById(R.id.banner_divider).setVisibility(View.VISIBLE);

            }

            @Override
            public boolean onAdClick(int i, String s) {
                // The click is forwarded to the AdViewModel with this page's lifecycle tracker,
                // read through the static accessors below.
                getAdViewModel(CaptureFinishActivity.this).handleAdClick(s, getLifecycleTracker(CaptureFinishActivity.this));
                return true;
            }

            @Override
            public void onShowFailed(int i, String s) {
                findViewById(R.id.ad_container).setVisibility(View.GONE);
                findViewById(R.id.ad_divider).setVisibility(View.GONE);
                findViewById(R.id.banner_divider).setVisibility(View.VISIBLE);
            }

            @Override
            public void onShown() {

            }

            @Override
            public void onCompleted() {

            }
        }).build());
    }

    /**
     * Starts the page with a path and a type code.
     */
    public static void start(Context context, String path, int mediaType) {
        Intent intent = new Intent(context, CaptureFinishActivity.class);
        intent.putExtra(EXTRA_IMAGE_PATH, path);
        intent.putExtra(EXTRA_MEDIA_TYPE, mediaType);
        // FLAG_ACTIVITY_NEW_TASK lets Android start the activity from a non-Activity context, such
        // as a service.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // Logged after startActivity returns.
        QLog.log("弹不出Activity：" + TAG, "CaptureFinishActivity--start:");
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        int id = v.getId();
        // The play and preview taps open MainActivity, then set a path on the SharedViewModel.
        // Types 1 and 2 set selectMediaPath. Type 0 sets playVideoPath, and also sets the preview
        // flag when the record count is 1.
        if (id == R.id.iv_play || id == R.id.iv_video_image_click) {
            intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            if (mediaType == MEDIA_TYPE_VIDEO || mediaType == MEDIA_TYPE_GIF) {
                SharedViewModel messageObject = getSharedViewModel();
                messageObject.selectMediaPath.setValue(imagePath);
            } else {
                getSharedViewModel().playVideoPath.setValue(imagePath);
                if (RecordManager.getInstance() != null) {
                    // onCreate adds one to the count for type 0, so a value of 1 here means the
                    // count was 0 before this page opened.
                    if (getSettingsViewModel().getAppConfig() != null && getSettingsViewModel().getAppConfig().getValue().getRecordCount() == 1) {
                        RecordManager.getInstance().setRecordFinishPreview(true);
                    }
                }
            }
        } else if (id == R.id.iv_edit) {
            intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            // Type 1 goes to editImagePath and any other type to editVideoPath; the edit button is
            // hidden for GIFs, so only type 0 reaches the else branch.
            if (mediaType == MEDIA_TYPE_VIDEO) {
                getSharedViewModel().editImagePath.setValue(imagePath);
            } else {
                getSharedViewModel().editVideoPath.setValue(imagePath);
            }
        } else if (id == R.id.iv_delete) {
            // After deleting the file, the page closes through the check at the end.
            fileManager.deleteFile(this, imagePath);
        } else if (id == R.id.iv_share) {
            if (mediaType != MEDIA_TYPE_VIDEO) {
                shareImage(imagePath);
            } else {
                fileManager.shareFile(this, imagePath);
            }
        } else if (id == R.id.ib_close) {
            // Closing a type 0 or GIF page clears the preview flag, but only when the record count
            // is 1; type 1 skips this.
            if (mediaType != MEDIA_TYPE_VIDEO) {
                if (RecordManager.getInstance() != null) {
                    if (getSettingsViewModel().getAppConfig() != null) {
                        AppConfig config = getSettingsViewModel().getAppConfig().getValue();
                        if (config.getRecordCount() == 1 && RecordManager.getInstance() != null) {
                            if (config.getRecordCount() == 1) {
                                RecordManager.getInstance().setRecordFinishPreview(false);
                            }
                        }
                    }
                }
            }
        }
        // Every tap closes the page except share, which closes it only when the SharedViewModel's
        // isFinishAfterShare returns true.
        if (id != R.id.iv_share || getSharedViewModel().isFinishAfterShare()) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_finish);
        adViewModel = getViewModel(AdViewModel.class);
        lifecycleTracker = new LifecycleTracker();
        LifecycleTracker.register(this, lifecycleTracker);
        // The path may be null if no extra was given; TextUtils.isEmpty below covers that.
        imagePath = getIntent().getStringExtra(EXTRA_IMAGE_PATH);
        mediaType = getIntent().getIntExtra(EXTRA_MEDIA_TYPE, 0);
        fileManager = FileManager.getInstance();
        View editView = findViewById(R.id.iv_edit);
        // The file suffix overrides the passed type; for example, "a.gif" sent as type 0 becomes
        // 2, so the record count is not increased.
        if (!TextUtils.isEmpty(imagePath) && imagePath.endsWith("gif")) {
            mediaType = MEDIA_TYPE_GIF;
        }
        // Type 0 shows the play button and saves the record count plus one through the settings
        // view model each time onCreate runs.
        if (mediaType == 0) {
            ImageView playView = findViewById(R.id.iv_play);
            playView.setVisibility(View.VISIBLE);
            playView.setOnClickListener(this);
            if (getSettingsViewModel().getAppConfig() != null) {
                AppConfig config = getSettingsViewModel().getAppConfig().getValue();
                config.setRecordCount(config.getRecordCount() + 1);
                getSettingsViewModel().updateAppConfig(config);
            }
        } else if (mediaType == MEDIA_TYPE_GIF) {
            // For GIFs the play button is shown and the edit button is hidden.
            findViewById(R.id.iv_play).setVisibility(View.VISIBLE);
            TextView titleView = findViewById(R.id.tv_dialog_title);
            titleView.setText(R.string.text_has_save_gif);
            editView.setVisibility(View.GONE);
        } else {
            // Type 1, or any unknown code, only changes the title; the play button keeps its
            // layout visibility.
            TextView titleView = findViewById(R.id.tv_dialog_title);
            titleView.setText(R.string.text_has_save_capture);
        }
        if (!VipInfoManager.getInstance().getVipInfo().isVip) {
            bannerView = findViewById(R.id.bn_video);
            loadBanners();
        }
        final QNetAdLayout adLayout = findViewById(R.id.ad_container);
        // The native ad is requested whether or not the user is VIP.
        loadAd(adLayout);
        final ImageView imageView = findViewById(R.id.iv_video_image);
        if (mediaType == MEDIA_TYPE_GIF) {
            // The GIF is decoded, but only its first frame is shown, as a still image;
            // DiskCacheStrategy.ALL caches both the source and the decoded result.
            Glide.with(this).asGif().load(imagePath).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(new CustomTarget<GifDrawable>() {

                @Override
                public void onResourceReady(GifDrawable bitmap, Transition<? super GifDrawable> transition) {
                    Bitmap rawBitmap = bitmap.getFirstFrame();
                    Glide.with(CaptureFinishActivity.this).load(rawBitmap).into(imageView);
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {

                }
            });
        } else {
            // Glide loads a copy at a third of the size first, then the full image, cropped to
            // fill the view.
            Glide.with(imageView).load(imagePath).thumbnail(0.33f).centerCrop().into(imageView);
        }
        findViewById(R.id.ib_close).setOnClickListener(this);


        View deleteView = findViewById(R.id.iv_delete);
        deleteView.setOnClickListener(this);

        editView.setOnClickListener(this);
        View shareView = findViewById(R.id.iv_share);
        shareView.setOnClickListener(this);
        findViewById(R.id.iv_video_image_click).setOnClickListener(this);
        // Adds 20 px of extra touch area on each side of the delete, edit and share buttons.
        int touch = 20;
        expandTouchArea(deleteView, touch);
        expandTouchArea(editView, touch);
        expandTouchArea(shareView, touch);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // bannerAdapter is non-null only if loadBanners set it up, so its ad checks are cancelled
        // only in that case.
        if (bannerAdapter != null) {
            bannerAdapter.cancelAdCheck();
        }
        if (lifecycleTracker != null) {
            // Unregisters the tracker that onCreate registered, so the pair stays balanced.
            LifecycleTracker.unregister(this, lifecycleTracker);
        }
    }

    /**
     * Static accessors let the anonymous ad listeners read this activity's fields.
     */
    public static AdViewModel getAdViewModel(CaptureFinishActivity activity) {
        return activity.adViewModel;
    }

    public static LifecycleTracker getLifecycleTracker(CaptureFinishActivity activity) {
        return activity.lifecycleTracker;
    }

    public static Banner getBannerView(CaptureFinishActivity activity) {
        return activity.bannerView;
    }
}
