/*
 * Binds the permission settings layout: it keeps the binding of the included toolbar and accepts
 * only the vm variable, which it stores before asking for a full rebind.
 */
package unnamed;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.galvonor.screenrecorder.BR;
import com.galvonor.screenrecorder.R;

/**
 * Binding of layout/fragment_permission_setting: the permission settings page (its rows are looked
 * up by id).
 */
public class FragmentPermissionSettingBinding extends LayoutBinding {
    public final IncludeToolbarBinding toolbarLayout;

    private PermissionViewModel vm;

    public FragmentPermissionSettingBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        // The toolbar is an included layout, so its own binding object is kept here rather than a
        // plain view.
        toolbarLayout = include(R.id.toolbar_layout);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        if (variableId == BR.vm) {
            vm = (PermissionViewModel) value;
        } else {
            return false;
        }
        invalidateAll();
        return true;
    }
}
