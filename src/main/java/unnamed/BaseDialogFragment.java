/*
 * Base for the app's dialog fragments. It stores typed values in the argument bundle, builds or
 * takes the content view, styles the dialog window and hands the view to initViews. Subclasses
 * supply a layout id, a custom view, a gravity and the outside-touch rule through overridable
 * methods that onCreateView reads. show removes the fragment from the manager before showing it
 * again. The other methods fetch view models in shared, dialog or activity scope and the
 * navigation controller.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import java.util.ArrayList;
import java.util.Objects;


abstract public class BaseDialogFragment extends AppCompatDialogFragment {

    /**
     * Returns the current arguments or a fresh bundle. The put methods pass the result to
     * setArguments, because a fresh bundle is not attached yet.
     */
    private Bundle ensureArguments() {
        Bundle bundle = getArguments();
        return bundle == null ? new Bundle() : bundle;
    }

    public final void putShort(@NonNull String key, short value) {
        Bundle bundle = ensureArguments();
        bundle.putShort(key, value);
        // setArguments fails once the fragment's state is saved, so values must be put before the
        // dialog is shown.
        setArguments(bundle);
    }

    /**
     * Returns the short widened to int; 0 when there are no arguments or no such key.
     */
    public final int getShort(@NonNull String key) {
        Bundle bundle = getArguments();
        return bundle == null ? 0 : bundle.getShort(key);
    }

    public final boolean getBoolean(@NonNull String key) {
        Bundle bundle = getArguments();
        return bundle != null && bundle.getBoolean(key);
    }

    public final boolean getBooleanOrDefault(@NonNull String key, boolean defaultValue) {
        Bundle bundle = getArguments();
        // The default is used only when there are no arguments at all. With a bundle that lacks
        // the key, the result is false; for example, getBooleanOrDefault("k", true) on an empty
        // bundle returns false.
        return bundle != null ? bundle.getBoolean(key) : defaultValue;
    }

    public final void putBoolean(@NonNull String key, boolean value) {
        Bundle bundle = ensureArguments();
        bundle.putBoolean(key, value);
        setArguments(bundle);
    }

    public final void putDouble(@NonNull String key, double value) {
        Bundle bundle = ensureArguments();
        bundle.putDouble(key, value);
        setArguments(bundle);
    }

    public final double getDouble(@NonNull String key) {
        Bundle bundle = getArguments();
        return bundle == null ? 0 : bundle.getDouble(key);
    }

    public final void putInt(@NonNull String key, int value) {
        Bundle bundle = ensureArguments();
        bundle.putInt(key, value);
        setArguments(bundle);
    }

    public final int getInt(@NonNull String key) {
        Bundle bundle = getArguments();
        return bundle == null ? 0 : bundle.getInt(key);
    }

    public final void putParcelable(@NonNull String key, @NonNull Parcelable value) {
        Bundle bundle = ensureArguments();
        bundle.putParcelable(key, value);
        setArguments(bundle);
    }

    /**
     * The cast to T is unchecked, so a stored value of another type fails only where the result is
     * used.
     */
    public final <T extends Parcelable> T getParcelable(@NonNull String key) {
        Bundle bundle = getArguments();
        return bundle == null ? null : bundle.getParcelable(key);
    }

    public final void putString(@NonNull String key, @NonNull String value) {
        Bundle bundle = ensureArguments();
        bundle.putString(key, value);
        setArguments(bundle);
    }

    /**
     * Returns null when there are no arguments or no such key; AudioEditDialog reads its path this
     * way.
     */
    public final String getString(@NonNull String key) {
        Bundle bundle = getArguments();
        return bundle == null ? null : bundle.getString(key);
    }

    public final void putStringArray(@NonNull String key, @NonNull String[] array) {
        Bundle bundle = ensureArguments();
        bundle.putStringArray(key, array);
        setArguments(bundle);
    }

    public final String[] getStringArray(@NonNull String key) {
        Bundle bundle = getArguments();
        return bundle == null ? null : bundle.getStringArray(key);
    }

    public final void putStringArrayList(@NonNull String key, @NonNull ArrayList<String> value) {
        Bundle bundle = ensureArguments();
        bundle.putStringArrayList(key, value);
        setArguments(bundle);
    }

    public final ArrayList<String> getStringArrayList(@NonNull String key) {
        Bundle bundle = getArguments();
        return bundle == null ? null : bundle.getStringArrayList(key);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = null;
        // Only a positive layout id is inflated; the default 0 leaves rootView null.
        if (getLayoutId() > 0) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        // Guarded because getDialog can be null; the transparent background lets the layout draw
        // its own shape and corners.
        if (getDialog() != null) {
            Objects.requireNonNull(getDialog()).setCanceledOnTouchOutside(isCanceledOnTouchOutside());
            Window window = getDialog().getWindow();
            if (window != null) {
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
                window.setGravity(getGravity());
            }
        }
        // A custom view wins over the inflated layout. With neither, null is returned and the
        // dialog keeps any content set in onCreateDialog, as AudioEditDialog does.
        if (getCustomView() != null) {
            rootView = getCustomView();
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        // Subclasses set up their views in initViews, which runs each time a view is created.
        initViews(rootView, savedInstanceState);
    }


    @Override
    public void show(@NonNull FragmentManager manager, String tag) {

        try {
            //如果存在然后弹窗，则移除原来的  然后再显示
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 如果需要自定义view, 重写该函数返回自定义view
     *
     * @return custom view
     */
    public View getCustomView() {
        return null;
    }

    /**
     * 返回dialog显示的位置
     * <p>
     * 如 :
     * Gravity.TOP        top
     * Gravity.BOTTOM     bottom
     * Gravity.LEFT       left
     * Gravity.RIGHT      right
     * <p>
     * Gravity.CENTER_VERTICAL
     * Gravity.FILL_VERTICAL
     * Gravity.CENTER_HORIZONTAL
     * Gravity.FILL_HORIZONTAL
     * Gravity.CENTER
     * Gravity.FILL
     *
     * @return 位置信息
     */
    public int getGravity() {
        return Gravity.CENTER;
    }

    @LayoutRes
    public int getLayoutId() {
        return 0;
    }

    /**
     * 是否可以点外部dismiss
     *
     * @return true or false
     */
    public boolean isCanceledOnTouchOutside() {
        return true;
    }

    /**
     * Empty hook; subclasses that use getLayoutId or getCustomView override it.
     */
    public void initViews(View rootView, Bundle savedInstanceState) {

    }

    public SharedViewModel getSharedViewModel() {
        return AppComponent.getInstance().getSharedViewModel();
    }

    /** A view model that lives as long as this dialog. */
    public <T extends ViewModel> T getFragmentScopeViewModel(Class<T> modelClass) {
        return new ViewModelProvider(this).get(modelClass);
    }

    /** A view model shared by all fragments of the host activity. */
    public <T extends ViewModel> T getActivityScopeViewModel(Class<T> modelClass) {
        return new ViewModelProvider(requireActivity()).get(modelClass);
    }

    public NavController getNavController() {
        // Finds the controller of the nearest navigation host above this fragment.
        return NavHostFragment.findNavController(this);
    }
}
