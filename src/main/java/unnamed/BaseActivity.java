package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MenuItem;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.util.Consumer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.gyf.immersionbar.ImmersionBar;
import com.pridelor.libbase.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Base of the app's activities: the app-wide view models, an activity-scoped view model getter,
 * the toolbar with its menu, and runtime permission requests reported to
 * onPermissionGranted/onPermissionDenied.
 */
public class BaseActivity extends AppCompatActivity {

    private static final long FAST_CLICK_MS = 500;
    public Toolbar toolbar;
    private long lastClickTime;
    /**
     * registerForActivityResult must run before the activity is started. A field initializer runs
     * during construction, so it always does; moving this into onResume or a click handler would
     * throw.
     */
    private final ActivityResultLauncher<String[]> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(), this::onPermissionResult);

    public SharedViewModel getSharedViewModel() {
        return AppComponent.getInstance().getSharedViewModel();
    }

    public AppViewModel getAppViewModel() {
        return AppComponent.getInstance().getAppViewModel();
    }

    public SettingsViewModel getSettingsViewModel() {
        return AppComponent.getInstance().getSettingsViewModel();
    }

    /** A view model scoped to this activity. */
    public <T extends ViewModel> T getViewModel(Class<T> modelClass) {
        return new ViewModelProvider(this).get(modelClass);
    }

    /** The toolbar of the screen, or null; subclasses with one return it. */
    public Toolbar getToolbar() {
        return toolbar;
    }

    /** The menu of the toolbar, 0 for none. */
    public int getMenuRes() {
        return 0;
    }

    public void onMenuItemClick(MenuItem menuItem) {
    }

    public void setupToolbar() {
        toolbar = getToolbar();
    }

    /** Draws the status bar over the screen, with the toolbar moved below it. */
    public void setupSystemBars() {
        ImmersionBar bar = ImmersionBar.with(this);
        // The toolbar is only offset when setupToolbar has already filled the field, so it must
        // run before this.
        if (toolbar != null) {
            bar.titleBar(toolbar);
        }
        bar.init();
    }

    public void setupMenu() {
        // Also depends on setupToolbar having run first. A menu id of 0 means no menu, so no
        // listener is set either.
        if (toolbar != null && getMenuRes() != 0) {
            toolbar.inflateMenu(getMenuRes());
            toolbar.setOnMenuItemClickListener(item -> {
                onMenuItemClick(item);
                // Returning true marks every item as handled, so the activity's own options menu
                // never sees toolbar clicks.
                return true;
            });
        }
    }

    /** Hook for observers a screen adds at creation; none by default. */
    public void setupObservers() {
    }

    /** True when called again within half a second of the previous call. */
    public boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // elapsedRealtime keeps counting through sleep and ignores wall-clock changes. Example:
        // the last call at 1000 ms and this one at 1400 ms differ by 400 < 500, so this call is
        // fast. The time is stored even for fast calls, so steady tapping every 400 ms stays fast.
        boolean fast = now - lastClickTime < FAST_CLICK_MS;
        lastClickTime = now;
        return fast;
    }

    public boolean hasStoragePermission() {
        return PermissionUtils.hasStoragePermission(this);
    }

    /** The permissions of a screen recording: storage and microphone. */
    public void requestCameraFirst() {
        requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
    }

    /** The floating camera's permission. */
    public void requestCameraSecond() {
        requestPermission(Manifest.permission.CAMERA);
    }

    /** The floating camera recorded with sound. */
    public void requestCameraThird() {
        requestPermission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /** Asks for the microphone unless it is already granted. */
    public void requestRecordAudio() {
        // When the microphone is already granted, nothing is called at all, not even
        // onPermissionGranted. requestPermission alone would report it as granted.
        if (!isGranted(Manifest.permission.RECORD_AUDIO)) {
            requestPermission(Manifest.permission.RECORD_AUDIO);
        }
    }

    /**
     * Asks for the permissions not yet granted. Those already granted are reported to
     * onPermissionGranted at once; the user's answers follow.
     */
    public void requestPermission(String... permissions) {
        askPermissions(this, permissionLauncher::launch, this::onPermissionGranted, permissions);
    }

    public void onPermissionGranted(String... permissions) {
    }

    public void onPermissionDenied(String... permissions) {
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private void onPermissionResult(Map<String, Boolean> result) {
        dispatchPermissionResult(result, this::onPermissionGranted, this::onPermissionDenied);
    }

    /** Reports the granted ones of the permissions at once and launches a request for the rest. */
    static void askPermissions(Context context, Consumer<String[]> launcher, Consumer<String[]> onGranted,
                               String... permissions) {
        List<String> granted = new ArrayList<>();
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            boolean has = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
            (has ? granted : missing).add(permission);
        }
        // Granted ones are reported before the request is launched, so one call can reach
        // onGranted twice: now with these, later with the user's answers. No permissions at all
        // calls nothing.
        if (!granted.isEmpty()) {
            onGranted.accept(granted.toArray(new String[0]));
        }
        if (!missing.isEmpty()) {
            launcher.accept(missing.toArray(new String[0]));
        }
    }

    static void dispatchPermissionResult(Map<String, Boolean> result, Consumer<String[]> onGranted,
                                         Consumer<String[]> onDenied) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (Map.Entry<String, Boolean> entry : result.entrySet()) {
            (Boolean.TRUE.equals(entry.getValue()) ? granted : denied).add(entry.getKey());
        }
        if (!granted.isEmpty()) {
            onGranted.accept(granted.toArray(new String[0]));
        }
        if (!denied.isEmpty()) {
            onDenied.accept(denied.toArray(new String[0]));
        }
    }
}
