/*
 * Drives the image editor under Robolectric with native graphics, so every check runs on real
 * decoded pixels. Each test opens the preview on a generated PNG, taps its edit button to reach
 * the editor, and waits until the doodle view inside doodle_container has been laid out. It then
 * crops, doodles, saves or presses back. A save is checked by waiting until the navigation host
 * shows the preview again, then reading the first path in its arguments from disk and decoding it.
 * The shadowed media scanner answers each path at once, so code waiting on the scan callback gets
 * it during the scan call.
 */
package com.galvonor.screenrecorder.ui.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.ui.image.edit.ImageEditFragment;
import com.galvonor.screenrecorder.ui.image.preview.ImagePreviewFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import unnamed.ImageAdapter;
import unnamed.PathUtils;

/** The image editor: crop at a fixed ratio and doodle, saved into the edit folder, then the result page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ImageEditFragmentTest.CompletingMediaScanner.class)
public class ImageEditFragmentTest {
    /** The system's media scanner, which reports each file scanned (Robolectric's only records them). */
    @Implements(MediaScannerConnection.class)
    public static class CompletingMediaScanner {
        /**
         * Calls the listener once per path, in order and on the calling thread, with a null Uri;
         * with a null callback it does nothing, and the mime types are ignored.
         */
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                       MediaScannerConnection.OnScanCompletedListener callback) {
            for (String path : paths) {
                if (callback != null) callback.onScanCompleted(path, null);
            }
        }
    }

    /**
     * Assigned by openEditor and by aFileThatIsNoImageIsNotSaved; saveAndOpenResult reads it, so a
     * test must open the editor before saving.
     */
    private NavHostFragment host;

    @After
    public void tearDown() {
        // Runs whatever is still posted to the main looper, so work a test left queued finishes
        // inside that test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The editor opened on a 160x120 blue picture from the preview's edit button. */
    private ImageEditFragment openEditor() throws Exception {
        // 160x120 is wider than high, so a 1:1 crop has to change the aspect ratio for the
        // equal-sides check to mean anything.
        return openEditor(ImageTestHost.png(RuntimeEnvironment.getApplication().getExternalFilesDir(null),
                "source.png", 160, 120, Color.BLUE));
    }

    private ImageEditFragment openEditor(File source) throws Exception {
        // The preview takes the list of paths plus the one to open at; with a single path both are
        // the same.
        Bundle args = new Bundle();
        args.putStringArray("paths", new String[]{source.getPath()});
        args.putString("currentPath", source.getPath());
        host = ImageTestHost.open(R.id.imagePreviewFragment, args);
        // bottom_text is the preview's edit button; the idle after it lets the navigation commit
        // so current() returns the editor.
        ImageTestHost.current(host).requireView().findViewById(R.id.bottom_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ImageEditFragment editor = (ImageEditFragment) ImageTestHost.current(host);
        // The preview hands the image it shows to the editor under imagePath.
        assertEquals(source.getPath(), editor.requireArguments().getString("imagePath"));
        ViewGroup doodleContainer = editor.requireView().findViewById(R.id.doodle_container);
        // The image loads off the main thread, and the doodle view only has a width after layout;
        // drawLineAcross needs a non-zero size to place its touches.
        ImageTestHost.waitFor(() -> doodleContainer.getChildCount() == 1 && doodleContainer.getChildAt(0).getWidth() > 0);
        return editor;
    }

    /**
     * Idling after the click lets posted handlers and fragment transactions run before the test's
     * next step.
     */
    private void click(ImageEditFragment editor, int id) {
        editor.requireView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Saves and waits for the result page; the saved file. */
    private Bitmap saveAndOpenResult(ImageEditFragment editor) throws Exception {
        // The save runs in the background and then navigates, so waitFor polls until the preview
        // is the current destination.
        click(editor, R.id.tv_save);
        ImageTestHost.waitFor(() -> ImageTestHost.current(host) instanceof ImagePreviewFragment);
        assertTrue(ImageTestHost.current(host) instanceof ImagePreviewFragment);
        String[] result = ImageTestHost.current(host).requireArguments().getStringArray("paths");
        // The saved file must lie under the edit-images folder given by PathUtils.
        assertTrue(result[0].startsWith(PathUtils.getEditImageDir(RuntimeEnvironment.getApplication()).getPath()));
        // The bytes are read and decoded directly, so the check sees exactly what was written to
        // disk.
        byte[] png = java.nio.file.Files.readAllBytes(new File(result[0]).toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertNotNull(saved);
        return saved;
    }

    /** Opens the doodle tool, draws a line across the middle and keeps it (the doodle bar's tick). */
    private void drawLineAcross(ImageEditFragment editor) {
        // The doodle view is the container's only child, as openEditor waited for.
        View doodle = ((ViewGroup) editor.requireView().findViewById(R.id.doodle_container)).getChildAt(0);
        // Doodle mode is entered first so that the touches below reach the drawing.
        click(editor, R.id.tv_doodle);
        // A horizontal stroke at half height: down at x=0, then 20 moves 10 ms apart, each
        // advancing width/20, so a 160-wide view gets 8, 16, and so on up to 160. Up comes at
        // t+300, after the last move at t+200.
        float y = doodle.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        doodle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, y, 0));
        for (int i = 1; i <= 20; i++) {
            doodle.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, doodle.getWidth() * i / 20f, y, 0));
        }
        doodle.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, doodle.getWidth(), y, 0));
        // Scoped to doodle_bar because the crop step also uses an id tv_apply, and a root-level
        // search returns only the first match.
        editor.requireView().findViewById(R.id.doodle_bar).findViewById(R.id.tv_apply).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void squareCropSavesAnImageWithEqualSides() throws Exception {
        // the screenshot tab, open before the edit, lists the saved picture when it shows again
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The tab is attached before editing so its empty tip is seen first; after the save, its
        // reload must list the new picture.
        ImageFragment tab = ImageFragment.newInstance();
        Robolectric.buildActivity(ImageTestHost.HostActivity.class).setup().get()
                .getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        ImageTestHost.waitFor(() -> tab.binding.viewImageEmpty.getRoot().isShown());
        ImageEditFragment editor = openEditor();

        // Crop mode, the 1:1 ratio, then apply; starting from 160x120, the result must be square.
        click(editor, R.id.tv_crop);
        click(editor, R.id.tv_ratio_1_1);
        click(editor, R.id.tv_apply);
        Bitmap saved = saveAndOpenResult(editor);

        assertEquals(saved.getWidth(), saved.getHeight());
        assertTrue(saved.getWidth() > 0);

        // Called by hand to trigger the tab's reload, in place of a real pause and resume.
        tab.onResume();
        RecyclerView grid = tab.requireView().findViewById(R.id.recycler_view);
        ImageTestHost.waitFor(() -> ((ImageAdapter) grid.getAdapter()).getData().size() == 2);   // the day and the picture
        assertEquals(2, ((ImageAdapter) grid.getAdapter()).getData().size());
    }

    @Test
    public void doodleStrokeChangesTheSavedPixels() throws Exception {
        ImageEditFragment editor = openEditor();

        drawLineAcross(editor);
        Bitmap saved = saveAndOpenResult(editor);

        // The stroke runs along half height, so the centre pixel must differ from the blue fill,
        // while y=1, far from the stroke, must stay exactly blue, which also shows the save keeps
        // the source colours.
        int middle = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
        assertNotEquals(Color.BLUE, middle);
        assertEquals(Color.BLUE, saved.getPixel(saved.getWidth() / 2, 1));
    }

    @Test
    public void cropAfterDoodleKeepsBoth() throws Exception {
        ImageEditFragment editor = openEditor();

        // Doodle is applied first and crop second; a square result whose centre is still not blue
        // shows the crop kept the stroke.
        drawLineAcross(editor);
        click(editor, R.id.tv_crop);
        click(editor, R.id.tv_ratio_1_1);
        click(editor, R.id.tv_apply);
        Bitmap saved = saveAndOpenResult(editor);

        assertEquals(saved.getWidth(), saved.getHeight());
        assertNotEquals(Color.BLUE, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
    }

    @Test
    public void backAsksOnlyAfterAnEdit() throws Exception {
        ImageEditFragment editor = openEditor();
        // With no edit made, back leaves at once, without any dialog.
        editor.requireActivity().getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ImageTestHost.current(host) instanceof ImagePreviewFragment);

        // A fresh editor instance is created, so openEditor's wait for the laid-out doodle view is
        // repeated.
        ImageTestHost.current(host).requireView().findViewById(R.id.bottom_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        editor = (ImageEditFragment) ImageTestHost.current(host);
        ViewGroup doodleContainer = editor.requireView().findViewById(R.id.doodle_container);
        ImageTestHost.waitFor(() -> doodleContainer.getChildCount() == 1 && doodleContainer.getChildAt(0).getWidth() > 0);
        drawLineAcross(editor);
        // After a stroke, back stays on the editor and shows a confirm dialog instead.
        editor.requireActivity().getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ImageTestHost.current(host) instanceof ImageEditFragment);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // button1 is the dialog's positive button; pressing it leaves to the preview.
        dialog.findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ImageTestHost.current(host) instanceof ImagePreviewFragment);
    }

    @Test
    public void aFileThatIsNoImageIsNotSaved() throws Exception {
        // Three bytes under a .png name cannot be decoded as an image.
        File notImage = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "broken.png");
        java.nio.file.Files.write(notImage.toPath(), new byte[]{1, 2, 3});
        Bundle args = new Bundle();
        args.putString("imagePath", notImage.getPath());
        // Opens the editor directly with imagePath, skipping the preview.
        host = ImageTestHost.open(R.id.imageEditFragment, args);
        ImageEditFragment editor = (ImageEditFragment) ImageTestHost.current(host);
        // The toast text the editor shows for an image it cannot load.
        String invalid = "无效图片，请重新选择图片";
        ImageTestHost.waitFor(() -> invalid.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(invalid, ShadowToast.getTextOfLatestToast());

        // Reset so the next assertion sees a toast raised by the save click, not the one from
        // loading.
        ShadowToast.reset();
        click(editor, R.id.tv_save);

        assertEquals(invalid, ShadowToast.getTextOfLatestToast());
        // The edit folder holds no files, so nothing was written.
        assertEquals(0, PathUtils.getEditImageDir(RuntimeEnvironment.getApplication()).list().length);
    }
}
