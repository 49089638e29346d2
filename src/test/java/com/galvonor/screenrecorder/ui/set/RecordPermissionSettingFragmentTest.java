/*
 * Checks, under Robolectric, that the permission settings page mirrors the system's notification,
 * overlay and battery-optimization states in its rows, and that it opens the overlay permission
 * screen only from a row that is off. The shadowed services are set first, and then the fragment
 * is added, so its view reads those states when it is created. Afterwards the test flips the
 * overlay state and pauses and resumes the activity. It expects the row to be read again on
 * resume, not only when the view was created.
 */
package com.galvonor.screenrecorder.ui.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.app.NotificationManager;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.ui.image.ImageTestHost.HostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

/** The permission settings page: one row per permission, on or off, a tap on an off row opens its system page. */
@RunWith(RobolectricTestRunner.class)
public class RecordPermissionSettingFragmentTest {
    @Test
    public void rowsFollowThePermissionsAndOffRowsOpenTheirSettings() {
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
        HostActivity activity = controller.get();
        // The system states are set before the fragment is added because the assertions read the
        // rows right after commitNow, with no other refresh in between.
        shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(true);
        ShadowSettings.setCanDrawOverlays(false);
        shadowOf((PowerManager) activity.getSystemService(Context.POWER_SERVICE))
                .setIgnoringBatteryOptimizations(activity.getPackageName(), false);
        RecordPermissionSettingFragment page = new RecordPermissionSettingFragment();
        // commitNow runs the transaction synchronously, so requireView on the next line already
        // has the inflated rows.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        View root = page.requireView();
        TextView notification = root.findViewById(R.id.tv_notification_permission_button);
        TextView floating = root.findViewById(R.id.tv_floating_permission_button);

        assertTrue(notification.isSelected());
        assertEquals(activity.getString(R.string.text_on), notification.getText().toString());
        assertFalse(floating.isSelected());
        assertEquals(activity.getString(R.string.text_off), floating.getText().toString());
        // The background-running row is off because the package was marked as not ignoring battery
        // optimizations.
        assertFalse(root.findViewById(R.id.tv_background_running_permission_button).isSelected());
        // the background-start row is Xiaomi's only
        assertEquals(View.GONE, root.findViewById(R.id.cl_background_up_layout).getVisibility());

        ShadowActivity shadow = shadowOf(activity);
        notification.performClick();
        // A tap on a row that is already on starts nothing, so no activity-for-result is queued on
        // the shadow.
        assertNull(shadow.getNextStartedActivityForResult());
        floating.performClick();
        ShadowActivity.IntentForResult overlay = shadow.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.getAction());
        assertEquals(116, overlay.requestCode);

        // back from the system page the row shows the new state
        ShadowSettings.setCanDrawOverlays(true);
        // Pausing and resuming sends the fragment through its resume step without rebuilding the
        // view, so the same TextView is checked again.
        controller.pause().resume();
        assertTrue(floating.isSelected());
        assertEquals(activity.getString(R.string.text_on), floating.getText().toString());
    }
}
