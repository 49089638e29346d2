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

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's binding classes, written by hand in the shape of the data-binding compiler's
 * output. A binding finds its views once and keeps its layout variables; after a variable or an
 * observed LiveData changes, {@link #bindViews()} runs on the main looper (or at once through
 * executePendingBindings).
 *
 * The layout expressions read a view model's LiveData properties and call a handler's methods by
 * name ({@link #live}, {@link #call}); they are resolved at run time, so a binding does not depend
 * on the classes of the screens and view models that set its variables.
 */
public abstract class LayoutBinding extends ViewDataBinding {
    private final List<ViewDataBinding> includes = new ArrayList<>();
    private boolean dirty = true;

    protected LayoutBinding(DataBindingComponent component, View root, int liveDataSlots) {
        super(component, root, liveDataSlots);
        setRootTag(root);
        requestRebind();
    }

    /** The binding of an included data-binding layout, whose root carries the given id. */
    @SuppressWarnings("unchecked")
    protected <T extends ViewDataBinding> T include(int id) {
        T binding = DataBindingUtil.bind(getRoot().findViewById(id), mBindingComponent);
        includes.add(binding);
        return binding;
    }

    /** The layout has no variables unless a binding says so. */
    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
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
        requestRebind();
    }

    @Override
    public synchronized boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            dirty = true;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirty = false;
        }
        bindViews();
        for (ViewDataBinding include : includes) {
            include.executePendingBindings();
        }
    }

    /** Sets the views from the variables; the variables may still be unset (null). */
    protected void bindViews() {
    }

    /**
     * The value of a LiveData property of a model (a public field or getter), observed in the given
     * slot so that a change binds the views again; null while the model is unset.
     */
    protected Object live(int slot, Object model, String property) {
        LiveData<?> data = model == null ? null : (LiveData<?>) property(model, property);
        updateLiveDataRegistration(slot, data);
        return data == null ? null : data.getValue();
    }

    /** A plain property of a model (a public field or getter); null while the model is unset. */
    protected static Object get(Object model, String property) {
        return model == null ? null : property(model, property);
    }

    /** {@code android:text="@{value}"}: sets the text only when it changed. */
    protected static void text(TextView view, Object value) {
        TextViewBindingAdapter.setText(view, value == null ? null : value.toString());
    }

    /**
     * {@code app:adapter="@{adapter}" app:items="@{list}"}: attaches the adapter and hands a list
     * adapter its items once there are any.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected static void bindList(RecyclerView view, Object adapter, Object items) {
        if (view.getAdapter() != adapter) {
            view.setAdapter((RecyclerView.Adapter<?>) adapter);
        }
        if (adapter instanceof ListAdapter && items != null) {
            ((ListAdapter) adapter).submitList((List) items);
        } else if (adapter instanceof BaseBindingAdapter && items != null) {
            ((BaseBindingAdapter) adapter).submitList((List) items);
        }
    }

    /** A listener expression {@code () -> handler.method()}; nothing while the handler is unset. */
    protected static void call(Object handler, String method) {
        if (handler == null) {
            return;
        }
        try {
            handler.getClass().getMethod(method).invoke(handler);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause()
                    : new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(handler.getClass().getName() + " has no method " + method, e);
        }
    }

    /** A boolean expression: null and anything but TRUE are false. */
    protected static boolean isTrue(Object value) {
        return Boolean.TRUE.equals(value);
    }

    /** {@code android:visibility="@{flag ? View.VISIBLE : View.GONE}"}. */
    protected static void show(View view, Object flag) {
        view.setVisibility(isTrue(flag) ? View.VISIBLE : View.GONE);
    }

    private static Object property(Object model, String name) {
        Class<?> type = model.getClass();
        try {
            Field field = type.getField(name);
            return field.get(model);
        } catch (NoSuchFieldException e) {
            String getter = "get" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
            try {
                return type.getMethod(getter).invoke(model);
            } catch (InvocationTargetException t) {
                throw new RuntimeException(t.getCause());
            } catch (ReflectiveOperationException t) {
                throw new IllegalStateException(type.getName() + " has no property " + name, t);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
