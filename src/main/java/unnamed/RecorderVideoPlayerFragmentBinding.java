/*
 * Finds the page's three views once from the given root and keeps the VideoPlayerViewModel that
 * the data-binding framework hands in as the vm variable.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.galvonor.screenrecorder.BR;
import com.galvonor.screenrecorder.R;
import com.google.android.exoplayer2.ui.PlayerView;

/** Binding of layout/recorder_video_player_fragment: the video player page and its GIF view. */
public class RecorderVideoPlayerFragmentBinding extends LayoutBinding {
    public final FrameLayout layoutPlayer;
    public final PlayerView playerView;
    public final ImageView ivGif;

    private VideoPlayerViewModel vm;

    public RecorderVideoPlayerFragmentBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        layoutPlayer = root.findViewById(R.id.layout_player);
        playerView = root.findViewById(R.id.player_view);
        ivGif = root.findViewById(R.id.iv_gif);
    }

    /**
     * Only BR.vm is accepted: any other id returns false, so the framework learns this layout has
     * no such variable. A new vm is cast (a value of another type throws), and invalidateAll marks
     * every binding for refresh.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        if (variableId == BR.vm) {
            vm = (VideoPlayerViewModel) value;
        } else {
            return false;
        }
        invalidateAll();
        return true;
    }
}
