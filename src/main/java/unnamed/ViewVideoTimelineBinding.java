package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout/view_video_timeline: the frame strip of VideoTimeLine (its views are looked up
 * by id).
 */
public class ViewVideoTimelineBinding extends LayoutBinding {
    public ViewVideoTimelineBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}
