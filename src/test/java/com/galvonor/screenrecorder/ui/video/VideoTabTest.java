/*
 * Drives the video screens end to end under Robolectric. An external ffmpeg process renders real
 * one-second MP4s and a GIF into the app's video folder, and the app's main navigation graph is
 * started at the screen under test. The tests tap rows, menus and dialogs, then check the player,
 * the share and delete intents, the database, the event bus and the files on disk. setUp clears
 * JVM-wide caches held in static fields of FileProvider and ClickUtils, registers the test on
 * EventBus, and waits for the settings to load. host builds a fresh activity on each call and
 * stores its NavController, which the player and navigation checks read. Background work is polled
 * with ImageTestHost.waitFor rather than covered by a single idle.
 */
package com.galvonor.screenrecorder.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import org.robolectric.shadows.ShadowDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.data.bean.VideoInfo;
import com.galvonor.screenrecorder.floating.Overlays;
import com.galvonor.screenrecorder.http.StubApiServer;
import com.galvonor.screenrecorder.ui.image.ImageTestHost;
import com.galvonor.screenrecorder.ui.image.ImageTestHost.HostActivity;
import com.galvonor.screenrecorder.ui.dialog.GlobalDeleteActivity;
import com.galvonor.screenrecorder.ui.player.VideoPlayerFragment;
import com.galvonor.screenrecorder.ui.web.BrowserActivity;
import com.galvonor.screenrecorder.view.NativeAdView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.pridelor.libbase.utils.FileSizeUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppComponent;
import unnamed.AudioSettingDialog;
import unnamed.AudioUtils;
import unnamed.ClickUtils;
import unnamed.ImageCheckActionEvent;
import unnamed.ImageCheckEvent;
import unnamed.PathUtils;
import unnamed.StorageSpaceDialog;
import unnamed.VideoAdapter;
import unnamed.VideoStorage;

