/*
 * Tests FloatingCameraService: setUp declares the camera feature and registers a back and a front
 * camera with ShadowCamera. The test creates the service and hands the preview a surface by
 * calling its callback directly. It then checks in turn that the front camera is previewing, that
 * a tap toggles the controls, that switching reopens the back camera, that a drag on the scale
 * handle widens the preview, and that closing stops the service and clears selfCameraOpen. touch()
 * sends one MotionEvent at a time and recycles it.
 */
package com.galvonor.screenrecorder.floating;

import static com.galvonor.screenrecorder.floating.Overlays.app;
import static com.galvonor.screenrecorder.floating.Overlays.find;
import static com.galvonor.screenrecorder.floating.Overlays.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.service.FloatingCameraService;
import com.galvonor.screenrecorder.view.camera.AutoCameraView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowCamera;

/** The floating self camera: the front camera's preview over other apps, switched, resized and closed. */
@RunWith(RobolectricTestRunner.class)
public class FloatingCameraTest {

    @Before
    public void setUp() throws Exception {
        Overlays.freshApp();
        // The device: a back (0) and a front (1) camera.
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        // Each camera is registered under the id equal to its facing constant, so
        // getLastOpenedCameraId can be compared with those constants.
        for (int facing : new int[]{Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT}) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            ShadowCamera.addCameraInfo(facing, info);
        }
    }

    private static void touch(View view, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are the same instant, and the meta state is 0.
        MotionEvent event = MotionEvent.obtain(t, t, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void previewShowsTheFrontCameraSwitchesGrowsAndCloses() {
        // Only created; startCommand is never called, since creation is enough to show the window.
        ServiceController<FloatingCameraService> controller = Robolectric.buildService(FloatingCameraService.class).create();
        idle();
        // Creating the service marks the self camera as open in the record view model.
        assertEquals(Boolean.TRUE, app().getRecordViewModel().selfCameraOpen.getValue());
        AutoCameraView preview = find(R.id.main_camera_preview);
        // The window's surface is ready: the preview starts on it.
        SurfaceTexture surface = new SurfaceTexture(0);
        preview.setSurfaceTexture(surface);
        // The callback is called by hand with the view's current size, the way the system would
        // once the surface exists.
        preview.onSurfaceTextureAvailable(surface, preview.getWidth(), preview.getHeight());
        assertNotNull(preview.getCamera());
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(preview.getCamera()).isPreviewing());

        View layout = find(R.id.camera_layout);
        View close = find(R.id.btnClose);
        int before = close.getVisibility();
        // A down and an up at the same point with no move in between count as a tap.
        touch(layout, MotionEvent.ACTION_DOWN, 10, 10);
        touch(layout, MotionEvent.ACTION_UP, 10, 10);
        assertTrue("a tap toggles the controls", close.getVisibility() != before);

        // The switch takes effect at once, with no idle, and reopens the other camera.
        find(R.id.btnSwitchCamera).performClick();
        assertEquals(Camera.CameraInfo.CAMERA_FACING_BACK, ShadowCamera.getLastOpenedCameraId());

        int width = preview.getLayoutParams().width;
        View scale = find(R.id.cameraScale);
        touch(scale, MotionEvent.ACTION_DOWN, 0, 0);
        touch(scale, MotionEvent.ACTION_MOVE, 60, 60);
        // A diagonal drag of 60 px in each direction adds exactly 24 to the preview's layout
        // width.
        assertEquals(width + 24, preview.getLayoutParams().width);

        close.performClick();
        // Close only calls stopSelf; the controller destroys the service afterwards, and only then
        // is the flag false.
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        controller.destroy();
        idle();
        assertEquals(Boolean.FALSE, app().getRecordViewModel().selfCameraOpen.getValue());
    }
}
