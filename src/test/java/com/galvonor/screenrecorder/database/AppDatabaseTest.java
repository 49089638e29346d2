/*
 * Opens the app's Room database through AppDatabase.getInstance under Robolectric. It checks the
 * first-run seed rows, updates read back through the DAOs, de-duplication on insert, and an
 * upgrade from a version 6 file built by hand. A reflective hook closes and clears the static
 * singleton before and after each test, so every test opens the file afresh. open waits for
 * seeding on the disk executor, off moves work off the main thread, count runs raw SQL, and await
 * pumps the main looper until a LiveData delivers a value.
 */
package com.galvonor.screenrecorder.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.test.core.app.ApplicationProvider;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import unnamed.AppConfig;
import unnamed.AppExecutors;
import unnamed.EvaluateData;
import unnamed.FreeUseData;

/** The app's database file as AppDatabase.getInstance opens it, on the default SQLite mode. */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {
    private final Context context = ApplicationProvider.getApplicationContext();
    /**
     * Handed to getInstance. open queues a task on its diskIO executor behind the seeding, which
     * works as a barrier only if that executor runs tasks in the order they were submitted.
     */
    private final AppExecutors executors = new AppExecutors();

    /**
     * Runs both before and after each test, so a test never inherits an open instance, whether
     * from the previous test or a failed one.
     */
    @Before
    @After
    public void forgetInstance() throws Exception {
        // The static singleton field that getInstance fills. Closing the old instance releases the
        // database file.
        Field field = AppDatabase.class.getDeclaredField("instance");
        field.setAccessible(true);
        AppDatabase old = (AppDatabase) field.get(null);
        if (old != null) {
            old.close();
        }
        // With the field set to null, the next getInstance builds a new database.
        field.set(null, null);
    }

    @Test
    public void newDatabaseIsSeededWithTheRowsTheAppReads() throws Exception {
        AppDatabase db = open();
        // A fresh file gets one row in each of the five tables the app reads, and none in
        // new_video_list.
        assertEquals(1, count(db, "app_config"));
        assertEquals(1, count(db, "user_evaluate_data"));
        assertEquals(1, count(db, "user_info_data"));
        assertEquals(1, count(db, "free_use_data"));
        assertEquals(1, count(db, "event_data"));
        assertEquals(0, count(db, "new_video_list"));
        EvaluateData settings = await(db.evaluateDao().getAll());
        assertEquals(1, settings.getAudioSource());
        // The seeded countdown value is compared as the exact stored string.
        assertEquals("关闭", settings.getCountDown());
        assertTrue(settings.isFloatWindow());
        assertEquals(0, await(db.newVideoDao().getAll()).getRemainingCount());
        // open has idled the main looper, so a ready flag posted by the seeding has already
        // landed.
        assertEquals(Boolean.TRUE, db.getDbReadyLiveData().getValue());
    }

    @Test
    public void changedSettingsAndCountersAreReadBack() throws Exception {
        AppDatabase db = open();
        EvaluateData settings = await(db.evaluateDao().getAll());
        settings.setShake(true);
        settings.setAudioSource(3);
        AppConfig counters = await(db.appConfigDao().getAll());
        counters.setRecordCount(counters.getRecordCount() + 1);
        // Both updates run on a worker thread, because Room refuses writes on the main thread.
        off(() -> {
            db.evaluateDao().update(settings);
            db.appConfigDao().update(counters);
            return null;
        });
        EvaluateData stored = await(db.evaluateDao().getAll());
        assertTrue(stored.isShake());
        assertEquals(3, stored.getAudioSource());
        // The resolution was never changed, so its seeded value must come back, showing the update
        // wrote the fields it was given without losing the others.
        assertEquals("720p", stored.getVideoResolution());
        assertEquals(1, await(db.appConfigDao().getAll()).getRecordCount());
        // The count stays at one, so the update changed the existing row instead of adding a
        // second.
        assertEquals(1, count(db, "app_config"));
    }

    @Test
    public void openingTheSameVideoTwiceKeepsOneRow() throws Exception {
        AppDatabase db = open();
        off(() -> {
            // Both inserts use the same path. The single row counted in new_video_list shows the
            // second insert does not add a row.
            db.freeUseDao().insert(new FreeUseData("/sdcard/Movies/a.mp4"));
            db.freeUseDao().insert(new FreeUseData("/sdcard/Movies/a.mp4"));
            return null;
        });
        assertEquals(1, count(db, "new_video_list"));
    }

    @Test
    public void upgradeFromVersion6KeepsRowsAndTheAudioChoice() throws Exception {
        // The file is created under the name Room uses before Room ever opens it, so getInstance
        // finds version 6 and runs the migrations instead of creating the schema.
        SQLiteDatabase v6 = SQLiteDatabase.openOrCreateDatabase(
                context.getDatabasePath(AppDatabase.DATABASE_NAME), null);
        v6.execSQL("CREATE TABLE `app_config` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `appVersionCode` INTEGER NOT NULL, `isShowPrivacy` INTEGER NOT NULL DEFAULT 0, `isOpenUploadPic` INTEGER NOT NULL, `videoResolution` TEXT, `videoQuality` TEXT, `videoFps` TEXT, `videoDirection` INTEGER NOT NULL, `isRecordAudio` INTEGER NOT NULL, `isPaintCheck` INTEGER NOT NULL, `CountDown` TEXT, `isShark` INTEGER NOT NULL, `isHintSuspend` INTEGER NOT NULL, `isFrontCamera` INTEGER NOT NULL, `isShowPaintSuspend` INTEGER NOT NULL, `lastVersionCode` INTEGER NOT NULL, `uploadMinDur` INTEGER NOT NULL, `isCloseOver` INTEGER NOT NULL, `isNotTips` INTEGER NOT NULL, `isOffScreent` INTEGER NOT NULL, `isShowOverCapture` INTEGER NOT NULL, `intervals` INTEGER NOT NULL, `lastAdShowTime` INTEGER NOT NULL)");
        v6.execSQL("CREATE TABLE `user_evaluate_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `todayShow` INTEGER NOT NULL DEFAULT 0, `lastShowTime` INTEGER NOT NULL DEFAULT 0, `allShow` INTEGER NOT NULL DEFAULT 0, `editVideoCount` INTEGER NOT NULL DEFAULT 0, `startAppCount` INTEGER NOT NULL DEFAULT 0, `recordFinishCount` INTEGER NOT NULL DEFAULT 0)");
        v6.execSQL("CREATE TABLE `user_info_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `iconUrl` TEXT)");
        v6.execSQL("CREATE TABLE `free_use_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `todayShow` INTEGER NOT NULL, `removeWatermarkCount` INTEGER NOT NULL, `lastDate` INTEGER NOT NULL, `isCheckNotTips` INTEGER NOT NULL)");
        v6.execSQL("CREATE TABLE `event_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `recordEventHashCode` INTEGER NOT NULL)");
        v6.execSQL("CREATE TABLE `new_video_list` (`videoPath` TEXT PRIMARY KEY NOT NULL default 'NULL')");
        // In column order this row holds videoResolution '1080p', videoDirection 2, isRecordAudio
        // 0 and CountDown '5s', the values the assertions below trace through the upgrade.
        v6.execSQL("INSERT INTO app_config VALUES (1, 1, 1, 0, '1080p', '12 Mbps', '60 FPS', 2, 0, 0, '5s', 1, 1, 0, 0, 1, 0, 0, 0, 1, 1, 30, 0)");
        v6.execSQL("INSERT INTO new_video_list VALUES ('/sdcard/Movies/a.mp4')");
        // Sets the SQLite user_version that Room compares with its schema version to choose
        // migrations.
        v6.setVersion(6);
        v6.close();

        AppDatabase db = open();
        EvaluateData settings = await(db.evaluateDao().getAll());
        // The old row had isRecordAudio 0, and the migrated audio source reads 0.
        assertEquals(0, settings.getAudioSource());
        assertEquals("5s", settings.getCountDown());
        // The old videoDirection of 2 comes back as orientation 2.
        assertEquals(2, settings.getOrientation());
        assertEquals(1, count(db, "new_video_list"));
        // An upgraded file gets no event_data row, unlike a new one, which the first test shows
        // gets one.
        assertEquals(0, count(db, "event_data"));
    }

    /** Opens the file as the app does, and waits for the first-run seeding on the disk executor. */
    private AppDatabase open() throws Exception {
        AppDatabase db = AppDatabase.getInstance(context, executors);
        // Opening the writable database creates or migrates the file now, on a worker thread, and
        // is what queues the first-run seeding.
        off(() -> db.getOpenHelper().getWritableDatabase());
        CountDownLatch seeded = new CountDownLatch(1);
        executors.diskIO().execute(seeded::countDown);
        assertTrue(seeded.await(10, TimeUnit.SECONDS));
        // Delivers values that background work posted to LiveData.
        shadowOf(Looper.getMainLooper()).idle();
        return db;
    }

    /** Room refuses the main thread, which is the test's thread under Robolectric. */
    private static <T> T off(Callable<T> work) throws Exception {
        // Each call uses a new single-thread executor. get waits up to 10 seconds and rethrows a
        // failure of the work as an ExecutionException.
        return Executors.newSingleThreadExecutor().submit(work).get(10, TimeUnit.SECONDS);
    }

    private static long count(AppDatabase db, String table) throws Exception {
        return off(() -> {
            // The table name is joined into the SQL and comes only from the literal names in these
            // tests.
            try (Cursor cursor = db.query("SELECT count(*) FROM " + table, null)) {
                // count(*) always yields exactly one row, so moving to the first row is enough.
                cursor.moveToFirst();
                return cursor.getLong(0);
            }
        });
    }

    private static <T> T await(LiveData<T> live) throws InterruptedException {
        // A no-op observer makes the LiveData active, which is what starts Room's query.
        Observer<T> observer = value -> { };
        live.observeForever(observer);
        // Waits up to 250 rounds of 20 ms, about 5 seconds, idling the main looper each round so a
        // value posted from the query thread is delivered.
        for (int i = 0; i < 250 && live.getValue() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        live.removeObserver(observer);
        // Still null if no value arrived in time.
        return live.getValue();
    }
}