/**
 * The video tab, the player, the recycle bin and the tutorial, on real recordings made with
 * ffmpeg, each screen hosted by the app's navigation graph.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTabTest {
    /** The video tab with its multi-select turned on (the hook a list screen overrides). */
    private final AppComponent app = ApplicationProvider.getApplicationContext();
    /**
     * Every ImageCheckEvent posted while this instance is registered, in posting order; the
     * multi-select test reads the last one.
     */
    private final List<ImageCheckEvent> checkEvents = new ArrayList<>();
    /**
     * Both are set by host on each call, and player and the destination checks read them, so host
     * must run first.
     */
    private HostActivity activity;
    private NavController nav;

    @Subscribe
    public void onCheck(ImageCheckEvent event) {
        checkEvents.add(event);
    }

    @Before
    public void setUp() throws Exception {
        Overlays.freshApp();
        // FileProvider keeps the roots it read for the whole JVM; each test has its own storage folder
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // so does the fast-click guard (the clock starts anew in each test)
        Field clicks = ClickUtils.class.getDeclaredField("LAST_CLICK");
        clicks.setAccessible(true);
        ((Map<?, ?>) clicks.get(null)).clear();
        // Storage permissions are granted on the shadowed application before any screen is hosted,
        // so they are in place when the list first loads.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registered before any screen exists, so no check event posted during a test is missed.
        EventBus.getDefault().register(this);
        // the screens read the stored settings and usage counters once they are loaded
        ImageTestHost.waitFor(() -> app.getSettingsViewModel().getAppConfig().getValue() != null
                && app.getSettingsViewModel().getSettings().getValue() != null);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // Draining the main looper after unregistering runs whatever is still posted, so that work
        // finishes inside this test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Renders a one-second 160x120 test pattern at 10 frames a second and fails the test unless
     * ffmpeg exits with 0 within 60 seconds. The modification time is set after the render because
     * writing the file changes it, and the lists order rows by this time.
     */
    private static File video(File dir, String name, long modified) throws Exception {
        File file = new File(dir, name);
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
                "testsrc=duration=1:size=160x120:rate=10", "-pix_fmt", "yuv420p", file.getPath())
                .redirectErrorStream(true).start();
        assertTrue(ffmpeg.waitFor(60, TimeUnit.SECONDS));
        assertEquals(0, ffmpeg.exitValue());
        file.setLastModified(modified);
        return file;
    }

    /** The app's graph in a NavHostFragment, starting at the given screen (optionally another class). */
    private Fragment host(int start, Class<? extends Fragment> startClass) {
        // Each call builds a new activity, so calling host twice in one test replaces both
        // activity and nav with the new host's.
        activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        NavHostFragment navHost = new NavHostFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, navHost)
                .setPrimaryNavigationFragment(navHost).commitNow();
        nav = navHost.getNavController();
        NavGraph graph = nav.getNavInflater().inflate(R.navigation.main_nav);
        // The start destination is changed before setGraph because setGraph navigates to the start
        // right away.
        graph.setStartDestination(start);
        // The class override lets the mainFragment destination show VideoFragment or
        // VideoTabFragment directly instead of the class named in the graph.
        if (startClass != null) {
            ((FragmentNavigator.Destination) graph.findNode(start)).setClassName(startClass.getName());
        }
        nav.setGraph(graph);
        // Idling lets the navigator's fragment transaction run before the primary child is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The primary navigation fragment of the host's child manager is the fragment for the
        // current destination.
        return navHost.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * Measures the list and lays it out at 480x4000 so its rows are bound; before a layout pass,
     * findViewHolderForAdapterPosition returns null. The item index is shifted past the header
     * rows, so with one header, item 0 is adapter position 1.
     */
    private static View row(RecyclerView list, VideoAdapter adapter, int item) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(item + adapter.getHeaderLayoutCount()).itemView;
    }

    /**
     * Idles so that the navigation to the player completes, checks the destination, then goes down
     * from the activity's primary NavHostFragment to the child on show. The cast fails the test if
     * another screen is on top.
     */
    private VideoPlayerFragment player() {
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.videoPlayerFragment, nav.getCurrentDestination().getId());
        Fragment shown = activity.getSupportFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().getPrimaryNavigationFragment();
        return (VideoPlayerFragment) shown;
    }

    @Test
    public void recordingInTheFolderIsListedAndPlays() throws Exception {
        File recording = video(PathUtils.getVideoDir(app), "20260101_120000.mp4", 1_000_000_000L);
        VideoFragment tab = (VideoFragment) host(R.id.mainFragment, VideoFragment.class);

        // The list fills asynchronously, so the test polls until the single recording appears.
        ImageTestHost.waitFor(() -> tab.videoAdapter.getItems().size() == 1);
        VideoInfo info = tab.videoAdapter.getItems().get(0);
        assertEquals(recording.getPath(), info.getPath());
        assertEquals(recording.length(), info.getVideoSize());
        // Boolean.TRUE.equals passes both for false and for a value that is still null.
        assertFalse(Boolean.TRUE.equals(tab.videoViewModel.tipVisible.getValue()));

        row(tab.recyclerView, tab.videoAdapter, 0).performClick();
        VideoPlayerFragment player = player();
        PlayerView playerView = player.requireView().findViewById(R.id.player_view);
        assertNotNull(playerView.getPlayer());
        // The media item's URI is the plain file path parsed as a Uri.
        assertEquals(Uri.parse(recording.getPath()), playerView.getPlayer().getCurrentMediaItem().playbackProperties.uri);
        assertTrue(playerView.getPlayer().getPlayWhenReady());
        assertEquals(recording.getName(), ((TextView) playerView.findViewById(R.id.tv_video_title)).getText().toString());
        // The played path reaches the new_video_list table asynchronously, so the poll waits until
        // the table's first row holds it.
        ImageTestHost.waitFor(() -> {
            try (Cursor row = app.getDatabase().getOpenHelper().getReadableDatabase()
                    .query("SELECT videoPath FROM new_video_list")) {
                return row.moveToFirst() && recording.getPath().equals(row.getString(0));
            }
        });

        playerView.findViewById(R.id.ib_video_share).performClick();
        // Sharing starts a chooser, and the ACTION_SEND intent is carried inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).getPath().endsWith(recording.getName()));

        // the player's delete asks first: cancelled, the file stays
        playerView.findViewById(R.id.ib_video_delete).performClick();
        // Robolectric records the started intent but does not launch the activity, so the test
        // builds GlobalDeleteActivity from that intent to get its dialog.
        GlobalDeleteActivity ask = Robolectric.buildActivity(GlobalDeleteActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // android.R.id.button2 is the dialog's negative button; button1 further down is its
        // positive one.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(recording.exists());
        assertTrue(ask.isFinishing());
        // once confirmed, it removes the file and closes the page over the list
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        playerView.findViewById(R.id.ib_video_delete).performClick();
        Robolectric.buildActivity(GlobalDeleteActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        // Deletion also leaves the player, so the poll waits for the file to go and for the return
        // to mainFragment.
        ImageTestHost.waitFor(() -> !recording.exists() && nav.getCurrentDestination().getId() == R.id.mainFragment);
        // The list then reloads without the deleted file.
        ImageTestHost.waitFor(() -> tab.videoAdapter.getItems().isEmpty());
    }

    @Test
    public void multiSelectSharesTheChosenFiles() throws Exception {
        File dir = PathUtils.getVideoDir(app);
        // The stamps order the rows b, a, c, newest first, so rows 0 and 2 are b and c.
        File newer = video(dir, "b.mp4", 2_000_000_000L);
        video(dir, "a.mp4", 1_000_000_000L);
        File oldest = video(dir, "c.mp4", 500_000_000L);
        VideoTabFragment tab = (VideoTabFragment) host(R.id.mainFragment, VideoTabFragment.class);
        ImageTestHost.waitFor(() -> tab.videoAdapter.getItems().size() == 3);

        // A long press enters edit mode and selects the pressed row, b.
        ImageTestHost.longPress(row(tab.recyclerView, tab.videoAdapter, 0));
        assertEquals(1, tab.selectedVideos.size());
        assertTrue(tab.videoAdapter.isEditMode());
        assertTrue(tab.videoViewModel.selectionMode.getValue());
        // In edit mode a tap toggles the row's selection instead of opening the player. The event
        // it posts carries the tab's tag and the new count of two.
        row(tab.recyclerView, tab.videoAdapter, 2).performClick();
        ImageCheckEvent last = checkEvents.get(checkEvents.size() - 1);
        assertEquals("VIDEO_TAB", last.getTag());
        assertEquals(2, last.getCount());

        // The check bar's action is posted straight onto the bus, with no view in between; the tab
        // answers this one with a multi-file share.
        EventBus.getDefault().post(new ImageCheckActionEvent(2, "VIDEO_TAB"));
        Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> streams = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, streams.size());
        // The streams come in list order, which here is also the pick order: b, then c.
        assertTrue(streams.get(0).getPath().endsWith(newer.getName()));
        assertTrue(streams.get(1).getPath().endsWith(oldest.getName()));

        // export: each chosen file is copied into the public movies collection
        ImageTestHost.MediaStoreProvider.install();
        // The export runs asynchronously, and the done toast marks its end.
        EventBus.getDefault().post(new ImageCheckActionEvent(3, "VIDEO_TAB"));
        ImageTestHost.waitFor(() -> app.getString(R.string.record_export_done).equals(ShadowToast.getTextOfLatestToast()));
        Map<String, File> saved = ImageTestHost.MediaStoreProvider.SAVED;
        // The assertion relies on SAVED iterating in the order the files were saved: b, then c.
        assertEquals(Arrays.asList(newer.getName(), oldest.getName()), new ArrayList<>(saved.keySet()));
        // Matching lengths show that the whole file was copied, not just that an entry was made.
        assertEquals(newer.length(), saved.get(newer.getName()).length());

        // select all, then the check bar's cancel ends the selection
        tab.requireView().findViewById(R.id.fl_check).performClick();
        // fl_check selects every row, which raises the count from two to three.
        assertEquals(3, tab.selectedVideos.size());
        EventBus.getDefault().post(new ImageCheckActionEvent(1, "VIDEO_TAB"));
        // Cancelling leaves edit mode and clears the check flag on each row.
        assertFalse(tab.videoAdapter.isEditMode());
        for (VideoInfo info : tab.videoAdapter.getItems()) {
            assertFalse(info.isCheck());
        }
    }
    @Test
    public void soundChipPicksTheSourceAndFreeSpaceShowsWhatTheRecordingsTake() throws Exception {
        File recording = video(PathUtils.getVideoDir(app), "20260101_120000.mp4", 1_000_000_000L);
        VideoTabFragment tab = (VideoTabFragment) host(R.id.mainFragment, VideoTabFragment.class);
        TextView chip = tab.requireView().findViewById(R.id.tv_audio_setting);
        // The chip's dialog is attached to the tab's child fragment manager and appears only after
        // the looper idles.
        chip.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AudioSettingDialog sources = ImageTestHost.dialog(tab.getChildFragmentManager(), AudioSettingDialog.class);
        ((RadioGroup) sources.requireView().findViewById(R.id.rg_audio_source)).check(1);   // source 0: no sound
        shadowOf(Looper.getMainLooper()).idle();
        // The choice is stored in the settings at once, and the chip's text is rebuilt from the
        // source's name.
        assertEquals(0, app.getSettingsViewModel().getSettings().getValue().getAudioSource());
        assertEquals(app.getString(R.string.record_audio_setting_entry_text, AudioUtils.getAudioSourceName(app, 0)),
                chip.getText().toString());

        // This dialog is looked up in the activity's fragment manager, not in the tab's child one.
        tab.requireView().findViewById(R.id.tv_free_space).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        StorageSpaceDialog detail = ImageTestHost.dialog(tab.requireActivity().getSupportFragmentManager(), StorageSpaceDialog.class);
        String text = ((TextView) detail.requireView().findViewById(R.id.tv_storage_detail)).getText().toString();
        // The text is passed as the failure message, so a mismatch shows what the dialog actually
        // said.
        assertTrue(text, text.contains(FileSizeUtils.formatFileSize(recording.length())));
    }

    @Test
    public void recycleBinListsRecycledVideosPlaysOneAndEmpties() throws Exception {
        File dir = PathUtils.getVideoDir(app);
        // The dot-prefixed file is the recycled one; the other is an ordinary recording that the
        // bin must neither list nor delete.
        File recycled = video(dir, ".20260101_090000.mp4", 1_000_000_000L);
        File kept = video(dir, "20260102_090000.mp4", 2_000_000_000L);
        // With no class override, the class the graph names for recyclerBinFragment is shown.
        Fragment shown = host(R.id.recyclerBinFragment, null);
        VideoFragment bin = (VideoFragment) shown;
        ImageTestHost.waitFor(() -> bin.videoAdapter.getItems().size() == 1);
        assertEquals(recycled.getPath(), bin.videoAdapter.getItems().get(0).getPath());
        assertTrue(bin.isRecycleBin());

        // a recycled video plays in preview only: no share, no edit, the name without its dot
        row(bin.recyclerView, bin.videoAdapter, 0).performClick();
        PlayerView playerView = player().requireView().findViewById(R.id.player_view);
        assertEquals(View.GONE, playerView.findViewById(R.id.ib_video_share).getVisibility());
        assertEquals(View.GONE, playerView.findViewById(R.id.ib_video_edit).getVisibility());
        // The title drops the leading dot of the recycled file's name.
        assertEquals("20260101_090000.mp4", ((TextView) playerView.findViewById(R.id.tv_video_title)).getText().toString());
        // After the pop, the bin's screen is looked up again through the host instead of reusing
        // the reference from before the player opened.
        nav.popBackStack();
        shadowOf(Looper.getMainLooper()).idle();

        VideoFragment binAgain = (VideoFragment) activity.getSupportFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().getPrimaryNavigationFragment();
        Toolbar toolbar = binAgain.requireView().findViewById(R.id.toolbar_layout);
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        // performIdentifierAction runs the menu item as a tap would, without showing a popup.
        toolbar.getMenu().performIdentifierAction(R.id.menu_empty, 0);
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertTrue(recycled.exists());
        // The file stays until the dialog's positive button is pressed, and emptying then runs
        // asynchronously, so the next line polls.
        DialogActionExtKt.getActionButton(confirm, WhichButton.POSITIVE).performClick();
        ImageTestHost.waitFor(() -> !recycled.exists() && binAgain.videoAdapter.getItems().isEmpty());
        // Emptying the bin leaves the ordinary recording in place.
        assertTrue(kept.exists());
    }

    @Test
    public void tutorialListsTheServersItemsAndPlaysOne() throws Exception {
        // The stub server is started before the screen is hosted so that the tutorial request has
        // something to answer it.
        StubApiServer.start();
        Fragment tutorial = host(R.id.tutorialFragment, null);
        RecyclerView list = tutorial.requireView().findViewById(R.id.recycler_view);
        ImageTestHost.waitFor(() -> list.getAdapter().getItemCount() == 3);   // two tutorials and the footer
        // As in row, a layout pass is what binds the rows so that they can be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("如何开始录屏", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("00:30", ((TextView) first.findViewById(R.id.tv_time)).getText().toString());

        first.performClick();
        PlayerView playerView = player().requireView().findViewById(R.id.player_view);
        assertNotNull(playerView.getPlayer());
        // a tutorial plays under its own title, without the recording's share, edit and delete
        assertEquals("如何开始录屏", ((TextView) playerView.findViewById(R.id.tv_video_title)).getText().toString());
        assertEquals(View.GONE, playerView.findViewById(R.id.ib_video_share).getVisibility());
        assertEquals(View.GONE, playerView.findViewById(R.id.ib_video_delete).getVisibility());
    }
    @Test
    public void olderVersionsRecordingsAreCopiedInOnce() throws Exception {
        // The recording exists only in the legacy folder. Showing the tab copies it into the
        // current video folder under the same name, at full length.
        File legacy = video(VideoStorage.getLegacyDir(app), "20250101_080000.mp4", 1_000_000_000L);
        File copy = new File(PathUtils.getVideoDir(app), legacy.getName());
        VideoFragment tab = (VideoFragment) host(R.id.mainFragment, VideoFragment.class);
        ImageTestHost.waitFor(() -> tab.videoAdapter.getItems().size() == 1);
        assertEquals(copy.getPath(), tab.videoAdapter.getItems().get(0).getPath());
        assertEquals(legacy.length(), copy.length());

        // Deleting the copy and hosting the tab again shows that the copy is made only once: the
        // second load does not bring it back.
        assertTrue(copy.delete());
        host(R.id.mainFragment, VideoFragment.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(copy.exists());
    }

    @Test
    public void gifShowsInItsImageViewWithoutAPlayer() throws Exception {
        File gif = new File(PathUtils.getVideoDir(app), "20260103_100000.gif");
        // ffmpeg chooses the GIF encoder from the .gif extension, so no codec options are given.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
                "testsrc=duration=1:size=80x60:rate=5", gif.getPath()).redirectErrorStream(true).start();
        assertTrue(ffmpeg.waitFor(60, TimeUnit.SECONDS));
        VideoFragment tab = (VideoFragment) host(R.id.mainFragment, VideoFragment.class);
        ImageTestHost.waitFor(() -> tab.videoAdapter.getItems().size() == 1);
        // A GIF row opens the same player destination, but the page shows the GIF in iv_gif and
        // creates no player.
        row(tab.recyclerView, tab.videoAdapter, 0).performClick();
        View page = player().requireView();
        assertEquals(View.GONE, page.findViewById(R.id.player_view).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_gif).getVisibility());
        assertNull(((PlayerView) page.findViewById(R.id.player_view)).getPlayer());
    }
    @Test
    public void emptyListOffersTheGuideAndFaqCards() throws Exception {
        VideoFragment tab = (VideoFragment) host(R.id.mainFragment, VideoFragment.class);
        // With no recordings, the adapter gets a header whose first child is the card view.
        ImageTestHost.waitFor(() -> tab.videoAdapter.hasHeader());
        NativeAdView cards = (NativeAdView) tab.videoAdapter.getHeaderLayout().getChildAt(0);
        assertEquals(View.VISIBLE, cards.getVisibility());

        cards.findViewById(R.id.cv_question).performClick();
        // The FAQ card starts BrowserActivity with BrowserActivity.faqUrl as the intent's data.
        Intent faq = shadowOf(app).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), faq.getComponent().getClassName());
        assertEquals(BrowserActivity.faqUrl, faq.getDataString());

        cards.findViewById(R.id.cv_tutorial).performClick();
        // The tutorial card navigates inside the graph instead of starting an activity, so the
        // destination changes once the looper idles.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.tutorialFragment, nav.getCurrentDestination().getId());
    }
}
