/*
 * End-to-end screenshot tests: a tap on the floating ball's screenshot entry, then consent, then
 * CaptureService reading a frame from an ImageReader that ShadowScreen feeds from a static bitmap.
 * The resulting PNG is checked on disk, in the screenshot tab, and through the finish page's
 * preview and edit actions. Native graphics mode makes Bitmap pixels and PNG encoding and decoding
 * real. The static frame is state shared between the test and the shadow and is reset after each
 * test. The second test writes its own PNG and finish intent and checks share and delete without
 * running a capture.
 */
package com.galvonor.screenrecorder.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.Image;
import android.media.ImageReader;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.galvonor.screenrecorder.MainActivity;
import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.media.bean.ImageSectionEntity;
import com.galvonor.screenrecorder.service.CaptureService;
import com.galvonor.screenrecorder.ui.dialog.CaptureFinishActivity;
import com.galvonor.screenrecorder.ui.image.ImageEditFragmentTest;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import unnamed.ImageAdapter;
import unnamed.ImageEditFragmentArgs;
import unnamed.ImagePreviewFragmentArgs;

import unnamed.PathUtils;

/**
 * A screenshot as the app joins it: the floating ball's NOTIFY_SCREEN, NotifyReceiver, the consent
 * page, CaptureService (frame, flash overlay, PNG, media scan) and the finish page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {ScreenshotTest.ShadowScreen.class, ImageEditFragmentTest.CompletingMediaScanner.class})
public class ScreenshotTest extends RecordDevicesTest {
    /** The screen that a virtual display mirrors into an ImageReader: its latest image is {@link #frame}. */
    @Implements(ImageReader.class)
    public static class ShadowScreen {
        /**
         * Static because Robolectric creates shadow instances itself; null means no frame is ready
         * yet.
         */
        static Bitmap frame;

        @Implementation
        protected Image acquireLatestImage() {
            // Each call wraps the bitmap in a new FrameImage, which copies its pixels at that
            // moment; a null frame gives null, as a reader with no image does.
            return frame == null ? null : new FrameImage(frame);
        }
    }

    /** A frame of the screen in RGBA_8888, as the reader hands it out. */
    private static class FrameImage extends Image {
        /**
         * Supplies the width, height and bytes per row of the image.
         */
        private final Bitmap frame;
        /**
         * Holds a copy of the bitmap's bytes, filled once in the constructor.
         */
        private final ByteBuffer pixels;

        FrameImage(Bitmap frame) {
            this.frame = frame;
            // A direct buffer sized by getByteCount; for the 64x48 ARGB_8888 test frame that is
            // 64*48*4 = 12288 bytes.
            pixels = ByteBuffer.allocateDirect(frame.getByteCount());
            // copyPixelsToBuffer moves the position to the end, so rewind sets it back to 0 for
            // whoever reads getBuffer.
            frame.copyPixelsToBuffer(pixels);
            pixels.rewind();
        }

        @Override
        public int getFormat() {
            // An ARGB_8888 bitmap copies out as R, G, B, A bytes per pixel, which matches
            // RGBA_8888 with a 4-byte pixel stride.
            return PixelFormat.RGBA_8888;
        }

        @Override
        public int getWidth() {
            return frame.getWidth();
        }

        @Override
        public int getHeight() {
            return frame.getHeight();
        }

        @Override
        public long getTimestamp() {
            return 0;
        }

        @Override
        public int getTransform() {
            return 0;
        }

        @Override
        public int getScalingMode() {
            return 0;
        }

        @Override
        public Plane[] getPlanes() {
            // A single plane holds all four channels; the row stride is the bitmap's bytes per
            // row, 64*4 = 256 for the test frame.
            return new Plane[]{new Plane() {
                @Override
                public int getRowStride() {
                    return frame.getRowBytes();
                }

                @Override
                public int getPixelStride() {
                    return 4;
                }

                @Override
                public ByteBuffer getBuffer() {
                    // The same buffer object is returned on every call, so all callers share its
                    // position.
                    return pixels;
                }
            }};
        }

        /**
         * There is nothing to release; the buffer is left to garbage collection.
         */
        @Override
        public void close() {
        }
    }

    @After
    public void screenOff() {
        // Clearing the static frame keeps one test's screen from showing up in the next.
        ShadowScreen.frame = null;
    }

    @Test
    public void screenshotFromTheFloatingBallReachesTheFinishPageAndTheScreenshotsFolder() throws Exception {
        // The ball's screenshot entry leads to the consent page, which consent() answers before
        // any frame exists.
        startFloatingBall();
        tapBallMenu(R.string.float_menu_screenshot);
        consent();
        // The screen shows a red frame.
        ShadowScreen.frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        ShadowScreen.frame.eraseColor(Color.RED);
        // CaptureService now starts with the frame in place, and 500 ms of main-looper time lets
        // its delayed steps run.
        startService(CaptureService.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        Intent finish = null;
        // Saving and scanning finish off the main thread, so this polls up to 300 times at 10 ms,
        // about three seconds; the first activity started must be the finish page.
        for (int i = 0; i < 300 && finish == null; i++) {
            Thread.sleep(10);
            idle();
            finish = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("no finish page", finish);
        assertEquals(CaptureFinishActivity.class.getName(), finish.getComponent().getClassName());
        String path = finish.getStringExtra(CaptureFinishActivity.EXTRA_IMAGE_PATH);
        // The saved file must sit directly in the screenshot folder.
        assertEquals(PathUtils.getScreenshotDir(app), new File(path).getParentFile());
        byte[] saved = Files.readAllBytes(new File(path).toPath());
        // Decoding the saved bytes checks that the PNG kept the 64 px width and the red fill,
        // sampled at (10, 10) inside the 64x48 frame.
        Bitmap png = BitmapFactory.decodeByteArray(saved, 0, saved.length);
        assertEquals(64, png.getWidth());
        assertEquals(Color.RED, png.getPixel(10, 10));
        // The screenshot tab lists it.
        main.findViewById(R.id.navigation_image).performClick();
        // The grid is looked up inside the view pager after switching to the image tab.
        RecyclerView grid = main.findViewById(R.id.view_pager).findViewById(R.id.recycler_view);
        boolean listed = false;
        for (int i = 0; i < 300 && !listed; i++) {
            Thread.sleep(10);
            idle();
            // Header rows carry no image and are skipped before paths are compared; |= keeps
            // listed true once a match is seen.
            for (ImageSectionEntity row : ((ImageAdapter) grid.getAdapter()).getData()) {
                listed |= !row.isHeader() && path.equals(row.getImageBean().getImagePath());
            }
        }
        assertTrue(listed);

        // The finish page is built from the same intent that the capture started.
        CaptureFinishActivity page = Robolectric.buildActivity(CaptureFinishActivity.class, finish).setup().get();
        assertEquals(app.getString(R.string.text_has_save_capture),
                ((TextView) page.findViewById(R.id.tv_dialog_title)).getText().toString());
        // A tap on the picture shows the screenshot in the image preview of the main page.
        page.findViewById(R.id.iv_video_image_click).performClick();
        // The picture tap starts MainActivity, and idle lets main handle it.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        idle();
        // The nav host is now on the image preview, with the saved path first among its paths.
        NavController preview = Navigation.findNavController(main, R.id.nav_host_fragment);
        assertEquals(R.id.imagePreviewFragment, preview.getCurrentDestination().getId());
        assertEquals(path, ImagePreviewFragmentArgs.fromBundle(preview.getCurrentBackStackEntry().getArguments()).getPaths()[0]);
        // Popping the preview returns the nav graph to where it was, and a fresh finish page is
        // built for the edit button.
        preview.popBackStack();
        page = Robolectric.buildActivity(CaptureFinishActivity.class, finish).setup().get();
        page.findViewById(R.id.iv_edit).performClick();
        // The edit button closes the finish page as it opens the editor.
        assertTrue(page.isFinishing());
        // The main page comes to the front with the screenshot in the image editor.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        idle();
        NavController nav = Navigation.findNavController(main, R.id.nav_host_fragment);
        assertEquals(R.id.imageEditFragment, nav.getCurrentDestination().getId());
        // The editor gets the same path as its imagePath argument.
        assertEquals(path, ImageEditFragmentArgs.fromBundle(nav.getCurrentBackStackEntry().getArguments()).getImagePath());
    }

    @Test
    public void theFinishPageSharesAndDeletesTheScreenshot() throws Exception {
        // An 8x8 PNG is written under a fixed name straight into the screenshot folder, so this
        // test needs no capture.
        File shot = new File(PathUtils.getScreenshotDir(app), "20260101_120000.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Media type 1 marks a picture for the finish page.
        Intent finish = new Intent(app, CaptureFinishActivity.class)
                .putExtra(CaptureFinishActivity.EXTRA_IMAGE_PATH, shot.getPath())
                .putExtra(CaptureFinishActivity.EXTRA_MEDIA_TYPE, 1);

        CaptureFinishActivity page = Robolectric.buildActivity(CaptureFinishActivity.class, finish).setup().get();
        page.findViewById(R.id.iv_share).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        // Share starts an ACTION_CHOOSER that wraps the send intent.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Only the end of the stream URI's path is compared, so the URI's prefix may differ from
        // the file path.
        assertTrue(send.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).getPath().endsWith(shot.getName()));

        // A fresh page is built for the delete check; delete must remove the file and close the
        // page.
        page = Robolectric.buildActivity(CaptureFinishActivity.class, finish).setup().get();
        page.findViewById(R.id.iv_delete).performClick();
        assertFalse(shot.exists());
        assertTrue(page.isFinishing());
    }
}
