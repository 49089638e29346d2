/*
 * Robolectric checks of the video editor's limits. Each test drives the real screens through the
 * statically imported EditorMedia helpers: it builds a video of a given length and size, opens a
 * tool or hosts a fragment, clicks views and lets the looper run. It then inspects dialogs,
 * toasts, the navigation destination, the shared VideoEditViewModel or the frame count probed from
 * the export. cleanUp runs after every test.
 */
package com.galvonor.screenrecorder.ui.video.editor;

import static com.galvonor.screenrecorder.ui.video.editor.EditorMedia.*;
import static org.junit.Assert.*;

import android.os.Bundle;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.ui.tool.ToolFragment;
import com.galvonor.screenrecorder.view.gif.GifWheelLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import unnamed.RangeDialog;
import unnamed.TipsDialog;
import unnamed.VideoEditViewModel;

/** The rules the editor's jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class EditorRulesTest {

    /**
     * JUnit runs this after each test whether it passed or failed, so cleanUp is reached even when
     * an assertion throws.
     */
    @After
    public void tearDown() throws Exception {
        cleanUp();
    }

    /** A GIF covers at most 20 seconds: a longer video starts with its first 20; under a second there is nothing to cut. */
    @Test
    public void gifIsLimitedTo20Seconds() {
        HostActivity activity = openTool(R.id.tv_gif, video("long.mp4", 25, "160x120", false));
        VideoEditViewModel edit = activity.getViewModel(VideoEditViewModel.class);
        // A 25 s source is over the limit, so the view model should preselect 0 to 20000 ms, the
        // first 20 s.
        assertEquals(0, edit.clipStart);
        assertEquals(20000, edit.clipEnd);
        // The tip dialog's subtitle must state the limit, and the assertion message prints the
        // actual text when it does not.
        click(activity.findViewById(R.id.tv_gif_tip));
        TextView tip = dialog(activity, TipsDialog.class).requireDialog().findViewById(R.id.tv_tips_sub_title);
        assertTrue(tip.getText().toString(), tip.getText().toString().contains("20"));
        click(activity.findViewById(R.id.tv_save_gif));
        // 200 frames over the 20 s clip means 10 frames per second; exporting the whole 25 s would
        // give 250.
        assertEquals("200", probe(export(activity), "v:0", "stream=nb_frames"));

        // A 1 s source is at the lower bound, so the GIF screen opens with no range slider.
        activity = openTool(R.id.tv_gif, video("short.mp4", 1, "160x120", false));
        assertNull("no trim for a 1 s video", activity.findViewById(R.id.range_slider));
    }

    /** The exact time of the left handle moves the start and keeps the end. */
    @Test
    public void startTimeDialogMovesOnlyTheStart() {
        HostActivity activity = openTool(R.id.tv_gif, video("in.mp4", 4, "160x120", false));
        click(activity.findViewById(R.id.tv_start_time));
        RangeDialog range = dialog(activity, RangeDialog.class);
        GifWheelLayout wheels = range.requireDialog().findViewById(R.id.gif_wheel_layout);
        // Selecting index 1 on the seconds wheel puts the start at 1 s; idling lets that selection
        // settle before the dialog is confirmed.
        wheels.onWheelSelected(wheels.getSecondView(), 1);
        idle();
        click(range.requireDialog().findViewById(R.id.tv_range_confirm));
        click(activity.findViewById(R.id.tv_save_gif));
        // At the same 10 frames per second, 1 s to 4 s is 3 s and so 30 frames; a moved end would
        // change the count.
        assertEquals("30 frames: 1 s to 4 s", "30", probe(export(activity), "v:0", "stream=nb_frames"));
    }

    /** Speed needs more than 3 seconds of video, trimming more than 1. */
    @Test
    public void shortVideosAreNeitherSpedUpNorTrimmed() {
        HostActivity activity = openTool(R.id.tv_edit, video("in.mp4", 1, "160x120", false));
        click(activity.findViewById(R.id.tv_speed));
        // With a 1 s video both limits apply: the toast text is compared exactly, and the absent
        // seek bar shows that no speed panel opened.
        assertEquals("视频时长小于3秒，不可加速", ShadowToast.getTextOfLatestToast());
        assertNull(activity.findViewById(R.id.speed_seek_bar));
        click(activity.findViewById(R.id.tv_trim));
        assertEquals("视频时长小于1秒，不可剪辑", ShadowToast.getTextOfLatestToast());
        assertNull(activity.findViewById(R.id.range_slider));
    }

    /** The picker shows every video first, then each folder's on its own. */
    @Test
    public void pickerListsVideosByFolder() {
        // Two videos in different folders, so the default list should hold both.
        publish(video("Camera/a.mp4", 1, "160x120", false), video("Screen/b.mp4", 1, "160x120", false));
        HostActivity activity = host(ToolFragment.class, R.id.mainFragment, null);
        click(activity.findViewById(R.id.tv_edit));
        RecyclerView grid = activity.findViewById(R.id.media_recycler);
        await("the picker's videos", () -> grid.getChildCount() == 2);
        click(activity.findViewById(R.id.folder_anchor));
        ListPopupWindow folders = ShadowListPopupWindow.getLatestListPopupWindow();
        // Three entries: the all-videos entry plus Camera and Screen. Position 2 is Screen, which
        // leaves one video and sets the header name.
        assertEquals(3, folders.getListView().getAdapter().getCount());
        folders.performItemClick(2);
        await("the folder's videos", () -> grid.getChildCount() == 1);
        assertEquals("Screen", ((TextView) activity.findViewById(R.id.folder_name_view)).getText().toString());
    }

    /** One video picked is no merge: the strip shows, but confirming does nothing. */
    @Test
    public void mergeNeedsTwoVideos() {
        File video = video("in.mp4", 2, "160x120", false);
        publish(video);
        HostActivity activity = host(ToolFragment.class, R.id.mainFragment, null);
        click(activity.findViewById(R.id.tv_merge));
        RecyclerView grid = activity.findViewById(R.id.media_recycler);
        await("the picker's videos", () -> grid.getChildCount() > 0);
        // Picking the only video selects it, but the merge toggle stays unselected, and clicking
        // it keeps navigation on the picker.
        click(grid.getChildAt(0));
        assertFalse(activity.findViewById(R.id.merge_toggle).isSelected());
        click(activity.findViewById(R.id.merge_toggle));
        assertEquals(R.id.mediaSelectorFragment, activity.nav.getCurrentDestination().getId());
    }

    /** Leaving the export page while it saves stops FFmpeg and removes the unfinished file. */
    @Test
    public void leavingTheExportStopsItAndRemovesThePart() {
        // A 60 s 1280x720 source gives the export enough work that it is still saving when back is
        // pressed.
        File video = video("long.mp4", 60, "1280x720", true);
        Bundle args = new Bundle();
        args.putString("outputPath", video.getPath());
        args.putBoolean("isGif", false);
        HostActivity activity = host(Fragment.class, R.id.mainFragment, null);
        // The finish page is reached directly with the arguments it reads: the path to export and
        // isGif false.
        activity.nav.navigate(R.id.videoEditFinishFragment, args);
        idle();
        VideoEditViewModel edit = activity.getViewModel(VideoEditViewModel.class);
        // The unfinished output is the view model's output path, read once the page has started
        // saving.
        File part = new File(edit.outputPath);
        activity.findViewById(R.id.tv_back).performClick();
        MaterialDialog exit = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The exit dialog's positive button confirms leaving the page.
        DialogActionExtKt.getActionButton(exit, WhichButton.POSITIVE).performClick();
        // ffmpeg would be done by now had it not been stopped
        long end = System.currentTimeMillis() + 5000;
        // Idling the looper for 5 s lets pending callbacks run, so a finished export would have
        // had time to set editFinished.
        while (System.currentTimeMillis() < end) {
            idle();
        }
        // The export was stopped, its part file is gone and the source video is left in place.
        assertFalse(edit.editFinished);
        assertFalse(part.exists());
        assertTrue(video.exists());
    }
}
