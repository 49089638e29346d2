/*
 * Checks that a banner published through the shared view model appears on the capture finish page
 * and that tapping it opens the browser on the banner's link. The test writes small PNGs into the
 * screenshot folder for the banner image and the captured picture, and publishes a
 * BannerInfosEntity with one banner_02 entry. It then builds a visible finish page and clicks the
 * first clickable image inside the banner. tearDown clears the banner infos so that later tests
 * start without one.
 */
package com.galvonor.screenrecorder.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.http.entity.BannerInfosEntity;
import com.galvonor.screenrecorder.http.entity.bean.BannerInfosBean;
import com.galvonor.screenrecorder.ui.web.BrowserActivity;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import unnamed.AppComponent;
import unnamed.BannerAdapter;
import unnamed.PathUtils;

/** The server's banners on the screenshot's finish page (BannerAdapter, joined from ym's banner adapter). */
@RunWith(RobolectricTestRunner.class)
public class BannerTest {
    /**
     * The Robolectric application, used to find the screenshot folder and to read started
     * activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // The view model is reached through a singleton, so its banner infos are cleared and the
        // looper drained to deliver that change before the next test.
        AppComponent.getInstance().getSharedViewModel().setBannerInfos(null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theFinishPageShowsTheServersBannerAndItsLinkOpensInTheBrowser() throws Exception {
        BannerInfosBean banner = new BannerInfosBean();
        // A local file path serves as the image URL.
        banner.setImageUrl(png("banner.png").getPath());
        banner.setAdLink("http://docs.example:27016/faq");
        BannerInfosEntity banners = new BannerInfosEntity();
        // Only the banner_02 list is filled, and that is the list that ends up shown on the finish
        // page.
        banners.setBanner_02(Collections.singletonList(banner));
        // As MainActivity hands on the server's answer.
        AppComponent.getInstance().getSharedViewModel().setBannerInfos(banners);

        Intent finish = new Intent(app, CaptureFinishActivity.class)
                .putExtra(CaptureFinishActivity.EXTRA_IMAGE_PATH, png("20260101_120000.png").getPath())
                .putExtra(CaptureFinishActivity.EXTRA_MEDIA_TYPE, 1);
        // visible() attaches the page to a window, and idle runs posted work before the banner is
        // inspected.
        CaptureFinishActivity page = Robolectric.buildActivity(CaptureFinishActivity.class, finish).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        Banner<?, ?> view = page.findViewById(R.id.bn_video);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertTrue(view.getAdapter() instanceof BannerAdapter);
        // A real count of 1 matches the single banner set above.
        assertEquals(1, view.getRealCount());

        // The banner's clickable image is found by walking its view tree.
        ImageView image = findImage(view);
        image.performClick();
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        // The browser intent's data must be the banner's link as set.
        assertEquals("http://docs.example:27016/faq", browser.getDataString());
        // The page closes once the banner was followed.
        assertTrue(page.isFinishing());
    }

    /**
     * Writes an 8x8 PNG under the given name in the screenshot folder, overwriting any file of
     * that name, and returns that file.
     */
    private File png(String name) throws Exception {
        File file = new File(PathUtils.getScreenshotDir(app), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Depth-first search that returns the first ImageView with a click listener, or null; children
     * are tried in index order.
     */
    private static ImageView findImage(View view) {
        if (view instanceof ImageView && view.hasOnClickListeners()) {
            return (ImageView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ImageView found = findImage(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
