/*
 * Checks the screenshot tab, which lists files from PathUtils' screenshot folder in a grid grouped
 * under date headers. Each test writes small PNGs with chosen modification times, attaches a fresh
 * tab to a host activity with storage permissions granted, and polls the adapter's data or the
 * grid's child count until the loading has posted back. Rows are ImageSectionEntity values, each
 * either a header or an image, so every count includes one header per day. Permissions are changed
 * and onResume is called by hand to exercise the reload path.
 */
package com.galvonor.screenrecorder.ui.image;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.media.bean.ImageSectionEntity;
import com.galvonor.screenrecorder.ui.image.preview.ImagePreviewFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import unnamed.ImageAdapter;
import unnamed.ImageCheckActionEvent;
import unnamed.PathUtils;

/** The screenshot tab: the screenshots folder listed by date, multi-select and delete. */
@RunWith(RobolectricTestRunner.class)
public class ImageFragmentTest {
    /**
     * One day in milliseconds; subtracting 3*DAY puts a file on a different date than now.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setLastModified gives the file the time the tests expect the tab to group and order by; the
     * assertion fails the test if the file system refuses.
     */
    private static File screenshot(String name, long time) throws Exception {
        File file = ImageTestHost.png(PathUtils.getScreenshotDir(RuntimeEnvironment.getApplication()), name);
        assertTrue(file.setLastModified(time));
        return file;
    }

    /**
     * Permissions are granted before the tab attaches so that its first load can read; commitNow
     * attaches synchronously, so requireView works on return.
     */
    private static ImageFragment openTab() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ImageTestHost.HostActivity activity = Robolectric.buildActivity(ImageTestHost.HostActivity.class).setup().get();
        ImageFragment tab = ImageFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab;
    }

    private static ImageAdapter adapter(ImageFragment tab) {
        return (ImageAdapter) ((RecyclerView) tab.requireView().findViewById(R.id.recycler_view)).getAdapter();
    }

    @Test
    public void screenshotsAreListedByDateNewestFirst() throws Exception {
        // Two files dated today and one three days back give five rows: header, now, morning,
        // header, old.
        long today = System.currentTimeMillis();
        File older = screenshot("old.png", today - 3 * DAY);
        File morning = screenshot("morning.png", today - 60_000);
        File now = screenshot("now.png", today);

        ImageFragment tab = openTab();
        ImageTestHost.waitFor(() -> adapter(tab).getData().size() == 5);

        List<ImageSectionEntity> rows = adapter(tab).getData();
        assertEquals(5, rows.size());
        assertTrue(rows.get(0).isHeader());
        assertEquals(now.getPath(), rows.get(1).getImageBean().getImagePath());
        assertEquals(morning.getPath(), rows.get(2).getImageBean().getImagePath());
        assertTrue(rows.get(3).isHeader());
        assertEquals(older.getPath(), rows.get(4).getImageBean().getImagePath());
        // The two headers carry different dates.
        assertFalse(rows.get(0).getTime().equals(rows.get(3).getTime()));
        assertFalse(tab.binding.viewImageEmpty.getRoot().isShown());

        // Reading alone lists them, so the list stays when the tab shows again.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tab.onResume();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(tab.binding.viewImageEmpty.getRoot().isShown());
    }

    @Test
    public void multiSelectDeleteRemovesTheChosenFiles() throws Exception {
        // Three files a second apart, all today: one header plus three images makes four grid
        // children.
        long now = System.currentTimeMillis();
        File a = screenshot("a.png", now);
        File b = screenshot("b.png", now - 1000);
        File c = screenshot("c.png", now - 2000);
        ImageFragment tab = openTab();
        RecyclerView grid = tab.requireView().findViewById(R.id.recycler_view);
        // Child count is used, not data size, because the touches below need laid-out item views.
        ImageTestHost.waitFor(() -> grid.getChildCount() == 4);

        // a long press starts selection with that image; a tap adds another
        ImageTestHost.longPress(grid.getChildAt(1));
        // In newest-first order, child 0 is the header, 1 is a, 2 is b and 3 is c, so the long
        // press picks a and the tap below adds c.
        assertEquals(1, adapter(tab).getSelectedPaths().size());
        grid.getChildAt(3).performClick();
        assertTrue(adapter(tab).isSelectionMode());
        assertEquals(2, adapter(tab).getSelectedPaths().size());

        // the main page's check bar: delete, then confirm
        EventBus.getDefault().post(new ImageCheckActionEvent(2, "IMAGE_TAB"));
        // Idling lets the subscriber show its dialog before the dialog is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // button1 is the dialog's positive button, confirming the delete.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        // Deleting runs off the main thread; the data shrinks to the header plus b.
        ImageTestHost.waitFor(() -> adapter(tab).getData().size() == 2);

        assertFalse(a.exists());
        assertTrue(b.exists());
        assertFalse(c.exists());
        assertEquals(2, adapter(tab).getData().size());
        assertFalse(adapter(tab).isSelectionMode());
    }

    @Test
    public void tapOpensThePreviewOfAllScreenshotsAtTheOneTapped() throws Exception {
        long now = System.currentTimeMillis();
        File first = screenshot("first.png", now);
        File second = screenshot("second.png", now - 1000);
        ImageFragment tab = openTab();
        // the tab sits in MainActivity's navigation host (in the main page's pager)
        NavHostFragment host = ImageTestHost.open(R.id.imageSelectFragment, selectArgs());
        // The tab was attached outside the nav host, so its view is given the host's controller by
        // hand; its clicks then navigate inside host.
        Navigation.setViewNavController(tab.requireView(), host.getNavController());
        RecyclerView grid = tab.requireView().findViewById(R.id.recycler_view);
        // One header and two images.
        ImageTestHost.waitFor(() -> grid.getChildCount() == 3);

        // Child 2 is second.png, the older file.
        grid.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment preview = ImageTestHost.current(host);
        assertTrue(preview instanceof ImagePreviewFragment);
        // The preview gets every screenshot in list order with the headers left out, and the
        // tapped one as currentPath.
        assertArrayEquals(new String[]{first.getPath(), second.getPath()}, preview.requireArguments().getStringArray("paths"));
        assertEquals(second.getPath(), preview.requireArguments().getString("currentPath"));
    }

    /**
     * Start arguments for the select destination, which only serves as the graph's starting screen
     * here; its type string is used as it stands.
     */
    private static Bundle selectArgs() {
        Bundle args = new Bundle();
        args.putString("type", "TYPE_WATEMARK");
        return args;
    }

    @Test
    public void emptyFolderShowsTheEmptyTipAndMissingPermissionTheRetry() throws Exception {
        // With no files, the empty view shows the empty-image text and no retry button.
        ImageFragment tab = openTab();
        ImageTestHost.waitFor(() -> tab.binding.viewImageEmpty.getRoot().isShown());
        assertTrue(tab.binding.viewImageEmpty.getRoot().isShown());
        assertEquals(tab.getString(R.string.text_empty_image), tab.binding.viewImageEmpty.tvEmptyDesc.getText().toString());
        assertFalse(tab.binding.viewImageEmpty.tvRetry.isShown());

        // Denying read as well as write, unlike the earlier test where only write was denied,
        // switches the same view to the permission text and shows retry.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tab.onResume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(tab.getString(R.string.text_permission_tip), tab.binding.viewImageEmpty.tvEmptyDesc.getText().toString());
        assertTrue(tab.binding.viewImageEmpty.tvRetry.isShown());
    }
}
