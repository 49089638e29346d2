package unnamed;

import android.content.Context;
import android.content.Intent;

import com.galvonor.screenrecorder.service.SavingGifService;
import com.galvonor.screenrecorder.ui.dialog.CaptureFinishActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;

/**
 * The GIF recording that the region overlay starts (a "record once" recording, marked by
 * RecordViewModel.recordOnceFlag): it lasts at most {@link #GIF_SECONDS}; its saved video is then
 * turned into a GIF in the screenshots folder while SavingGifService shows, and the GIF, not the
 * video, opens in CaptureFinishActivity.
 */
public final class GifRecordManager {
    public static final int GIF_SECONDS = 15;
    public static final GifRecordManager INSTANCE = new GifRecordManager();

    private GifRecordManager() {
    }

    /** Follows the recorder from now on. */
    public void start() {
        EventBusUtils.register(this);
    }

    /** Runs before the other subscribers, so the saved video of a GIF recording reaches none of them. */
    @Subscribe(priority = 1)
    public void onMessageEvent(RecordStateEvent event) {
        RecordViewModel record = AppComponent.getInstance().getRecordViewModel();
        // Ordinary recordings pass through untouched.
        if (!Boolean.TRUE.equals(record.recordOnceFlag.getValue())) {
            return;
        }
        if (event.getState() == 1) {
            // At state 1 the timer is armed for 15 * 1000 = 15,000 ms.
            TimingRecordManager.INSTANCE.arm(GIF_SECONDS * 1000L);
        } else if (event.getState() == 6 && event.getPath() != null) {
            // Cancelling delivery only works from a subscriber on the posting thread, which is the
            // default thread mode here, and priority 1 makes this one run first.
            EventBus.getDefault().cancelEventDelivery(event);
            // Clearing the flag makes the next recording an ordinary one. postValue applies the
            // change later, on the main thread.
            record.recordOnceFlag.postValue(false);
            toGif(event.getPath());
        }
    }

    private static void toGif(String video) {
        Context app = AppComponent.getInstance();
        // Example: rec1.mp4 becomes rec1.gif in the screenshots folder. Only a trailing .mp4 is
        // removed, so rec1.mov would give rec1.mov.gif.
        String gif = new File(PathUtils.getScreenshotDir(app), new File(video).getName().replaceAll("\\.mp4$", "") + ".gif").getPath();
        Intent banner = new Intent(app, SavingGifService.class);
        // The service stays up for the conversion and is stopped on every outcome.
        app.startService(banner);
        new FFmpegTask(new EditListener() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onFinish() {
                app.stopService(banner);
                // The video is deleted only after the GIF succeeded. On error it is kept and
                // opened, and on cancel it is kept.
                new File(video).delete();
                CaptureFinishActivity.start(app, gif, CaptureFinishActivity.MEDIA_TYPE_GIF);
            }

            @Override
            public void onCancel() {
                app.stopService(banner);
            }

            @Override
            public void onError() {
                app.stopService(banner);
                // Type 0 is a recording's page (MEDIA_TYPE_VIDEO is a screenshot's).
                CaptureFinishActivity.start(app, video, 0);
            }
        }).add(FFmpegTask.gif(video, 0, 0, gif)).start();
    }
}
