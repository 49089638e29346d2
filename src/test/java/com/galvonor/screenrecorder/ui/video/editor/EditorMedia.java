package com.galvonor.screenrecorder.ui.video.editor;

import static org.junit.Assert.assertTrue;
import android.content.Intent;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.galvonor.screenrecorder.service.JoinVipDialogService;
import com.galvonor.screenrecorder.ui.tool.ToolFragment;
import com.google.android.exoplayer2.SimpleExoPlayer;
import unnamed.AddTextDialog;
import unnamed.AppComponent;
import unnamed.VideoEditViewModel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.SurfaceTexture;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.provider.MediaStore;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;

import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.ui.image.ImageTestHost;
import com.pridelor.libbase.adlibrary.view.QNetAdLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.ui.PlayerView;

import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import unnamed.BaseActivity;

/**
 * What the editor's tests share: small media made with Debian's ffmpeg, what ffprobe reads of a
 * file, the device's media store and media metadata for those files, an activity that hosts the
 * app's navigation graph, and waiting on the main thread.
 */
public final class EditorMedia {
    private static final List<File> published = new ArrayList<>();
    private static final List<File> music = new ArrayList<>();
    /** The test's host, closed after it so that no player of it plays on into the next test. */
    private static ActivityController<HostActivity> hostController;

    private EditorMedia() {
    }

