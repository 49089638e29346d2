/*
 * The constructor looks up the dialog's six views once and keeps them as final fields. It has no
 * variables and no bind step, so callers set titles, the list adapter and click handlers in code.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.galvonor.screenrecorder.R;

/** Binding of layout/activity_join_vip_layout: the join-VIP dialog (views set up in code). */
public class ActivityJoinVipLayoutBinding extends LayoutBinding {
    public final TextView tvTitle;
    public final RecyclerView recyclerView;
    public final TextView tvFreeCount;
    public final TextView btnJoin;
    public final TextView btnContinue;
    public final TextView btnClose;

    public ActivityJoinVipLayoutBinding(DataBindingComponent component, View root) {
        // It passes 0 here, where ActivityMainBinding, which reads five live values, passes 5.
        super(component, root, 0);
        tvTitle = root.findViewById(R.id.tv_title);
        recyclerView = root.findViewById(R.id.recycler_view);
        tvFreeCount = root.findViewById(R.id.tv_free_count);
        btnJoin = root.findViewById(R.id.btn_join);
        btnContinue = root.findViewById(R.id.btn_continue);
        btnClose = root.findViewById(R.id.btn_close);
    }
}
