package com.galvonor.screenrecorder.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.projection.IMediaProjection;
import android.os.Binder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import androidx.test.core.app.ApplicationProvider;

import com.galvonor.screenrecorder.MainActivity;
import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.floating.Overlays;
import com.galvonor.screenrecorder.service.FloatMenuService;
import com.galvonor.screenrecorder.service.ForegroundNotificationService;
import com.galvonor.screenrecorder.service.RecordService;
import com.galvonor.screenrecorder.service.ScreenObserverService;
import com.galvonor.screenrecorder.ui.StartActivity;
import com.galvonor.screenrecorder.ui.dialog.MediaProjectionActivity;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.recorder.RecordManager;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import unnamed.AppComponent;
import unnamed.EvaluateData;
import unnamed.FloatMenuManager;

/**
 * What the recording and screenshot tests share: the devices (screen, microphone, codecs, storage,
 * the consent) stood in for by Robolectric, the app's state made fresh and the app started from its
 * launcher, and the test in the system's place starting the pages and services that the app asks
 * for.
 */
public abstract class RecordDevicesTest {
    /**
     * The application context is the app's own AppComponent, which gives the view models.
     */
    protected final AppComponent app = ApplicationProvider.getApplicationContext();
    /**
     * One engine per process; tearDown releases it and clears its projection.
     */
    protected final RecordManager engine = RecordManager.getInstance();
    protected ActivityController<MainActivity> mainPage;
    protected MainActivity main;