    /** The activity the screens are shown in: the app's navigation host over the ad slot, as in the main screen. */
    public static class HostActivity extends BaseActivity {
        public NavController nav;
        final int hostId = View.generateViewId();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            FrameLayout hostView = new FrameLayout(this);
            hostView.setId(hostId);
            root.addView(hostView, new LinearLayout.LayoutParams(-1, 0, 1));
            QNetAdLayout ad = new QNetAdLayout(this);
            ad.setId(R.id.ad_container);
            ad.setVisibility(View.GONE);
            root.addView(ad);
            setContentView(root);
        }
    }

    /**
     * A test pattern video (size like "160x120", 10 frames a second), with a tone when sound is
     * asked; the name may hold a folder ("Camera/a.mp4").
     */
    public static File video(String name, int seconds, String size, boolean sound) {
        File out = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        out.getParentFile().mkdirs();
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i",
                "testsrc=duration=" + seconds + ":size=" + size + ":rate=10"));
        if (sound) {
            cmd.addAll(Arrays.asList("-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds, "-c:a", "aac"));
        }
        cmd.addAll(Arrays.asList("-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p", out.getPath()));
        run(cmd.toArray(new String[0]));
        register(out);
        return out;
    }

    /** A 640x480 video of moving noise: hard to compress, so its bitrate is high. */
    public static File busyVideo(String name, int seconds) {
        File out = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=duration=" + seconds + ":size=640x480:rate=10,noise=alls=60:allf=t",
                "-c:v", "libx264", "-crf", "18", "-pix_fmt", "yuv420p", out.getPath());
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

    /** The frame at the time (seconds) shrunk to 16x12 grey pixels, row by row. */
    public static byte[] frame(File file, double time) {
        try {
            Process process = new ProcessBuilder("ffmpeg", "-v", "error", "-ss", String.valueOf(time), "-i", file.getPath(),
                    "-frames:v", "1", "-vf", "scale=16:12,format=gray", "-f", "rawvideo", "-").start();
            byte[] pixels = process.getInputStream().readAllBytes();
            process.waitFor();
            return pixels;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** How much two frames differ at a pixel of the 16x12 grid (0..255). */
    public static int difference(byte[] a, byte[] b, int x, int y) {
        return Math.abs((a[y * 16 + x] & 0xff) - (b[y * 16 + x] & 0xff));
    }

    /** How much two frames differ on average (0..255). */
    public static double difference(byte[] a, byte[] b) {
        double sum = 0;
        for (int i = 0; i < a.length; i++) {
            sum += Math.abs((a[i] & 0xff) - (b[i] & 0xff));
        }
        return sum / a.length;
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

    /** The device's media store lists these videos and music (and storage access is granted). */
    public static void publish(File... files) {
        published.clear();
        music.clear();
        for (File file : files) {
            (file.getName().endsWith(".mp3") ? music : published).add(file);
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    /** The media store's video table, holding the published videos. */
    public static class MediaStoreProvider extends ImageTestHost.MediaStoreProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            if (uri.getPath().contains("/images/")) {
                return super.query(uri, projection, selection, args, sortOrder);
            }
            if (uri.getPath().contains("/audio/")) {
                MatrixCursor tracks = new MatrixCursor(new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
                        MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION});
                for (int i = 0; i < music.size(); i++) {
                    File file = music.get(i);
                    tracks.addRow(new Object[]{i + 1, file.getName(), file.getPath(), Math.round(duration(file) * 1000)});
                }
                return tracks;
            }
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
                        case MediaStore.Video.Media.BUCKET_DISPLAY_NAME: row[c] = file.getParentFile().getName(); break;
                        default: row[c] = null;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }
    }

    /**
     * Shows the app's navigation graph from the given screen. The tab host's place
     * (mainFragment, whose actions open the pickers) holds {@code mainScreen}.
     */
    public static HostActivity host(Class<? extends Fragment> mainScreen, int start, Bundle args) {
        decoders();
        // FileProvider keeps the roots it read for the whole JVM; each test has its own storage folder
        try {
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        hostController = Robolectric.buildActivity(HostActivity.class).setup().visible();
        HostActivity activity = hostController.get();
        NavHostFragment host = new NavHostFragment();
        activity.getSupportFragmentManager().beginTransaction().replace(activity.hostId, host)
                .setPrimaryNavigationFragment(host).commitNow();
        NavGraph graph = host.getNavController().getNavInflater().inflate(R.navigation.main_nav);
        ((FragmentNavigator.Destination) graph.findNode(R.id.mainFragment)).setClassName(mainScreen.getName());
        graph.setStartDestination(start);
        host.getNavController().setGraph(graph, args);
        activity.nav = host.getNavController();
        idle();
        return activity;
    }

    /**
     * Decoders for the test media, as a device has (Robolectric's codecs pass the data through),
     * so that the players pick the tracks and know their formats.
     */
    private static void decoders() {
        MediaCodecUtil.clearDecoderInfoCache();
        String[][] codecs = {{"video/avc", "test.avc.decoder"}, {"audio/mp4a-latm", "test.aac.decoder"},
                {"audio/mpeg", "test.mp3.decoder"}};
        for (String[] codec : codecs) {
            MediaFormat format = new MediaFormat();
            format.setString(MediaFormat.KEY_MIME, codec[0]);
            MediaCodecInfo.CodecProfileLevel level = new MediaCodecInfo.CodecProfileLevel();
            level.profile = MediaCodecInfo.CodecProfileLevel.AVCProfileHigh;
            level.level = MediaCodecInfo.CodecProfileLevel.AVCLevel62;
            MediaCodecInfoBuilder.CodecCapabilitiesBuilder capabilities = MediaCodecInfoBuilder.CodecCapabilitiesBuilder
                    .newBuilder().setMediaFormat(format).setIsEncoder(false);
            if (codec[0].startsWith("video")) {
                capabilities.setProfileLevels(new MediaCodecInfo.CodecProfileLevel[]{level})
                        .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible});
            }
            ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(codec[1])
                    .setCapabilities(capabilities.build()).build());
            ShadowMediaCodec.addDecoder(codec[1], new ShadowMediaCodec.CodecConfig(1 << 20, 1 << 20, (in, out) -> out.put(in)));
        }
    }

    /**
     * What outlives a test goes: the host with its players, the decoders (the next test's device
     * may have none) and the videos the exports noted in the database (its singleton outlives the
     * test's app).
     */
    public static void cleanUp() throws Exception {
        if (hostController != null) {
            hostController.close();
            hostController = null;
        }
        AppComponent app = AppComponent.getInstance();
        CountDownLatch done = new CountDownLatch(1);
        app.getAppExecutors().diskIO().execute(() -> {
            app.getDatabase().getOpenHelper().getWritableDatabase().execSQL("DELETE FROM new_video_list");
            done.countDown();
        });
        done.await();
        MediaCodecUtil.clearDecoderInfoCache();
    }

    /** The player view's drawing surface becomes ready, at the view's size, as on a device. */
    public static void surface(PlayerView playerView) {
        TextureView texture = (TextureView) playerView.getVideoSurfaceView();
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(false),
                texture.getWidth(), texture.getHeight());
        idle();
    }

    /** The screen or dialog on show in the host. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T shown(HostActivity activity) {
        idle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        List<Fragment> shown = host.getChildFragmentManager().getFragments();
        return (T) shown.get(shown.size() - 1);
    }

    /** From the tools tab: the tile, then the video in the picker; the editor opens. */
    public static HostActivity openTool(int tile, File video) {
        publish(video);
        HostActivity activity = host(ToolFragment.class, R.id.mainFragment, null);
        click(activity.findViewById(tile));
        RecyclerView grid = activity.findViewById(R.id.media_recycler);
        await("the picker's videos", () -> grid.getChildCount() > 0);
        click(grid.getChildAt(0));
        return activity;
    }

    /** The editor's player, once it knows the video's format and has its surface. */
    public static SimpleExoPlayer player(HostActivity activity) {
        PlayerView playerView = activity.findViewById(R.id.player_view);
        SimpleExoPlayer player = (SimpleExoPlayer) playerView.getPlayer();
        await("the video's format", () -> player.getVideoFormat() != null);
        surface(playerView);
        return player;
    }

    /** The join-VIP dialog's start. */
    public static Intent vipDialogStarted() {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull("the join-VIP dialog started", started);
        assertEquals(JoinVipDialogService.class.getName(), started.getComponent().getClassName());
        return started;
    }

    /** The export's file, once it is made. */
    public static File export(HostActivity activity) {
        VideoEditViewModel edit = activity.getViewModel(VideoEditViewModel.class);
        await("export", () -> edit.editFinished);
        return new File(edit.outputPath);
    }

    /** The dialog of that class on show. */
    @SuppressWarnings("unchecked")
    public static <T extends DialogFragment> T dialog(HostActivity activity, Class<T> type) {
        Fragment[] found = new Fragment[1];
        await(type.getSimpleName(), () -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        });
        return (T) found[0];
    }

    /** The text dialog of a text or watermark sticker: the text typed, then OK. */
    public static void typeText(HostActivity activity, String text) {
        AddTextDialog dialog = dialog(activity, AddTextDialog.class);
        dialog.editText.setText(text);
        click(dialog.requireDialog().findViewById(R.id.ib_dialog_yes));
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** A second goes by on the main thread: what the screens posted runs, layouts included. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A tap, a moment after the last one (the screens ignore taps in quick succession). */
    public static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(view.performClick());
        idle();
    }

    /** A finger dragged across the view at half its height, between the fractions of its width. */
    public static void drag(View view, float from, float to) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        float x0 = view.getWidth() * from;
        float x1 = view.getWidth() * to;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x1, y, 0));
        idle();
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
