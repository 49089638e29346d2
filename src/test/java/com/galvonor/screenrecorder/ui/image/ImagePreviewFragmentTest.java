/*
 * Walks one preview of two files, a.png and b.gif (PNG bytes under a .gif name), through paging,
 * the GIF info dialog, sharing, saving through ImageTestHost's media store provider and the bars a
 * tap hides. Every step runs on the same fragment in order, so each step starts from the page the
 * step before it left.
 */
package com.galvonor.screenrecorder.ui.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.ui.image.preview.ImagePreviewFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import unnamed.GifInfoDialog;
import unnamed.PathUtils;

/** The image preview: pages, GIF info, share and the bars a tap shows or hides. */
@RunWith(RobolectricTestRunner.class)
public class ImagePreviewFragmentTest {

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void previewPagesThroughTheImagesWithGifInfoShareAndBars() throws Exception {
        File dir = PathUtils.getScreenshotDir(RuntimeEnvironment.getApplication());
        File png = ImageTestHost.png(dir, "a.png");
        File gif = ImageTestHost.png(dir, "b.gif");
        Bundle args = new Bundle();
        args.putStringArray("paths", new String[]{png.getPath(), gif.getPath()});
        args.putString("currentPath", gif.getPath());
        ImagePreviewFragment preview = (ImagePreviewFragment) ImageTestHost.current(
                ImageTestHost.open(R.id.imagePreviewFragment, args));
        View root = preview.requireView();
        ViewPager pager = root.findViewById(R.id.view_pager);
        View info = root.findViewById(R.id.tv_info);

        // opens at the current image; the info button shows for a GIF only
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, info.getVisibility());
        info.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is the second fragment in the preview's fragment manager, after the preview
        // itself.
        GifInfoDialog dialog = (GifInfoDialog) preview.getParentFragmentManager().getFragments().get(1);
        String text = ((TextView) dialog.requireView().findViewById(R.id.tv_gif_info)).getText().toString();
        // The text doubles as the failure message, so a mismatch shows what the dialog said.
        assertTrue(text, text.contains("b.gif"));
        dialog.dismiss();
        // Paging to the PNG hides the info button.
        pager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, info.getVisibility());

        // share hands the image shown to the system's share sheet
        root.findViewById(R.id.tv_share).performClick();
        // The share click starts a chooser that wraps the send intent; the streamed Uri must name
        // the file shown on page 0.
        Intent chooser = shadowOf(preview.requireActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(shared.toString(), shared.toString().endsWith("/a.png"));

        // save copies it into the public pictures collection
        ImageTestHost.MediaStoreProvider.install();
        root.findViewById(R.id.tv_save).performClick();
        // Polls until the stored copy is as long as the source; before anything is saved under
        // a.png, lengthOf gives -1, which no real length matches.
        ImageTestHost.waitFor(() -> png.length() == lengthOf(ImageTestHost.MediaStoreProvider.SAVED.get("a.png")));

        // a tap on the image hides the bars' backdrop, another shows it again
        View bars = root.findViewById(R.id.loading_view);
        assertEquals(View.VISIBLE, bars.getVisibility());
        pager.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, bars.getVisibility());
        // Here tv_refresh is clicked to bring the backdrop back.
        root.findViewById(R.id.tv_refresh).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, bars.getVisibility());
    }

    /**
     * -1 for a missing entry keeps waitFor polling instead of failing on null.
     */
    private static long lengthOf(File file) {
        return file == null ? -1 : file.length();
    }
}
