package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout/video_tab_fragment: the video tab page (no view of it is bound in code). */
public class VideoTabFragmentBinding extends LayoutBinding {
    public VideoTabFragmentBinding(DataBindingComponent component, View root) {
        // No live slots are used here, hence 0.
        super(component, root, 0);
    }
}
