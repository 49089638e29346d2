/*
 * Binds one audio-source row. It looks up the row's views and takes a single itemSelected
 * variable, which drives the row's selected state after a rebind.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.galvonor.screenrecorder.BR;
import com.galvonor.screenrecorder.R;

/** Binding of layout/item_record_audio_setting: one audio source of the picker. */
public class ItemRecordAudioSettingBinding extends LayoutBinding {
    public final ConstraintLayout layoutContent;
    public final ImageView ivIcon;
    public final TextView tvTitle;
    public final ImageView ivVipTag;

    private Boolean itemSelected;

    public ItemRecordAudioSettingBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        layoutContent = root.findViewById(R.id.layout_content);
        ivIcon = root.findViewById(R.id.iv_icon);
        tvTitle = root.findViewById(R.id.tv_title);
        ivVipTag = root.findViewById(R.id.iv_vip_tag);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Only itemSelected is accepted; any other id returns false without scheduling a rebind.
        if (variableId == BR.itemSelected) {
            itemSelected = (Boolean) value;
        } else {
            return false;
        }
        invalidateAll();
        return true;
    }

    @Override
    protected void bindViews() {
        // The selected state, not a check box, marks the chosen source; null counts as not
        // selected, so a fresh row shows unselected.
        layoutContent.setSelected(isTrue(itemSelected));
    }
}
