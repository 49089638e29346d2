/*
 * Wires the audio source overlay. The root view and the close button both dismiss through the
 * handler, and the list is bound from the view model's items through the adapter. The three
 * variables arrive through setVariable, and each one invalidates the binding, so bindViews runs
 * bindList again with the current adapter and items.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.galvonor.screenrecorder.BR;
import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.service.RecordAudioSettingService;

/** Binding of layout/layout_tool_record_audio_setting: the audio source picker overlay. */
public class LayoutToolRecordAudioSettingBinding extends LayoutBinding {
    public final TextView hintText;
    public final RecyclerView recyclerView;
    public final TextView tvClose;

    private SettingViewModel vm;
    private RecordAudioSettingService.DismissHandler click;
    private RecordAudioSettingService.RecordAudioAdapter adapter;

    public LayoutToolRecordAudioSettingBinding(DataBindingComponent component, View root) {
        // The 1 matches the one live slot that bindViews reads.
        super(component, root, 1);
        hintText = root.findViewById(R.id.hint_text);
        recyclerView = root.findViewById(R.id.recycler_view);
        tvClose = root.findViewById(R.id.tv_close);
        // A tap on the root that no child consumes dismisses the overlay, the same as the close
        // button does.
        getRoot().setOnClickListener(v -> { if (click != null) click.onDismiss(); });
        tvClose.setOnClickListener(v -> { if (click != null) click.onDismiss(); });
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // vm, click and adapter are each stored under their own id; any other id returns false
        // without invalidating.
        if (variableId == BR.vm) {
            vm = (SettingViewModel) value;
        } else if (variableId == BR.click) {
            click = (RecordAudioSettingService.DismissHandler) value;
        } else if (variableId == BR.adapter) {
            adapter = (RecordAudioSettingService.RecordAudioAdapter) value;
        } else {
            return false;
        }
        invalidateAll();
        return true;
    }

    @Override
    protected void bindViews() {
        // With no vm yet, live gets null instead of items.
        bindList(recyclerView, adapter, live(0, vm == null ? null : vm.items));
    }
}
