/*
 * Checks the image picker against ImageTestHost's content provider registered for the media store
 * authority. Each test installs it, adds two 16x16 PNG rows in two albums and opens the select
 * destination with a type. The typeWatermark picker writes the chosen path into the shared view
 * model's watermarkImagePath, while typeEdit navigates to the preview and leaves that value alone.
 * Both tests reach that view model through AppComponent.getInstance(), so each clears the value
 * first.
 */
package com.galvonor.screenrecorder.ui.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.ui.image.preview.ImagePreviewFragment;
import com.galvonor.screenrecorder.ui.image.select.ImageSelectFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import unnamed.AppComponent;

/** The image picker that the video editor's watermark panel opens. */
@RunWith(RobolectricTestRunner.class)
public class ImageSelectFragmentTest {

    /**
     * Each key is a media store column; the provider answers a query with these values for the
     * projected columns, and null for any column not put here.
     */
    private static void addImage(long id, File file, String album, long dateAdded) {
        Map<String, Object> row = new HashMap<>();
        row.put(MediaStore.Images.Media._ID, id);
        row.put(MediaStore.Images.Media.DATA, file.getPath());
        row.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, album);
        row.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        row.put(MediaStore.Images.Media.WIDTH, 16);
        row.put(MediaStore.Images.Media.HEIGHT, 16);
        row.put(MediaStore.Images.Media.DATE_ADDED, dateAdded);
        ImageTestHost.MediaStoreProvider.ROWS.add(row);
    }

    /** The picker opened with the given type over two images in two albums; its grid once both show. */
    private RecyclerView openPicker(String type, NavHostFragment[] host) throws Exception {
        ImageTestHost.MediaStoreProvider.install();
        // a.png has the later DATE_ADDED (200 against 100), and the tests expect it as child 0
        // with b.png as child 1.
        addImage(1, ImageTestHost.png(dir(), "a.png"), "Camera", 200);
        addImage(2, ImageTestHost.png(dir(), "b.png"), "Screenshots", 100);
        Bundle args = new Bundle();
        args.putString("type", type);
        // host is a one-element array used as an out parameter, so the caller gets the nav host
        // along with the grid.
        host[0] = ImageTestHost.open(R.id.imageSelectFragment, args);
        RecyclerView grid = ImageTestHost.current(host[0]).requireView().findViewById(R.id.recycler_view);
        ImageTestHost.waitFor(() -> grid.getChildCount() == 2);
        assertEquals(2, grid.getChildCount());
        return grid;
    }

    /**
     * Paths only need to exist and to match the rows added.
     */
    private static File dir() {
        return new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "Pictures");
    }

    @Test
    public void watermarkPickerHandsBackTheChosenImage() throws Exception {
        // The value carries over between tests through the shared view model, so it is reset to
        // null; the wait below then ends only on a new value.
        AppComponent.getInstance().getSharedViewModel().watermarkImagePath.setValue(null);
        RecyclerView grid = openPicker(ImageSelectFragment.typeWatermark, new NavHostFragment[1]);

        // Child 1 is b.png.
        grid.getChildAt(1).performClick();
        ImageTestHost.waitFor(() -> AppComponent.getInstance().getSharedViewModel().watermarkImagePath.getValue() != null);

        assertEquals(new File(dir(), "b.png").getPath(),
                AppComponent.getInstance().getSharedViewModel().watermarkImagePath.getValue());
    }

    @Test
    public void editPickOpensThePreviewInstead() throws Exception {
        AppComponent.getInstance().getSharedViewModel().watermarkImagePath.setValue(null);
        NavHostFragment[] host = new NavHostFragment[1];
        RecyclerView grid = openPicker(ImageSelectFragment.typeEdit, host);

        grid.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ImageTestHost.current(host[0]) instanceof ImagePreviewFragment);
        assertEquals(new File(dir(), "a.png").getPath(), ImageTestHost.current(host[0]).requireArguments().getString("currentPath"));
        // The edit pick leaves the watermark value untouched.
        assertNull(AppComponent.getInstance().getSharedViewModel().watermarkImagePath.getValue());
    }
}
