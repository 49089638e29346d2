/*
 * Robolectric tests of the app's start: StartActivity hands over to MainActivity, whose bottom
 * navigation, view pager and toolbar menu lead to the tabs and pages. Its first-run steps must
 * appear in a set order across three simulated process starts. Each test begins as a fresh
 * install, clearing app state and the cached launch records through reflection, and ends by
 * running the main looper's pending tasks. Helpers launch the app, find the resumed tab inside the
 * navigation host, and fetch the shown permission dialog after checking its text.
 */
package com.galvonor.screenrecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.galvonor.screenrecorder.floating.Overlays;
import com.galvonor.screenrecorder.service.FloatMenuService;
import com.galvonor.screenrecorder.ui.StartActivity;
import com.galvonor.screenrecorder.ui.dialog.EvaluateDialogActivity;
import com.galvonor.screenrecorder.ui.dialog.GuideActivity;
import com.galvonor.screenrecorder.ui.dialog.SingleChoiceDialog;
import com.galvonor.screenrecorder.ui.image.ImageFragment;
import com.galvonor.screenrecorder.ui.image.ImageTestHost;
import com.galvonor.screenrecorder.ui.main.MainFragment;
import com.galvonor.screenrecorder.ui.set.SetFragment;
import com.galvonor.screenrecorder.ui.tool.ToolFragment;
import com.galvonor.screenrecorder.ui.video.VideoFragment;
import com.galvonor.screenrecorder.ui.web.BrowserActivity;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.list.DialogListExtKt;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pridelor.libbase.cache.CacheManager;
import com.pridelor.libbase.dialog.EvaluateDialogFragment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppComponent;
import unnamed.AppPrefs;
import unnamed.EvaluateData;
import unnamed.ImageCheckEvent;
import unnamed.KeepLifeDialog;
import unnamed.PathUtils;
import unnamed.PermissionDialog;

