package com.galvonor.screenrecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.test.core.app.ApplicationProvider;

import com.ym.yun.screenrecorder.recording.videoeditor.ScreenRecordApp;

import com.galvonor.screenrecorder.database.AppDatabase;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppComponent;
import unnamed.BaseActivity;
import unnamed.BaseService;
import unnamed.EvaluateData;
import unnamed.RecordStateEvent;

/** The Application named in the manifest and the app-wide state it hands to screens and services. */
@RunWith(RobolectricTestRunner.class)
public class AppComponentTest {
    public static class ProbeActivity extends BaseActivity {
    }

    public static class ProbeService extends BaseService {
    }

    private final AppComponent app = ApplicationProvider.getApplicationContext();

    /**
     * AppDatabase's singleton outlives the Application that Robolectric makes for each test; each
     * test starts on a fresh database, with the app's view models made anew over it.
     */
    @Before
    public void freshDatabase() throws Exception {
        Field instance = AppDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        app.getViewModelStore().clear();
    }

    @Test
    public void manifestApplicationStartsWithViewModelsExecutorsAndDatabase() throws Exception {
        assertTrue(app instanceof ScreenRecordApp);
        assertSame(app, AppComponent.getInstance());
        assertNotNull(app.getAppExecutors().diskIO());
        assertNotNull(app.getDatabase());
        EvaluateData settings = await(app.getSettingsViewModel().getSettings());
        assertTrue(settings.isFloatWindow());
        assertTrue(app.isFloatWindowOn());
        assertEquals(Boolean.TRUE, await(app.getAppViewModel().appReady));
    }

    @Test
    public void serviceAndActivityShareOneAppState() {
        ProbeService service = Robolectric.buildService(ProbeService.class).create().get();
        ProbeActivity activity = Robolectric.buildActivity(ProbeActivity.class).create().get();
        assertSame(service.getSharedViewModel(), activity.getSharedViewModel());
        assertSame(service.getSettingsViewModel(), activity.getSettingsViewModel());
        assertSame(service.getRecordViewModel(), app.getRecordViewModel());

        // The join-VIP gate (a service) lets the action waiting in a screen go on.
        app.continueAfterVipDialog();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Boolean.TRUE, activity.getSharedViewModel().freeEventResult.getValue());
    }

    @Test
    public void updatedSettingsAreCurrentAndStored() throws Exception {
        EvaluateData settings = await(app.getSettingsViewModel().getSettings());
        settings.setAudioSource(3);
        app.getSettingsViewModel().updateSettings(settings);
        assertSame(settings, app.getSettingsViewModel().getSettings().getValue());

        LiveData<EvaluateData> stored = app.getDatabase().evaluateDao().getAll();
        stored.observeForever(value -> { });
        for (int i = 0; i < 500 && (stored.getValue() == null || stored.getValue().getAudioSource() != 3); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, stored.getValue().getAudioSource());
    }

    @Test
    public void recordTimeListenersFollowTheRecorderState() {
        List<Long> ticks = new ArrayList<>();
        app.addRecordTimeListener("test", ticks::add);
        EventBus.getDefault().post(new RecordStateEvent(1));
        assertTrue(AppComponent.isRecording());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals("00:02", AppComponent.recordTimeText);
        assertTrue(ticks.get(ticks.size() - 1) >= 2000);

        EventBus.getDefault().post(new RecordStateEvent(2));
        int ticksWhenPaused = ticks.size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(ticksWhenPaused, ticks.size());
        EventBus.getDefault().post(new RecordStateEvent(3));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("00:03", AppComponent.recordTimeText);

        EventBus.getDefault().post(new RecordStateEvent(4));
        assertFalse(AppComponent.isRecording());
        assertEquals("00:00", AppComponent.recordTimeText);
    }

    private static <T> T await(LiveData<T> data) throws InterruptedException {
        for (int i = 0; i < 500 && data.getValue() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(data.getValue());
        return data.getValue();
    }
}
