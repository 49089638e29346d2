package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout/activity_join_vip_layout: the join-VIP page (no view of it is bound in code). */
public class ActivityJoinVipLayoutBinding extends LayoutBinding {
    public ActivityJoinVipLayoutBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}