/** The start: launcher, MainActivity with its tabs and toolbar menu, the start-up steps, the settings tab. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The application Robolectric made for this test, used below for services, permissions, system
     * services and executors.
     */
    private final AppComponent app = ApplicationProvider.getApplicationContext();

    /**
     * Each test is a fresh install: new database, app view models, launch records; the database has
     * not answered yet.
     */
    @Before
    public void freshInstall() throws Exception {
        Overlays.freshApp();
        // Nulling the cached singletons makes their next use read the stored launch records again,
        // as a new process would.
        newProcess();
    }

    @After
    public void idle() {
        idleMain();
    }

    /** The once-per-process launch records (first launch, start count) are read again. */
    private static void newProcess() throws Exception {
        reset(AppPrefs.class, "instance");
        reset(CacheManager.class, "instance");
    }

    private static void reset(Class<?> type, String field) throws Exception {
        // getDeclaredField finds a field declared on that exact class whatever its access, and
        // setAccessible lets the static field be set to null.
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    private static void idleMain() {
        // idle runs the main looper's tasks that are due now, without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MainActivity launch() throws Exception {
        // setup drives StartActivity through create, start and resume; the launch then waits until
        // it finishes itself.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ImageTestHost.waitFor(start::isFinishing);
        // The activity StartActivity started must be MainActivity, which is then built from that
        // same intent so whatever it carries reaches it.
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idleMain();
        return main;
    }

    private static Fragment shownTab(MainActivity main) {
        // Tabs sit two fragment managers deep: the navigation host, its primary navigation
        // fragment MainFragment, then MainFragment's children.
        Fragment host = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        MainFragment mainFragment = (MainFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        for (Fragment tab : mainFragment.getChildFragmentManager().getFragments()) {
            // The first child at least RESUMED counts as the shown tab; null means none reached
            // that state.
            if (tab.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                return tab;
            }
        }
        return null;
    }


    /** The permission dialog now shown, checked to explain the given permission. */
    private static View permissionDialog(FragmentManager fm, int text) {
        // requireView throws if the dialog has no view yet, and the description must equal the
        // given string resource.
        View view = ImageTestHost.dialog(fm, PermissionDialog.class).requireView();
        assertEquals(view.getContext().getString(text), ((TextView) view.findViewById(R.id.tv_desc)).getText().toString());
        return view;
    }

    @Test
    public void launcherOpensMainActivityWithFourTabsAndEachTabShowsItsFragment() throws Exception {
        MainActivity main = launch();
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        assertEquals(4, nav.getMenu().size());
        ViewPager pager = main.findViewById(R.id.view_pager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(4, main.getToolbar().getMenu().size());
        assertTrue(shownTab(main) instanceof VideoFragment);
        assertEquals(main.getString(R.string.nav_tab_videos), main.getToolbar().getTitle());

        // Items and expected tab classes are parallel arrays. The video item comes last, so the
        // loop ends back on the first tab and the restored title can be checked.
        int[] items = {R.id.navigation_image, R.id.navigation_tool, R.id.navigation_set, R.id.navigation_video};
        Class<?>[] tabs = {ImageFragment.class, ToolFragment.class, SetFragment.class, VideoFragment.class};
        for (int i = 0; i < items.length; i++) {
            nav.findViewById(items[i]).performClick();
            idleMain();
            assertTrue(tabs[i].getSimpleName(), tabs[i].isInstance(shownTab(main)));
            assertTrue(nav.getMenu().findItem(items[i]).isChecked());
            // Only the settings tab's title is checked inside the loop, while that tab is shown.
            if (items[i] == R.id.navigation_set) {
                assertEquals(main.getString(R.string.record_setting), main.getToolbar().getTitle().toString());
            }
        }
        assertEquals(main.getString(R.string.nav_tab_videos), main.getToolbar().getTitle());
    }

    @Test
    public void firstStartWithTheOverlayAllowedOpensTheMainPageAndTheFloatingBall() throws Exception {
        // With the overlay allowed before launch, the floating menu service must be among the
        // services started.
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity main = launch();
        assertTrue(shownTab(main) instanceof VideoFragment);
        List<String> started = new ArrayList<>();
        // Drains every service start recorded on the application, in order, into a list of class
        // names.
        for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
            started.add(service.getComponent().getClassName());
        }
        assertTrue(started.toString(), started.contains(FloatMenuService.class.getName()));
    }

    @Test
    public void videoTabShowsTheRecordingsButNoEmptyFileAndNoBannerOnceAllIsGranted() throws Exception {
        // Media store queries are answered by a test provider whose rows point at files written
        // into the app's video folder.
        ImageTestHost.MediaStoreProvider.install();
        for (String name : new String[]{"a.mp4", "b.mp4", "c.mp4", "empty.mp4"}) {
            File file = new File(PathUtils.getVideoDir(app), name);
            // empty.mp4 gets zero bytes and the others ten, so three of the four rows must reach
            // the list.
            Files.write(file.toPath(), new byte[name.equals("empty.mp4") ? 0 : 10]);
            ImageTestHost.MediaStoreProvider.ROWS.add(Map.of(MediaStore.Video.Media.DATA, file.getPath(),
                    MediaStore.Video.Media.DISPLAY_NAME, name));
        }
        // Storage and audio permissions are granted before launch, and the record permission
        // banner must then be gone.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        MainActivity main = launch();
        VideoFragment tab = (VideoFragment) shownTab(main);
        // The list fills asynchronously, so the adapter is polled until it holds exactly the three
        // non-empty files.
        ImageTestHost.waitFor(() -> tab.videoAdapter.getItems().size() == 3);
        assertTrue(tab.requireView().findViewById(R.id.rv_video).isShown());
        assertEquals(View.GONE, tab.requireView().findViewById(R.id.record_permission_banner).getVisibility());
    }

    @Test
    public void checkBarButtonsSayWhatEachTabDoesWithThem() throws Exception {
        MainActivity main = launch();
        TextView option2 = main.findViewById(R.id.check_bar_option2);
        TextView option3 = main.findViewById(R.id.check_bar_option3);
        // A check event tagged for the image tab relabels the check bar as share and delete; the
        // video tab's tag gives export and share.
        main.onMessageEvent(new ImageCheckEvent(true, 1, "IMAGE_TAB"));
        assertEquals(main.getString(R.string.bind_check_share), option2.getText().toString());
        assertEquals(main.getString(R.string.bind_check_delete), option3.getText().toString());
        main.onMessageEvent(new ImageCheckEvent(true, 1, "VIDEO_TAB"));
        assertEquals(main.getString(R.string.bind_check_export), option2.getText().toString());
        assertEquals(main.getString(R.string.bind_check_share), option3.getText().toString());
    }

    @Test
    public void eachToolbarMenuItemReachesItsPage() throws Exception {
        MainActivity main = launch();
        ShadowActivity shadow = shadowOf(main);
        // Clears starts left by the launch so that each menu action's intent is the next one read.
        shadow.clearNextStartedActivities();
        Menu menu = main.getToolbar().getMenu();

        // issue: the FAQ page in the browser
        menu.performIdentifierAction(R.id.issue, 0);
        Intent issue = shadow.getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), issue.getComponent().getClassName());
        assertEquals(Uri.parse(BrowserActivity.ISSUE_URL), issue.getData());
        // Building the browser from the issue intent checks that the WebView, the first child of
        // its container, was last loaded with the FAQ address.
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, issue).setup().get();
        WebView page = (WebView) ((android.view.ViewGroup) browser.findViewById(R.id.container)).getChildAt(0);
        assertEquals(BrowserActivity.faqUrl, shadowOf(page).getLastLoadedUrl());

        // feedback: the feedback page in the browser
        menu.performIdentifierAction(R.id.setting_feedback, 0);
        assertEquals(Uri.parse(BrowserActivity.EVALUATE_URL), shadow.getNextStartedActivity().getData());

        // VIP: the stand-in says buying is not available
        menu.performIdentifierAction(R.id.menu_vip, 0);
        // Only the presence of a toast is checked, not its text.
        assertNotNull(ShadowToast.getTextOfLatestToast());

        // keep alive: the dialog, whose button asks to leave battery optimisation
        menu.performIdentifierAction(R.id.ic_keep_life, 0);
        // The keep-alive dialog's confirm button must start the system request to ignore battery
        // optimisation.
        ImageTestHost.dialog(main.getSupportFragmentManager(), KeepLifeDialog.class).requireView().findViewById(R.id.tv_sure).performClick();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, shadow.getNextStartedActivity().getAction());
    }

    @Test
    public void firstRunStepsComeInTheirOrder() throws Exception {
        // A manufacturer name, an app op set to ignored for this uid, disabled notifications and
        // no overlay permission set up the conditions under which each first-run step is expected
        // to appear.
        ShadowBuild.setManufacturer("Xiaomi");
        AppOpsManager ops = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(ops).setMode(10021, android.os.Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        ShadowSettings.setCanDrawOverlays(false);

        MainActivity main = launch();
        ShadowActivity shadow = shadowOf(main);
        FragmentManager fm = main.getSupportFragmentManager();
        // 1. the guide over the main page, 2. the overlay permission
        ShadowActivity.IntentForResult guide = shadow.getNextStartedActivityForResult();
        assertEquals(GuideActivity.class.getName(), guide.intent.getComponent().getClassName());
        permissionDialog(fm, R.string.permission_overlay_desc).findViewById(R.id.tv_sure).performClick();
        ShadowActivity.IntentForResult overlay = shadow.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.getAction());
        // 3. notifications, once the overlay page is left (granted or not)
        ShadowSettings.setCanDrawOverlays(true);
        // receiveResult hands the overlay settings result back to MainActivity, which then shows
        // the notification dialog.
        shadow.receiveResult(overlay.intent, Activity.RESULT_OK, null);
        permissionDialog(fm, R.string.permission_notification_desc).findViewById(R.id.tv_sure).performClick();
        ShadowActivity.IntentForResult notification = shadow.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, notification.intent.getAction());
        // 4. starting from the background
        shadow.receiveResult(notification.intent, Activity.RESULT_OK, null);
        // Only the background-start dialog's text is checked; its button is not pressed.
        permissionDialog(fm, R.string.permission_back_desc);

        // The second start: no guide; the rating prompt, and the permission chain after it.
        newProcess();
        shadow.clearNextStartedActivities();
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleMain();
        ShadowActivity.IntentForResult rating = shadowOf(second).getNextStartedActivityForResult();
        assertEquals(EvaluateDialogActivity.class.getName(), rating.intent.getComponent().getClassName());
        // The rating page must come with request code 117, and nothing else may be started for a
        // result until it returns.
        assertEquals(117, rating.requestCode);
        assertNull(shadowOf(second).getNextStartedActivityForResult());
        // The overlay is denied again so that the overlay dialog is the step that follows the
        // rating's result.
        ShadowSettings.setCanDrawOverlays(false);
        shadowOf(second).receiveResult(rating.intent, Activity.RESULT_OK, null);
        permissionDialog(second.getSupportFragmentManager(), R.string.permission_overlay_desc);

        // The third start: straight to the permission chain.
        newProcess();
        shadow.clearNextStartedActivities();
        MainActivity third = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleMain();
        // On the third start nothing is started for a result, and the overlay dialog shows
        // straight away.
        assertNull(shadowOf(third).getNextStartedActivityForResult());
        permissionDialog(third.getSupportFragmentManager(), R.string.permission_overlay_desc);
    }

    @Test
    public void settingChangedOnTheSettingsTabIsKept() throws Exception {
        // Settings and app config are awaited first so the settings tab opens on loaded values.
        Overlays.await(app.getSettingsViewModel().getSettings());
        Overlays.await(app.getSettingsViewModel().getAppConfig());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        idleMain();
        main.findViewById(R.id.navigation_set).performClick();
        idleMain();
        SetFragment settings = (SetFragment) shownTab(main);
        // row_three opens the single-choice frame rate dialog.
        settings.requireView().findViewById(R.id.row_three).performClick();
        // the frame rate list: 24, 30, 60 FPS
        MaterialDialog choice = (MaterialDialog) ImageTestHost.dialog(settings.getChildFragmentManager(), SingleChoiceDialog.class).getDialog();
        RecyclerView list = DialogListExtKt.getRecyclerView(choice);
        // The dialog's list is measured and laid out by hand so that view holders exist; position
        // 2 is the third option, 60 FPS.
        list.measure(0, 0);
        list.layout(0, 0, 600, 600);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        idleMain();
        assertEquals("60 FPS", ((TextView) settings.requireView().findViewById(R.id.text_three)).getText().toString());
        // After teardown, a latch task is queued on the disk executor and awaited for up to five
        // seconds, behind any disk work already queued.
        controller.pause().stop().destroy();
        CountDownLatch written = new CountDownLatch(1);
        app.getAppExecutors().diskIO().execute(written::countDown);
        assertTrue(written.await(5, TimeUnit.SECONDS));

        // Read back from the database by a new run of the app.
        app.getViewModelStore().clear();
        EvaluateData stored = Overlays.await(app.getSettingsViewModel().getSettings());
        assertEquals("60 FPS", stored.getVideoFps());
    }

    @Test
    public void backOnTheMainPageAsksForARatingOnceFromTheSecondStart() throws Exception {
        // On the first start, back finishes the main page at once.
        MainActivity first = launch();
        first.onBackPressed();
        assertTrue(first.isFinishing());

        newProcess();
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleMain();
        // From the second start on, back shows the rating dialog instead of finishing. Its website
        // button opens the evaluation page, and a second back then finishes.
        second.onBackPressed();
        assertFalse(second.isFinishing());
        View rating = ImageTestHost.dialog(second.getSupportFragmentManager(), EvaluateDialogFragment.class).requireView();
        shadowOf(second).clearNextStartedActivities();
        rating.findViewById(R.id.website_button).performClick();
        assertEquals(Uri.parse(BrowserActivity.EVALUATE_URL), shadowOf(second).getNextStartedActivity().getData());
        second.onBackPressed();
        assertTrue(second.isFinishing());
    }
}
