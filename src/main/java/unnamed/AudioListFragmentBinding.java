/*
 * Looks up the back label and the list in the inflated layout and stores the two variables the
 * layout binds: the list's view model and the back handler.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.galvonor.screenrecorder.BR;
import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.ui.audio.AudioListFragment;
import com.galvonor.screenrecorder.ui.audio.AudioListViewModel;

/** Binding of layout/audio_list_fragment: the music list of the editor. */
public class AudioListFragmentBinding extends LayoutBinding {
    public final TextView tvBack;
    public final RecyclerView recyclerView;

    private AudioListViewModel vm;
    private AudioListFragment.BackHandler click;

    public AudioListFragmentBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        tvBack = root.findViewById(R.id.tv_back);
        recyclerView = root.findViewById(R.id.recycler_view);
        // The handler is read at click time, so one set after construction still gets the click.
        // With none set, clicks do nothing.
        tvBack.setOnClickListener(v -> { if (click != null) click.onBackClick(); });
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // A known id replaces the stored value, even with null, and marks every binding for
        // refresh. Any other id returns false and changes nothing. A value of the wrong type fails
        // the cast with ClassCastException.
        if (variableId == BR.vm) {
            vm = (AudioListViewModel) value;
        } else if (variableId == BR.click) {
            click = (AudioListFragment.BackHandler) value;
        } else {
            return false;
        }
        invalidateAll();
        return true;
    }
}
