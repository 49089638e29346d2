/*
 * Robolectric tests of the application object. They check that the manifest's application class is
 * the AppComponent singleton and carries the disk executor, the database, and the settings and app
 * view models. They also check that the recording clock follows recorder state events posted on
 * the EventBus. Each test first resets the app through Overlays.freshApp and reads LiveData values
 * through Overlays.await.
 */
package com.galvonor.screenrecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.galvonor.screenrecorder.floating.Overlays;
import com.ym.yun.screenrecorder.recording.videoeditor.ScreenRecordApp;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppComponent;
import unnamed.EvaluateData;
import unnamed.RecordStateEvent;

/** The Application named in the manifest and the app-wide state it hands to screens and services. */
@RunWith(RobolectricTestRunner.class)
public class AppComponentTest {
    /**
     * Robolectric creates the manifest's Application for each test, and this assignment needs it
     * to be an AppComponent, which the first test also asserts.
     */
    private final AppComponent app = ApplicationProvider.getApplicationContext();

    /**
     * AppDatabase's singleton outlives the Application that Robolectric makes for each test; each
     * test starts on a fresh database, with the app's view models made anew over it.
     */
    @Before
    public void freshDatabase() throws Exception {
        Overlays.freshApp();
    }

    @Test
    public void manifestApplicationStartsWithViewModelsExecutorsAndDatabase() throws Exception {
        assertTrue(app instanceof ScreenRecordApp);
        assertSame(app, AppComponent.getInstance());
        assertNotNull(app.getAppExecutors().diskIO());
        assertNotNull(app.getDatabase());
        EvaluateData settings = Overlays.await(app.getSettingsViewModel().getSettings());
        // A fresh database yields settings with the floating window on, and the app's own flag
        // must agree with it.
        assertTrue(settings.isFloatWindow());
        assertTrue(app.isFloatWindowOn());
        assertEquals(Boolean.TRUE, Overlays.await(app.getAppViewModel().appReady));
    }

    @Test
    public void recordTimeListenersFollowTheRecorderState() {
        List<Long> ticks = new ArrayList<>();
        app.addRecordTimeListener("test", ticks::add);
        EventBus.getDefault().post(new RecordStateEvent(1));
        assertTrue(AppComponent.isRecording());
        // Idling the main looper for 2100 ms carries the clock past two whole seconds. The
        // listener receives elapsed milliseconds, so its last value is at least 2000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals("00:02", AppComponent.recordTimeText);
        assertTrue(ticks.get(ticks.size() - 1) >= 2000);

        EventBus.getDefault().post(new RecordStateEvent(2));
        int ticksWhenPaused = ticks.size();
        // After event 2 the tick count must stay unchanged through five idle seconds, so no ticks
        // arrive while paused.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(ticksWhenPaused, ticks.size());
        EventBus.getDefault().post(new RecordStateEvent(3));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // After event 3, one more second is added to the two counted before the pause, giving
        // 00:03; the five paused seconds are not counted.
        assertEquals("00:03", AppComponent.recordTimeText);

        // After event 4 isRecording is false and the clock text must be back at 00:00.
        EventBus.getDefault().post(new RecordStateEvent(4));
        assertFalse(AppComponent.isRecording());
        assertEquals("00:00", AppComponent.recordTimeText);
    }
}
