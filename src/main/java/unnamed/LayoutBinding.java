package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.libbase.adapter.BaseBindingAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's binding classes, written by hand in the shape of the data-binding compiler's
 * output. A binding finds its views once and keeps its layout variables; after a variable or an
 * observed LiveData changes, {@link #bindViews()} runs on the main looper (or at once through
 * executePendingBindings).
 *
 * Each binding keeps its layout variables in fields of the types that the screens, services and
 * adapters set them with; its layout expressions read the view model's LiveData fields through
 * {@link #live} (observed in a slot of their own) and call the handler's methods directly, doing
 * nothing while a variable is unset.
 */
public abstract class LayoutBinding extends ViewDataBinding {
    /**
     * Included bindings, kept so the lifecycle owner and each rebind reach them as well.
     */
    private final List<ViewDataBinding> includes = new ArrayList<>();
    /**
     * Starts true so the first pass binds the views even before any variable is set. Guarded by
     * this binding's lock, because variables may be set off the main thread while executeBindings
     * clears it.
     */
    private boolean dirty = true;

    protected LayoutBinding(DataBindingComponent component, View root, int liveDataSlots) {
        super(component, root, liveDataSlots);
        // Tags the root with this binding, so DataBindingUtil.getBinding on the root finds it.
        setRootTag(root);
        // Schedules the first bind. Without it the views stay unbound until a variable is set.
        requestRebind();
    }

    /** The binding of an included data-binding layout, whose root carries the given id. */
    @SuppressWarnings("unchecked")
    protected <T extends ViewDataBinding> T include(int id) {
        T binding = DataBindingUtil.bind(getRoot().findViewById(id), mBindingComponent);
        // Kept so that setLifecycleOwner and executeBindings reach the included binding too.
        includes.add(binding);
        return binding;
    }

    /** The layout has no variables unless a binding says so. */
    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Subclasses return true only for the ids they hold. False tells the caller the variable
        // is not in this layout.
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Included layouts observe their LiveData under the same owner as this one.
        super.setLifecycleOwner(lifecycleOwner);
        for (ViewDataBinding include : includes) {
            include.setLifecycleOwner(lifecycleOwner);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        // Called outside the lock.
        requestRebind();
    }

    @Override
    public synchronized boolean hasPendingBindings() {
        // Reports only this binding's own flag, not that of its includes.
        return dirty;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any change in any slot marks the whole layout dirty. Returning true makes
        // ViewDataBinding schedule a rebind.
        synchronized (this) {
            dirty = true;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        // Cleared before bindViews, so a change that arrives during bindViews marks the layout
        // dirty again and is not lost.
        synchronized (this) {
            dirty = false;
        }
        bindViews();
        // Includes are bound after this layout's own views.
        for (ViewDataBinding include : includes) {
            include.executePendingBindings();
        }
    }

    /** Sets the views from the variables; the variables may still be unset (null). */
    protected void bindViews() {
    }

    /**
     * The value of a view model's LiveData, observed in the given slot so that a change binds the
     * views again; null while the model is unset.
     */
    protected <T> T live(int slot, @Nullable LiveData<T> data) {
        // The slot must be below the liveDataSlots count given to the constructor. With null data
        // the slot's earlier observer is dropped.
        updateLiveDataRegistration(slot, data);
        return data == null ? null : data.getValue();
    }

    /** {@code android:text="@{value}"}: sets the text only when it changed. */
    protected static void text(TextView view, @Nullable CharSequence value) {
        // Skips the set when the text is unchanged, so the view keeps its state.
        TextViewBindingAdapter.setText(view, value);
    }

    /**
     * {@code app:adapter="@{adapter}" app:items="@{list}"}: attaches the adapter and hands a list
     * adapter its items once there are any.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected static void bindList(RecyclerView view, @Nullable RecyclerView.Adapter<?> adapter,
            @Nullable List<?> items) {
        // Sets the adapter only when it differs, since setAdapter drops the recycler's views. A
        // null adapter clears it.
        if (view.getAdapter() != adapter) {
            view.setAdapter(adapter);
        }
        // Null items leave the adapter's list as it was. Adapters of other types are attached but
        // get no items.
        if (adapter instanceof ListAdapter && items != null) {
            ((ListAdapter) adapter).submitList((List) items);
        } else if (adapter instanceof BaseBindingAdapter && items != null) {
            ((BaseBindingAdapter) adapter).submitList((List) items);
        }
    }

    /** A boolean expression: null is false. */
    protected static boolean isTrue(@Nullable Boolean value) {
        return Boolean.TRUE.equals(value);
    }

    /** {@code android:visibility="@{flag ? View.VISIBLE : View.GONE}"}. */
    protected static void show(View view, @Nullable Boolean flag) {
        // GONE rather than INVISIBLE, so a hidden view takes no space.
        view.setVisibility(isTrue(flag) ? View.VISIBLE : View.GONE);
    }
}
