package com.galvonor.screenrecorder.floating;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjection;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import androidx.lifecycle.LiveData;
import androidx.test.core.app.ApplicationProvider;

import com.galvonor.screenrecorder.database.AppDatabase;
import com.pridelor.libbase.recorder.RecordManager;
import com.pridelor.libbase.recorder.RecorderOptions;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppComponent;
import unnamed.NewVideo;
import unnamed.NotifyReceiver;
import unnamed.RecorderConfigFactory;

/**
 * What the floating-tool tests share: a fresh app state, the windows over other apps, the broadcasts
 * sent; the fresh app state, the ready recorder and the wait for a value serve other tests too.
 */
public final class Overlays {
    private Overlays() {
    }

    static AppComponent app() {
        return ApplicationProvider.getApplicationContext();
    }

    /** A fresh database (its singleton outlives Robolectric's Application) and fresh app view models. */
    public static void freshApp() throws Exception {
        Field instance = AppDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        app().getDatabase().getOpenHelper().getWritableDatabase();   // opened now in this test's folder, before anything left over from a test before asks
        await(app().getDatabase().getDbReadyLiveData());   // seeded, so readiness reaches this test's screens
        app().getViewModelStore().clear();
    }

    /** Sets the free tries left and waits until the app reads them back. */
    public static void setFreeTries(int count) throws InterruptedException {
        LiveData<NewVideo> freeUse = app().getAppViewModel().getNewVideo();
        NewVideo value = freeUse.getValue();
        value.remainingCount = count;
        app().getAppExecutors().diskIO().execute(() -> app().getDatabase().newVideoDao().insert(value));
        for (int i = 0; i < 500 && freeUse.getValue() == value; i++) {
            Thread.sleep(10);
            idle();
        }
    }

    /** The recorder with an encoder and a granted screen capture (the device's parts under test), silent. */
    public static RecordManager readyRecorder() {
        MediaFormat avc = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080);
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("test.avc.encoder").setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(avc).setIsEncoder(true)
                        .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface}).build())
                .build());
        RecordManager recorder = RecordManager.getInstance();
        RecorderOptions options = RecorderConfigFactory.create(app());
        options.audioSource = 0;
        recorder.init(options);
        recorder.setAndroid14Compat(false);
        IMediaProjection device = (IMediaProjection) Proxy.newProxyInstance(Overlays.class.getClassLoader(),
                new Class<?>[]{IMediaProjection.class}, (proxy, method, args) ->
                        method.getReturnType() == boolean.class ? Boolean.TRUE : method.getReturnType() == int.class ? 0 : null);
        recorder.setMediaProjection(new MediaProjection(app(), device));
        return recorder;
    }

    static List<View> windows() {
        WindowManager wm = (WindowManager) app().getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    /** The view with this id in the windows on screen, or null. */
    @SuppressWarnings("unchecked")
    static <T extends View> T find(int id) {
        for (View window : windows()) {
            View view = window.getId() == id ? window : window.findViewById(id);
            if (view != null) {
                return (T) view;
            }
        }
        return null;
    }

    /** The view showing exactly this text in the windows on screen. */
    static View findText(String text) {
        for (View window : windows()) {
            java.util.ArrayList<View> found = new java.util.ArrayList<>();
            window.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            for (View view : found) {
                if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
                    return view;
                }
            }
        }
        throw new AssertionError("nothing shows " + text);
    }

    /** Runs the service of this type the app last asked to start, as the system would: created, then started with that intent. */
    static <T extends android.app.Service> T startNext(Class<T> type) {
        Intent intent = null;
        for (Intent started : shadowOf(app()).getAllStartedServices()) {
            if (started.getComponent() != null && type.getName().equals(started.getComponent().getClassName())) {
                intent = started;
            }
        }
        assertNotNull(type.getSimpleName() + " not started", intent);
        T service = org.robolectric.Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
        idle();
        return service;
    }

    /** The NOTIFY_* receiver, registered as the main screen registers it. */
    static NotifyReceiver registerNotifyReceiver() {
        NotifyReceiver receiver = new NotifyReceiver();
        android.content.IntentFilter filter = new android.content.IntentFilter();
        for (String action : new String[]{"NOTIFY_PAUSE", "NOTIFY_RESUME", "NOTIFY_STOP", "NOTIFY_RECODE",
                "NOTIFY_RECODE_ONCE", "NOTIFY_SCREEN", "NOTIFY_MAIN", "NOTIFY_TOOL", "NOTIFY_EXIT", "NOTIFY_SKIP_SETTING"}) {
            filter.addAction(action);
        }
        app().registerReceiver(receiver, filter);
        return receiver;
    }

    static List<String> broadcasts() {
        List<String> actions = new ArrayList<>();
        for (Intent intent : shadowOf(app()).getBroadcastIntents()) {
            actions.add(intent.getAction());
        }
        return actions;
    }

    public static <T> T await(LiveData<T> data) throws InterruptedException {
        for (int i = 0; i < 500 && data.getValue() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        assertNotNull(data.getValue());
        return data.getValue();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
