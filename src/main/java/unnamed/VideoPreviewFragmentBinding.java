package unnamed;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.galvonor.screenrecorder.BR;
import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.ui.preview.VideoPreviewViewModel;
import com.google.android.exoplayer2.ui.PlayerView;

/** Binding of layout/video_preview_fragment: the preview page of an edited video. */
public class VideoPreviewFragmentBinding extends LayoutBinding {
    public final PlayerView playerView;

    private VideoPreviewViewModel vm;
    /** Set by no caller (VideoPreviewFragment wires its buttons itself): no type to give it. */
    private Object click;

    public VideoPreviewFragmentBinding(DataBindingComponent component, View root) {
        // 0 live slots: unlike VideoFragmentBinding, this binding has no bindViews that observes
        // anything.
        super(component, root, 0);
        playerView = root.findViewById(R.id.player_view);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Only vm and click are accepted; any other id returns false and triggers no rebind.
        if (variableId == BR.vm) {
            vm = (VideoPreviewViewModel) value;
        } else if (variableId == BR.click) {
            click = value;
        } else {
            return false;
        }
        // Each accepted variable triggers a full rebind.
        invalidateAll();
        return true;
    }
}
