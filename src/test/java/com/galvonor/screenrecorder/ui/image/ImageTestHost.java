/*
 * Shared fixtures for the image screen tests. open builds a host activity, adds a NavHostFragment
 * as the primary navigation fragment, inflates main_nav with its start moved to the wanted
 * destination and idles; current then reads the shown fragment. waitFor polls a condition while
 * idling the main looper, which is how tests await work that other threads post back. png writes a
 * solid-colour bitmap, and MediaStoreProvider answers media store queries from the static ROWS and
 * records inserts in the static SAVED; install clears both, so it must run before a test adds
 * rows.
 */
package com.galvonor.screenrecorder.ui.image;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;

import com.galvonor.screenrecorder.R;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import unnamed.BaseActivity;

/** Test host: MainActivity's navigation graph opened at one screen, small PNGs, a media store. */
public final class ImageTestHost {
    /**
     * A BaseActivity that adds nothing, used only to host fragments.
     */
    public static class HostActivity extends BaseActivity {
    }

    private ImageTestHost() {
    }

    /** main_nav opened at destination with args in a host activity, as MainActivity's nav host does. */
    public static NavHostFragment open(int destination, Bundle args) {
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // Granted before setup, so a destination that reads storage as it is created can do so.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        NavHostFragment host = new NavHostFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host)
                .setPrimaryNavigationFragment(host).commitNow();
        NavController nav = host.getNavController();
        NavGraph graph = nav.getNavInflater().inflate(R.navigation.main_nav);
        // Moving the start destination opens the graph straight at any screen with args as its
        // arguments, as the root of the back stack.
        graph.setStartDestination(destination);
        nav.setGraph(graph, args);
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    public static Fragment current(NavHostFragment host) {
        // The NavHostFragment marks the destination it shows as its child manager's primary
        // navigation fragment.
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Idles the main looper until the condition holds (work on the disk thread posts back to it). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds; the condition is checked before each
        // sleep, so one that already holds costs no sleep.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A last idle and assertion make a timeout fail the test instead of returning quietly.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    /** A finger's long press on the view: down at its centre, held past the long-press time, lifted. */
    public static void longPress(View view) {
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // idleFor advances the looper clock past the long-press timeout, plus a 200 ms margin, so
        // the view's posted long-press check fires while the finger is still down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialog of that type now shown (found by type: BaseDialogFragment.show loses the tag). */
    public static <T extends DialogFragment> T dialog(FragmentManager fm, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        T found = null;
        // Later matches replace earlier ones, so the last added fragment of that type is returned,
        // or null if none is added.
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.isAdded()) {
                found = type.cast(f);
            }
        }
        return found;
    }

    /** A PNG of one colour. */
    public static File png(File dir, String name, int width, int height, int color) throws Exception {
        // The result of mkdirs is ignored because the folder may already exist.
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so each pixel decodes back to color; the quality value has no
            // effect on PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    public static File png(File dir, String name) throws Exception {
        // 16x16 blue is enough where only the file's presence and name matter.
        return png(dir, name, 16, 16, Color.BLUE);
    }

    /** The system's media store, answering image queries from the rows the test adds. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Static, so the rows outlive provider instances and tests until install clears them.
         */
        public static final List<Map<String, Object>> ROWS = new ArrayList<>();

        public static void install() {
            ROWS.clear();
            SAVED.clear();
            // Registers the provider under MediaStore.AUTHORITY, so resolver calls to media store
            // Uris reach it.
            Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Uri, selection and sort order are ignored: every row is returned in insertion order,
            // with null for columns the row lacks.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Map<String, Object> row : ROWS) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    values[i] = row.get(projection[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /** The files the app saved into the store, by the name it gave each. */
        public static final Map<String, File> SAVED = new LinkedHashMap<>();

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Each insert gets a new cache file named from SAVED's size before the put: store-0,
            // then store-1, and so on.
            File file = new File(getContext().getCacheDir(), "store-" + SAVED.size());
            SAVED.put(values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME), file);
            // The id is the size after the put, so the first insert gets id 1; a display name
            // already in SAVED replaces its entry, so the size, and with it the next file name and
            // id, does not grow.
            Uri saved = ContentUris.withAppendedId(uri, SAVED.size());
            try {
                // Robolectric's resolver shadow returns this stream when the app opens the Uri for
                // writing, so the app's bytes land in file.
                shadowOf(getContext().getContentResolver()).registerOutputStream(saved, new FileOutputStream(file));
            } catch (FileNotFoundException e) {
                // The checked exception is rethrown unchecked because insert cannot declare it.
                throw new IllegalStateException(e);
            }
            return saved;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            // Deletes report zero rows and change nothing.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            // Updates report zero rows and change nothing.
            return 0;
        }
    }
}
