package com.galvonor.screenrecorder.ui.video.editor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;

import com.galvonor.screenrecorder.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.BaseActivity;

/**
 * What the editor's tests share: small media made with Debian's ffmpeg, what ffprobe reads of a
 * file, the device's media store and media metadata for those files, an activity that hosts the
 * app's navigation graph, and waiting on the main thread.
 */
public final class EditorMedia {
    private static final List<File> published = new ArrayList<>();

    private EditorMedia() {
    }

    /** The activity the screens are shown in, with the app's navigation host. */
    public static class HostActivity extends BaseActivity {
        public NavController nav;
    }

    /** A test pattern video (size like "160x120", 10 frames a second), with a tone when sound is asked. */
    public static File video(String name, int seconds, String size, boolean sound) {
        File out = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i",
                "testsrc=duration=" + seconds + ":size=" + size + ":rate=10"));
        if (sound) {
            cmd.addAll(Arrays.asList("-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds, "-c:a", "aac"));
        }
        cmd.addAll(Arrays.asList("-c:v", "libx264", "-pix_fmt", "yuv420p", out.getPath()));
        run(cmd.toArray(new String[0]));
        register(out);
        return out;
    }

    /** A tone of the given length, as music for the editor. */
    public static File music(String name, int seconds) {
        File out = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=frequency=880:duration=" + seconds, out.getPath());
        register(out);
        return out;
    }

    /** ffprobe's value of one entry, e.g. "format=duration" or "stream=width,height" of "v:0". */
    public static String probe(File file, String stream, String entries) {
        List<String> cmd = new ArrayList<>(Arrays.asList("ffprobe", "-v", "error"));
        if (stream != null) {
            cmd.addAll(Arrays.asList("-select_streams", stream));
        }
        cmd.addAll(Arrays.asList("-show_entries", entries, "-of", "csv=p=0:s=x", file.getPath()));
        return run(cmd.toArray(new String[0])).trim();
    }

    public static double duration(File file) {
        return Double.parseDouble(probe(file, null, "format=duration"));
    }

    /** "160x120" */
    public static String size(File file) {
        return probe(file, "v:0", "stream=width,height");
    }

    public static boolean hasSound(File file) {
        return !probe(file, "a", "stream=codec_type").isEmpty();
    }

    /** What MediaMetadataRetriever reads of the file on a device, from ffprobe. */
    public static void register(File file) {
        String path = file.getPath();
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION,
                String.valueOf(Math.round(duration(file) * 1000)));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_BITRATE,
                probe(file, null, "format=bit_rate"));
        if (hasSound(file)) {
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes");
        }
        String size = probe(file, "v:0", "stream=width,height");
        if (!size.isEmpty()) {
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes");
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, size.split("x")[0]);
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, size.split("x")[1]);
        }
    }

    /** The device's media store lists these videos (and storage access is granted). */
    public static void publish(File... videos) {
        published.clear();
        published.addAll(Arrays.asList(videos));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    /** The media store's video table, holding the published videos. */
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < published.size(); i++) {
                File file = published.get(i);
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    switch (projection[c]) {
                        case MediaStore.Video.Media._ID: row[c] = i + 1L; break;
                        case MediaStore.Video.Media.DATA: row[c] = file.getPath(); break;
                        case MediaStore.Video.Media.DURATION: row[c] = Math.round(duration(file) * 1000); break;
                        case MediaStore.Video.Media.DISPLAY_NAME: row[c] = file.getName(); break;
                        case MediaStore.Video.Media.BUCKET_DISPLAY_NAME: row[c] = "Test"; break;
                        default: row[c] = null;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Shows the app's navigation graph from the given screen. The tab host's place
     * (mainFragment, whose actions open the pickers) holds {@code mainScreen}.
     */
    public static HostActivity host(Class<? extends Fragment> mainScreen, int start, Bundle args) {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().visible().get();
        NavHostFragment host = new NavHostFragment();
        FrameLayout content = activity.findViewById(android.R.id.content);
        activity.getSupportFragmentManager().beginTransaction().replace(content.getId(), host)
                .setPrimaryNavigationFragment(host).commitNow();
        NavGraph graph = host.getNavController().getNavInflater().inflate(R.navigation.main_nav);
        ((FragmentNavigator.Destination) graph.findNode(R.id.mainFragment)).setClassName(mainScreen.getName());
        graph.setStartDestination(start);
        host.getNavController().setGraph(graph, args);
        activity.nav = host.getNavController();
        idle();
        return activity;
    }

    /** The fragment on show in the host. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T shown(HostActivity activity) {
        idle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        return (T) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread until the condition holds (work on other threads goes on meanwhile). */
    public static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static String run(String... cmd) {
        try {
            Process process = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            StringBuilder out = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    out.append(line).append('\n');
                }
            }
            if (process.waitFor() != 0) {
                throw new AssertionError(String.join(" ", cmd) + " failed: " + out);
            }
            return out.toString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
