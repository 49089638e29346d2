/*
 * Looks up each entry of the tools-tab layout once and ties every entry's click to its own method
 * on a click handler. The click handler and a view model are handed in afterwards through
 * setVariable. Until a handler is set, taps on the entries do nothing.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.galvonor.screenrecorder.BR;
import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.ui.tool.ToolFragment;

/**
 * Binding of layout/tool_fragment: the tools tab: one entry per video and image tool and the VIP
 * entry.
 */
public class ToolFragmentBinding extends LayoutBinding {
    public final TextView tvTrim;
    public final TextView tvMerge;
    public final TextView tvGif;
    public final TextView tvCompress;
    public final TextView tvCrop;
    public final TextView tvSpeed;
    public final TextView tvRotate;
    public final TextView tvEdit;
    public final TextView tvTextEdit;
    public final TextView tvDelogo;
    public final TextView tvWater;
    public final TextView tvAddText;
    public final TextView tvAddMusic;
    public final TextView tvVip;

    /**
     * Set through BR.vm; setting it marks the binding dirty, but none of the views found here read
     * it.
     */
    private ToolViewModel vm;
    /**
     * Read only when a tap happens, so a handler set or replaced later is used on the next tap
     * without wiring the listeners again; while null, taps are ignored.
     */
    private ToolFragment.ToolItemClickHandler click;

    public ToolFragmentBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        tvTrim = root.findViewById(R.id.tv_trim);
        tvMerge = root.findViewById(R.id.tv_merge);
        tvGif = root.findViewById(R.id.tv_gif);
        tvCompress = root.findViewById(R.id.tv_compress);
        tvCrop = root.findViewById(R.id.tv_crop);
        tvSpeed = root.findViewById(R.id.tv_speed);
        tvRotate = root.findViewById(R.id.tv_rotate);
        tvEdit = root.findViewById(R.id.tv_edit);
        tvTextEdit = root.findViewById(R.id.tv_text_edit);
        tvDelogo = root.findViewById(R.id.tv_delogo);
        tvWater = root.findViewById(R.id.tv_water);
        tvAddText = root.findViewById(R.id.tv_add_text);
        tvAddMusic = root.findViewById(R.id.tv_add_music);
        tvVip = root.findViewById(R.id.tv_vip);
        // Each listener calls exactly one handler method; adding an entry to the layout needs its
        // own field, lookup and listener here.
        tvTrim.setOnClickListener(v -> { if (click != null) click.onTrimClick(); });
        tvMerge.setOnClickListener(v -> { if (click != null) click.onMergeClick(); });
        tvGif.setOnClickListener(v -> { if (click != null) click.onGifClick(); });
        tvCompress.setOnClickListener(v -> { if (click != null) click.onCompressClick(); });
        tvCrop.setOnClickListener(v -> { if (click != null) click.onCropClick(); });
        tvSpeed.setOnClickListener(v -> { if (click != null) click.onSpeedClick(); });
        tvRotate.setOnClickListener(v -> { if (click != null) click.onRotateClick(); });
        tvEdit.setOnClickListener(v -> { if (click != null) click.onEditClick(); });
        tvTextEdit.setOnClickListener(v -> { if (click != null) click.onTextEditClick(); });
        tvDelogo.setOnClickListener(v -> { if (click != null) click.onDelogoClick(); });
        tvWater.setOnClickListener(v -> { if (click != null) click.onWaterClick(); });
        tvAddText.setOnClickListener(v -> { if (click != null) click.onAddTextClick(); });
        tvAddMusic.setOnClickListener(v -> { if (click != null) click.onAddMusicClick(); });
        tvVip.setOnClickListener(v -> { if (click != null) click.onVipClick(); });
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Variables are matched by their generated BR id; a value of the wrong type for a known id
        // fails on the cast with ClassCastException.
        if (variableId == BR.vm) {
            vm = (ToolViewModel) value;
        } else if (variableId == BR.click) {
            click = (ToolFragment.ToolItemClickHandler) value;
        } else {
            // An unknown id changes nothing and skips invalidateAll; false tells the caller this
            // layout has no such variable.
            return false;
        }
        // Either known variable marks every binding dirty, so the binding is evaluated again with
        // the new value.
        invalidateAll();
        return true;
    }
}