    @Before
    public void setUp() throws Exception {
        Overlays.freshApp();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowSettings.setCanDrawOverlays(true);
        // The arguments are total, free and available blocks: 1 << 20 = 1 048 576 in all, half of
        // them free. RecordTest registers 100 free blocks to fill the storage.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        // A 1920×1080 AVC encoder that takes Surface input, and a 44.1 kHz stereo AAC encoder with
        // no color formats.
        addEncoder(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080), "test.avc.encoder",
                MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        addEncoder(MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 2), "test.aac.encoder", 0);
        // Waits for the settings to load before any page reads them.
        settings();
        // The floating ball's window manager is one per process.
        Field ball = FloatMenuManager.class.getDeclaredField("instance");
        ball.setAccessible(true);
        // Clearing the static field keeps the previous test's ball out of this test's windows.
        ball.set(null, null);
        // The launcher opens MainActivity, which registers NotifyReceiver.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // MainActivity is built from the intent the launcher page started.
        mainPage = Robolectric.buildActivity(MainActivity.class, shadowOf(start).getNextStartedActivity()).setup();
        main = mainPage.get();
        idle();
        // So nextActivity sees only the pages a test opens.
        shadowOf(app).clearNextStartedActivities();
    }

    /** The floating ball, as the app starts it. */
    protected void startFloatingBall() {
        // start only asks for the service; the next line runs it as the system would.
        FloatMenuService.start(app);
        startService(FloatMenuService.class);
        idle();
    }

    /** Taps the floating ball, then the item of its menu (the window opened last) with this label. */
    protected void tapBallMenu(int label) {
        FloatMenuManager.getInstance(app).getMenuView().performClick();
        idle();
        // The menu is the last window added, so only that window is searched.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Activity.WINDOW_SERVICE))).getViews();
        ArrayList<View> items = new ArrayList<>();
        windows.get(windows.size() - 1).findViewsWithText(items, app.getString(label), View.FIND_VIEWS_WITH_TEXT);
        // The label text must match exactly one view, so a tap cannot land on the wrong item.
        assertEquals(1, items.size());
        items.get(0).performClick();
        idle();
    }

    /** The engine, the countdown and the windows over other apps outlive a test. */
    @After
    public void tearDown() {
        // Fifteen seconds lets countdowns and delayed posts run out before the engine is released.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        engine.release();
        engine.setMediaProjection(null);
        // VipInfoManager is shared, and one test turns VIP on.
        VipInfoManager.getInstance().getVipInfo().isVip = false;
        mainPage.pause().stop().destroy();
        WindowManager windowManager = (WindowManager) app.getSystemService(Activity.WINDOW_SERVICE);
        // Copied because removing a window changes the list being walked.
        for (View window : new ArrayList<>(((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews())) {
            windowManager.removeViewImmediate(window);
        }
        idle();
    }

    /**
     * From the consent page to a running recording, as the system starts what the app asks for;
     * true when the first recording's hint was shown.
     */
    protected boolean startRecording() throws Exception {
        // startService drops every queued intent ahead of the one it runs, so these must be
        // started in the order the app asks for them.
        boolean hint = consent();
        startService(ForegroundNotificationService.class);
        startService(RecordService.class);
        startService(ScreenObserverService.class);
        // RecordService starts the engine 300 ms after its start command.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return hint;
    }

    /** The consent page: the first recording's hint (true if shown), the system's consent, the page's close. */
    protected boolean consent() throws Exception {
        return consent(Activity.RESULT_OK, grantedProjection());
    }

    protected boolean consent(int result, Intent data) throws Exception {
        ActivityController<MediaProjectionActivity> page = Robolectric.buildActivity(MediaProjectionActivity.class,
                nextActivity(MediaProjectionActivity.class)).setup();
        MediaProjectionActivity activity = page.get();
        WindowManager windowManager = (WindowManager) activity.getSystemService(Activity.WINDOW_SERVICE);
        View hint = null;
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            // The hint is the window holding tv_save; if there is none, the consent comes first.
            if (view.findViewById(R.id.tv_save) != null) hint = view;
        }
        if (hint != null) hint.findViewById(R.id.tv_save).performClick();
        Intent ask = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Takes the same start off the application's queue, so later nextActivity calls see only
        // newer pages.
        shadowOf(app).getNextStartedActivity();
        shadowOf(activity).receiveResult(ask, result, data);
        assertTrue(activity.isFinishing());
        page.pause().stop();
        // The result is handled 500 ms after the page stops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return hint != null;
    }

    /** The consent result the system hands back: a projection token of the screen. */
    protected static Intent grantedProjection() {
        Binder token = new Binder();
        IMediaProjection projection = (IMediaProjection) Proxy.newProxyInstance(RecordTest.class.getClassLoader(),
                new Class<?>[]{IMediaProjection.class}, (proxy, method, args) -> method.getName().equals("asBinder") ? token
                        : method.getReturnType() == boolean.class ? Boolean.TRUE : method.getReturnType() == int.class ? 0 : null);
        // Binds the proxy to the token, so an in-process lookup of the interface returns it.
        token.attachInterface(projection, "android.media.projection.IMediaProjection");
        Bundle extras = new Bundle();
        extras.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", token);
        return new Intent().putExtras(extras);
    }

    protected void send(String action) {
        // setPackage keeps the broadcast within this app's receivers.
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()).putExtra("type", "broadcast"));
        idle();
    }

    protected Intent nextActivity(Class<? extends Activity> page) {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("no page opened, expected " + page.getSimpleName(), next);
        assertEquals(page.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Whether the app asked for a service of this type (not yet run by the test). */
    protected boolean started(Class<? extends Service> type) {
        for (Intent intent : shadowOf(app).getAllStartedServices()) {
            if (intent.getComponent().getClassName().equals(type.getName())) return true;
        }
        return false;
    }

    protected <T extends Service> T startService(Class<T> type) {
        Intent next;
        // Intents for other services ahead of the match are discarded, not kept.
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            if (next.getComponent().getClassName().equals(type.getName())) {
                return Robolectric.buildService(type, next).create().startCommand(0, 1).get();
            }
        }
        throw new AssertionError(type.getSimpleName() + " was not started");
    }

    /** The settings and usage counts, once read from the database. */
    protected EvaluateData settings() throws InterruptedException {
        // Polls up to 500 × 10 ms = 5 s, until both the settings and the app config are loaded.
        for (int i = 0; i < 500 && (app.getSettingsViewModel().getSettings().getValue() == null
                || app.getSettingsViewModel().getAppConfig().getValue() == null); i++) {
            Thread.sleep(10);
            idle();
        }
        return app.getSettingsViewModel().getSettings().getValue();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void addEncoder(MediaFormat format, String name, int colorFormat) {
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(name).setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(format).setIsEncoder(true)
                        .setColorFormats(colorFormat == 0 ? new int[0] : new int[]{colorFormat}).build())
                .build());
    }
}
