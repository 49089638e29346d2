/*
 * Drives each tile of the tools tab end to end under Robolectric. A test makes a source clip with
 * the statically imported media helpers and opens the tile through openTool or host. It then works
 * the editor's views with clicks, drags and direct calls to seek bar listeners. Finally it calls
 * export and compares the file that comes back with the source by duration, size, sound or frames.
 * Shared view model flags are read right after the export or click that sets them. tearDown calls
 * cleanUp after each test.
 */
package com.galvonor.screenrecorder.ui.video.editor;

import static com.galvonor.screenrecorder.ui.video.editor.EditorMedia.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.ui.image.ImageEditFragmentTest;
import com.galvonor.screenrecorder.ui.image.ImageTestHost;
import com.galvonor.screenrecorder.ui.tool.ToolFragment;
import com.google.android.exoplayer2.ui.PlayerView;
import com.theartofdev.edmodo.cropper.CropImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

import unnamed.AddTextDialog;
import unnamed.AppComponent;
import unnamed.AudioEditDialog;
import unnamed.VideoEditViewModel;

/**
 * One test for each tile of the tools tab, from the tab through the picker and the editor to the
 * export page; each checks the file FFmpeg made.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorToolsTest {

    @After
    public void tearDown() throws Exception {
        // Runs after every test, whether it passed or failed, as @After does in JUnit.
        cleanUp();
    }

    /**
     * The export page: its command goes through the FFmpeg stand-in and makes a real video (issue
     * 3); then it offers the path, sharing, a preview and the way home.
     */
    @Test
    @Config(shadows = ImageEditFragmentTest.CompletingMediaScanner.class)
    public void exportPageMakesTheVideoAndOffersIt() {
        // A 2 second, 160x120 clip that the finish page receives unedited.
        File video = video("in.mp4", 2, "160x120", true);
        Bundle args = new Bundle();
        args.putString("outputPath", video.getPath());
        args.putBoolean("isGif", false);
        // Hosts a bare Fragment at mainFragment so the back stack has a home under the finish
        // page; the last navigateUp must land there.
        HostActivity activity = host(Fragment.class, R.id.mainFragment, null);
        // Opens the finish page directly with the two arguments it reads: the output path, and
        // isGif false for a video.
        activity.nav.navigate(R.id.videoEditFinishFragment, args);
        File out = export(activity);
        // Nothing was edited, so the file keeps the input's 2 seconds, within 0.2 s.
        assertEquals(2.0, duration(out), 0.2);
        // the video tab lists it when it shows again
        assertEquals(Boolean.TRUE, AppComponent.getInstance().getSharedViewModel().refreshFlag.getValue());

        // Tapping the save hint toasts the saved path; endsWith allows any words before it.
        click(activity.findViewById(R.id.tv_save_hint));
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(out.getPath()));
        click(activity.findViewById(R.id.tv_share));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        click(activity.findViewById(R.id.ib_play));
        assertEquals(R.id.videoPlayerFragment, activity.nav.getCurrentDestination().getId());
        // Returns from the player; idle lets the finish page come back before its next view is
        // clicked.
        activity.nav.navigateUp();
        idle();
        click(activity.findViewById(R.id.tv_home));
        assertEquals(Boolean.TRUE, AppComponent.getInstance().getAppViewModel().backToMain.getValue());
        // re-edit: the editor opens again in place of this page
        click(activity.findViewById(R.id.tv_edit));
        assertEquals(R.id.videoEditFragment, activity.nav.getCurrentDestination().getId());
        // The editor took the finish page's place, so one step up reaches mainFragment and not the
        // finish page.
        activity.nav.navigateUp();
        assertEquals(R.id.mainFragment, activity.nav.getCurrentDestination().getId());
    }

    @Test
    public void trimTileKeepsTheChosenRange() {
        HostActivity activity = openTool(R.id.tv_trim, video("in.mp4", 4, "160x120", true));
        View slider = activity.findViewById(R.id.range_slider);
        // Moves the left handle from 2% to 25% of the slider and the right one from 98% to 75%,
        // keeping about the middle half of the 4 s clip, roughly 2000 ms.
        drag(slider, 0.02f, 0.25f);
        drag(slider, 0.98f, 0.75f);
        click(activity.findViewById(R.id.ib_editor_yes));
        VideoEditViewModel edit = activity.getViewModel(VideoEditViewModel.class);
        // trimStart and trimEnd are in milliseconds; the export check turns kept into seconds with
        // kept / 1000.0.
        long kept = edit.trimEnd - edit.trimStart;
        assertTrue("range " + edit.trimStart + ".." + edit.trimEnd, edit.trimmed && kept > 1000 && kept < 3500);
        click(activity.findViewById(R.id.tv_export));
        // The export must last as long as the kept range: for example, 2000 ms kept gives 2.0 s,
        // within 0.25 s.
        assertEquals(kept / 1000.0, duration(export(activity)), 0.25);
    }

    @Test
    public void cropTileCutsTheChosenWindow() {
        HostActivity activity = openTool(R.id.tv_crop, video("in.mp4", 2, "160x120", true));
        player(activity);
        RecyclerView ratios = activity.findViewById(R.id.rc_list);
        // Picks the second ratio entry; the selection must move off the first entry.
        click(ratios.getChildAt(1));
        assertTrue(ratios.getChildAt(1).isSelected());
        assertFalse(ratios.getChildAt(0).isSelected());
        click(activity.findViewById(R.id.tv_video_preview));
        assertEquals(R.id.videoPreviewFragment, activity.nav.getCurrentDestination().getId());
        PlayerView preview = activity.findViewById(R.id.player_view);
        assertNotNull(preview.getPlayer());
        click(preview.findViewById(R.id.ib_back));
        player(activity);
        click(activity.findViewById(R.id.ib_editor_yes));
        click(activity.findViewById(R.id.tv_export));
        // The chosen ratio is square, so width equals height, and neither may exceed the 120 px
        // height of the 160x120 source.
        String[] size = size(export(activity)).split("x");
        assertEquals("1:1", size[0], size[1]);
        assertTrue(Integer.parseInt(size[0]) <= 120);
    }

    @Test
    public void speedTileChangesTheLength() {
        HostActivity activity = openTool(R.id.tv_speed, video("in.mp4", 4, "160x120", true));
        SeekBar speed = activity.findViewById(R.id.speed_seek_bar);
        // Calls the seek bar's listener with progress 15 as if the user moved it. The 4 s clip
        // then exports at 2 s, so that step doubles the speed.
        shadowOf(speed).getOnSeekBarChangeListener().onProgressChanged(speed, 15, true);
        click(activity.findViewById(R.id.ib_editor_yes));
        click(activity.findViewById(R.id.tv_export));
        File out = export(activity);
        assertEquals(2.0, duration(out), 0.25);
        // The sped-up file must keep its sound.
        assertTrue(hasSound(out));
    }

    @Test
    public void rotateTileTurnsTheVideo() {
        HostActivity activity = openTool(R.id.tv_rotate, video("in.mp4", 2, "160x120", false));
        // This second tap on tv_rotate lands in the editor. One turn swaps the sides, so 160x120
        // becomes 120x160.
        click(activity.findViewById(R.id.tv_rotate));
        click(activity.findViewById(R.id.tv_export));
        assertEquals("120x160", size(export(activity)));
    }

    @Test
    @Config(shadows = ImageEditFragmentTest.CompletingMediaScanner.class)
    public void gifTileMakesAGifAndShowsItInTheImagePreview() {
        HostActivity activity = openTool(R.id.tv_gif, video("in.mp4", 2, "160x120", true));
        click(activity.findViewById(R.id.tv_save_gif));
        File gif = export(activity);
        assertTrue(gif.getName().endsWith(".gif"));
        // probe reads the first video stream's frame count: 20 frames from the 2 s clip, or 10 a
        // second.
        assertEquals("20", probe(gif, "v:0", "stream=nb_frames"));
        // the screenshot tab, whose folder it is in, lists it when it shows again
        assertEquals(Boolean.TRUE, AppComponent.getInstance().getSharedViewModel().reloadRequest.getValue());
        // Tapping the thumbnail opens the image preview, not the video player.
        click(activity.findViewById(R.id.iv_video_image));
        assertEquals(R.id.imagePreviewFragment, activity.nav.getCurrentDestination().getId());
    }

    @Test
    public void mergeTileJoinsTheVideosInTheStripsOrder() {
        File small = video("small.mp4", 2, "160x120", true);
        File large = video("large.mp4", 3, "320x240", true);
        publish(small, large);
        HostActivity activity = host(ToolFragment.class, R.id.mainFragment, null);
        click(activity.findViewById(R.id.tv_merge));
        RecyclerView grid = activity.findViewById(R.id.media_recycler);
        await("the picker's videos", () -> grid.getChildCount() == 2);
        // Picks grid item 1 first, then item 0. The last assert expects the first pick to set the
        // output size of the large clip, so the order of the grid matters.
        click(grid.getChildAt(1));
        click(grid.getChildAt(0));
        RecyclerView strip = activity.findViewById(R.id.merge_recycler);
        await("the merge strip", () -> strip.getChildCount() == 2);
        click(activity.findViewById(R.id.merge_toggle));
        click(activity.findViewById(R.id.tv_export));
        File out = export(activity);
        // 2 s plus 3 s joins to 5 s, within 0.3 s.
        assertEquals(5.0, duration(out), 0.3);
        assertEquals("the first video picked sets the size", size(large), size(out));
    }

    /** The edit and the text edit tiles open the editor alike; here its reverse. */
    @Test
    public void editTileReversesTheVideo() {
        File video = video("in.mp4", 2, "160x120", false);
        HostActivity activity = openTool(R.id.tv_edit, video);
        click(activity.findViewById(R.id.tv_reverse));
        VideoEditViewModel edit = activity.getViewModel(VideoEditViewModel.class);
        // Export waits until the view model reports the reversed copy.
        await("the reversed copy", () -> edit.reversed);
        click(activity.findViewById(R.id.tv_export));
        File out = export(activity);
        // The output's first frame must be closer to the source frame at 1.9 s, near its end, than
        // to the source's first frame.
        byte[] first = frame(out, 0);
        assertTrue("starts with the end", difference(first, frame(video, 1.9)) < difference(first, frame(video, 0)));
    }

    @Test
    public void vipTileOpensTheJoinVipDialog() {
        HostActivity activity = host(ToolFragment.class, R.id.mainFragment, null);
        click(activity.findViewById(R.id.tv_vip));
        // The VIP tile starts the join-VIP screen with type watermark.
        assertEquals("watermark", vipDialogStarted().getStringExtra("type"));
    }

    /** Also the VIP gate: a user who is not VIP gets the join-VIP dialog first, and the free use then saves. */
    @Test
    public void compressTileMakesASmallerVideoAfterTheVipGate() {
        File video = busyVideo("in.mp4", 2);
        HostActivity activity = openTool(R.id.tv_compress, video);
        await("the compress dialog", () -> activity.nav.getCurrentDestination().getId() == R.id.compressVideoDialog);
        View dialog = shown(activity).requireView();
        SeekBar resolution = dialog.findViewById(R.id.resolution_seek_bar);
        // Resolution progress 0; the export below comes out at 320x240.
        shadowOf(resolution).getOnSeekBarChangeListener().onProgressChanged(resolution, 0, true);
        click(dialog.findViewById(R.id.save_button));
        // A save by a non-VIP user first starts the VIP screen with type compress and leaves the
        // compress dialog open. continueAfterVipDialog then lets the free use go on to save.
        assertEquals("compress", vipDialogStarted().getStringExtra("type"));
        assertEquals(R.id.compressVideoDialog, activity.nav.getCurrentDestination().getId());
        AppComponent.getInstance().continueAfterVipDialog();
        File out = export(activity);
        assertEquals("320x240", size(out));
        // Besides the new size, the file must be smaller in bytes than the source.
        assertTrue(out.length() + " < " + video.length(), out.length() < video.length());
    }

    @Test
    public void delogoTileBlursTheChosenArea() {
        File video = video("in.mp4", 2, "160x120", false);
        HostActivity activity = openTool(R.id.tv_delogo, video);
        player(activity);
        CropImageView area = activity.findViewById(R.id.crop_image_view);
        await("the area picker", () -> area.getVisibility() == View.VISIBLE);
        // Lets layout finish before the full crop rect is read.
        settle();
        Rect whole = area.getCropRect();
        // Chooses the middle of the area, from 3/8 to 5/8 of each side. If the rect is 160x120,
        // that gives 60..100 by 45..75.
        area.setCropRect(new Rect(whole.width() * 3 / 8, whole.height() * 3 / 8, whole.width() * 5 / 8, whole.height() * 5 / 8));
        click(activity.findViewById(R.id.tv_delogo_bt));
        VideoEditViewModel edit = activity.getViewModel(VideoEditViewModel.class);
        assertTrue(edit.delogoApplied);
        // the area's middle on the 16x12 grid of the 160x120 video
        int x = (edit.cropX + edit.cropWidth / 2) / 10;
        // The crop values are in video pixels. Dividing by 10 maps them onto the 16x12 grid, so
        // the centred area above falls in cell (8, 6).
        int y = (edit.cropY + edit.cropHeight / 2) / 10;
        File out = export(activity);
        byte[] before = frame(video, 1);
        byte[] after = frame(out, 1);
        // With x and y, difference compares one grid cell. The chosen cell must differ by more
        // than 8, while the corner cells (0, 0) and (15, 11) stay below 8.
        assertTrue("the area changed", difference(before, after, x, y) > 8);
        assertTrue("the rest kept", difference(before, after, 0, 0) < 8 && difference(before, after, 15, 11) < 8);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void watermarkTileLaysTheTextOverTheVideo() {
        File video = video("in.mp4", 2, "160x120", false);
        HostActivity activity = openTool(R.id.tv_water, video);
        player(activity);
        click(activity.findViewById(R.id.tv_add_text));
        AddTextDialog typing = dialog(activity, AddTextDialog.class);
        typing.editText.setText("WATERMARK");
        Instrumentation app = InstrumentationRegistry.getInstrumentation();
        // Takes the activity through pause, stop, restart, start and resume while the text dialog
        // is open, as a trip to another app would.
        app.callActivityOnPause(activity);
        app.callActivityOnStop(activity);
        app.callActivityOnRestart(activity);
        app.callActivityOnStart(activity);
        app.callActivityOnResume(activity);
        assertEquals("the typed text outlasts a trip to another app", "WATERMARK", typing.editText.getText().toString());
        click(typing.requireDialog().findViewById(R.id.ib_dialog_yes));
        player(activity);
        click(activity.findViewById(R.id.ib_editor_yes));
        click(activity.findViewById(R.id.tv_export));
        File out = export(activity);
        // Cell (8, 6) is the middle of the 16x12 grid, where the text must change the frame.
        assertTrue(difference(frame(video, 1), frame(out, 1), 8, 6) > 8);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void watermarkPictureFromThePickerLaysOverTheVideo() throws Exception {
        File video = video("in.mp4", 2, "160x120", false);
        File picture = ImageTestHost.png(video.getParentFile(), "mark.png", 64, 64, Color.RED);
        HostActivity activity = openTool(R.id.tv_water, video);
        player(activity);
        // Replaces the media store rows with a single PNG row, so the picker's grid shows only the
        // 64x64 red picture.
        ImageTestHost.MediaStoreProvider.ROWS.clear();
        ImageTestHost.MediaStoreProvider.ROWS.add(Map.of(MediaStore.Images.Media._ID, 1L,
                MediaStore.Images.Media.DATA, picture.getPath(), MediaStore.Images.Media.DISPLAY_NAME, picture.getName(),
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Pictures", MediaStore.Images.Media.MIME_TYPE, "image/png"));
        click(activity.findViewById(R.id.tv_add_image));
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        await("the picker's pictures", () -> grid.getChildCount() > 0);
        click(grid.getChildAt(0));
        settle();
        player(activity);   // the editor's player is made anew on the way back from the picker
        click(activity.findViewById(R.id.ib_editor_yes));
        click(activity.findViewById(R.id.tv_export));
        File out = export(activity);
        // With no cell given, difference compares the whole frames, here against a threshold of 4.
        assertTrue(difference(frame(video, 1), frame(out, 1)) > 4);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void addTextTileShowsTheSubtitleInItsTime() {
        // Six seconds leave room for a time outside the subtitle.
        File video = video("in.mp4", 6, "160x120", false);
        HostActivity activity = openTool(R.id.tv_add_text, video);
        player(activity);
        click(activity.findViewById(R.id.ib_add_sub_title));
        typeText(activity, "SUBTITLE");
        click(activity.findViewById(R.id.ib_editor_yes));
        VideoEditViewModel edit = activity.getViewModel(VideoEditViewModel.class);
        await("the subtitle picture", () -> !edit.subtitleStickers.isEmpty());
        // Start and end are in milliseconds, as the division by 2000.0 below shows.
        long start = edit.subtitleStickers.get(0).getStartTime();
        long end = edit.subtitleStickers.get(0).getEntTime();
        click(activity.findViewById(R.id.tv_export));
        File out = export(activity);
        // The subtitle's midpoint in seconds: for example, start 0 and end 3000 give 1.5 s.
        double inside = (start + end) / 2000.0;
        // A time outside the subtitle: 5.5 s when it ends before 5000 ms, otherwise 0.1 s.
        double outside = end < 5000 ? 5.5 : 0.1;
        assertTrue(difference(frame(video, inside), frame(out, inside), 8, 6) > 8);
        assertTrue(difference(frame(video, outside), frame(out, outside), 8, 6) < 8);
    }

    @Test
    public void addMusicTileGivesTheVideoTheTrack() {
        File video = video("in.mp4", 2, "160x120", false);
        // The 5 s track is longer than the 2 s video; the export keeps the video's length.
        File track = music("track.mp3", 5);
        publish(video, track);
        HostActivity activity = host(ToolFragment.class, R.id.mainFragment, null);
        click(activity.findViewById(R.id.tv_add_music));
        RecyclerView grid = activity.findViewById(R.id.media_recycler);
        await("the picker's videos", () -> grid.getChildCount() > 0);
        click(grid.getChildAt(0));
        // This second tap on tv_add_music lands in the editor and opens the music list.
        click(activity.findViewById(R.id.tv_add_music));
        RecyclerView tracks = activity.findViewById(R.id.recycler_view);
        await("the music list", () -> tracks != null && tracks.getChildCount() > 0);
        click(tracks.getChildAt(0).findViewById(R.id.ib_audio_add));
        // Confirms the audio edit dialog, then the editor.
        click(dialog(activity, AudioEditDialog.class).requireDialog().findViewById(R.id.ib_editor_yes));
        click(activity.findViewById(R.id.ib_editor_yes));
        click(activity.findViewById(R.id.tv_export));
        File out = export(activity);
        assertTrue(hasSound(out));
        assertEquals(2.0, duration(out), 0.3);
    }
}
