package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.galvonor.screenrecorder.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the app's data-binding screens. In onCreate it calls initViewModel(); onCreateView
 * inflates the layout of createFragmentConfig() with DataBindingUtil and sets its variables and
 * lifecycle owner. It hands out view models, the NavController, a title bar (the Toolbar that the
 * layout includes with id toolbar_layout), back-press interception and runtime permission requests.
 */
public class BaseFragment extends Fragment {

    private static final int PERMISSION_REQUEST_CODE = 101;
    private static final long FAST_CLICK_MS = 500;
    /** The host activity, set when the fragment is attached. */
    public AppCompatActivity activity;
    private ViewDataBinding binding;
    private long lastClickTime;
    private final OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            onBackPressed();
        }
    };

    /** The layout, view model and variables to bind; called after initViewModel(). */
    public FragmentConfig createFragmentConfig() {
        return null;
    }

    /** Creates the screen's view models; runs in onCreate. */
    public void initViewModel() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException when the host is not an AppCompatActivity. The field is never
        // cleared here, so it outlives detach.
        activity = (AppCompatActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewModel();
        if (interceptBackPress()) {
            // With this fragment as owner, the callback acts only while the fragment is started
            // and is removed when it is destroyed. onCreate registers it once per instance.
            requireActivity().getOnBackPressedDispatcher().addCallback(this, backCallback);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FragmentConfig config = createFragmentConfig();
        // The default createFragmentConfig returns null, so a subclass that does not override it
        // fails here.
        binding = DataBindingUtil.inflate(inflater, config.getLayoutId(), container, false);
        // The view's lifecycle, not the fragment's, stops bound LiveData updates once the view is
        // destroyed.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        for (int i = 0; i < config.getVariables().size(); i++) {
            // Each key is a binding variable id. setVariable ignores ids the layout does not
            // declare.
            binding.setVariable(config.getVariables().keyAt(i), config.getVariables().valueAt(i));
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // getBinding returns null from here until the next onCreateView.
        binding = null;
    }

    public ViewDataBinding getBinding() {
        return binding;
    }

    public SharedViewModel getSharedViewModel() {
        return AppComponent.getInstance().getSharedViewModel();
    }

    public AppViewModel getAppViewModel() {
        return AppComponent.getInstance().getAppViewModel();
    }

    public SettingsViewModel getSettingsViewModel() {
        return AppComponent.getInstance().getSettingsViewModel();
    }

    /** A view model that lives as long as this fragment. */
    public <T extends ViewModel> T getFragmentScopeViewModel(Class<T> modelClass) {
        return new ViewModelProvider(this).get(modelClass);
    }

    /** A view model shared by all fragments of the host activity. */
    public <T extends ViewModel> T getActivityScopeViewModel(Class<T> modelClass) {
        return new ViewModelProvider(requireActivity()).get(modelClass);
    }

    public NavController getNavController() {
        return NavHostFragment.findNavController(this);
    }

    /** True makes back presses go to onBackPressed() while this fragment is shown. */
    public boolean interceptBackPress() {
        return false;
    }

    /** Leaves the screen: navigates up, or hands the press on when there is nothing to go up to. */
    public void onBackPressed() {
        // navigateUp is false at the start destination, so the press is passed to the activity.
        if (!getNavController().navigateUp()) {
            // Without disabling, the dispatcher would hand the press straight back to this
            // callback, looping forever. Re-enabling catches the next press.
            backCallback.setEnabled(false);
            requireActivity().getOnBackPressedDispatcher().onBackPressed();
            backCallback.setEnabled(true);
        }
    }

    /** True when called again within half a second of the previous call. */
    public boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < FAST_CLICK_MS;
        lastClickTime = now;
        return fast;
    }

    public void showMessage(String message) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
    }

    /** Brings the status and navigation bars back over the view's window. */
    public void showView(View view) {
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /** Hides the status and navigation bars over the view's window (full screen, e.g. while a player's controls are hidden). */
    public void hideView(View view) {
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /** Makes the title bar's navigation button go back. */
    public void initTitleBar() {
        Toolbar bar = getTitleBar();
        if (bar != null) {
            bar.setNavigationOnClickListener(v -> onBackPressed());
        }
    }

    /** Shows the standard back arrow as the title bar's navigation button. */
    public void initBackButton() {
        Toolbar bar = getTitleBar();
        if (bar != null) {
            bar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        }
    }

    /** The title of a screen without a title bar of its own (a main page tab): its page shows it while the tab is in front. */
    private CharSequence pageTitle;

    public void setTitle(CharSequence title) {
        Toolbar bar = getTitleBar();
        if (bar != null) {
            bar.setTitle(title);
        } else {
            // This is also taken when the view does not exist yet. setTitle in onCreate is stored
            // here even if the layout has a title bar.
            pageTitle = title;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The stored title is only applied when the activity is a BaseActivity with a toolbar. It
        // is applied on every resume, so each tab retitles the page when it comes to the front.
        if (pageTitle != null && getActivity() instanceof BaseActivity page && page.toolbar != null) {
            page.toolbar.setTitle(pageTitle);
        }
    }

    public void setTitleTextColor(int color) {
        Toolbar bar = getTitleBar();
        if (bar != null) {
            bar.setTitleTextColor(color);
        }
    }

    public void setTitleBackgroundColor(int color) {
        Toolbar bar = getTitleBar();
        if (bar != null) {
            bar.setBackgroundColor(color);
        }
    }

    public void setLeftIcon(Drawable icon) {
        Toolbar bar = getTitleBar();
        if (bar != null) {
            bar.setNavigationIcon(icon);
        }
    }

    @Nullable
    private Toolbar getTitleBar() {
        // getView is null before onCreateView and after onDestroyView, so the title-bar methods do
        // nothing then.
        return getView() == null ? null : getView().findViewById(R.id.toolbar_layout);
    }

    public void requestStoragePermissions() {
        requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Asks for the permissions not yet granted (request code 101). Those already granted are
     * reported to onPermissionGranted at once; the user's answers follow.
     */
    public void requestPermission(String... permissions) {
        // The answers arrive in onRequestPermissionsResult under request code 101.
        BaseActivity.askPermissions(requireContext(), missing -> requestPermissions(missing, PERMISSION_REQUEST_CODE),
                this::onPermissionGranted, permissions);
    }

    public void onPermissionGranted(String... permissions) {
    }

    public void onPermissionDenied(String... permissions) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results of other request codes are left to other handlers.
        if (requestCode != PERMISSION_REQUEST_CODE) {
            return;
        }
        Map<String, Boolean> result = new HashMap<>();
        // An interrupted request delivers empty arrays, and then neither callback runs. Bounding
        // by both lengths guards against unequal arrays.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            // A HashMap loses the request order, and a repeated permission collapses into one
            // entry.
            result.put(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
        }
        BaseActivity.dispatchPermissionResult(result, this::onPermissionGranted, this::onPermissionDenied);
    }
}
