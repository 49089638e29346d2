/*
 * Finds the icon and text of the empty music list hint by id once, in the constructor; the final
 * fields keep those views, or null for an id the layout lacks.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.galvonor.screenrecorder.R;

/** Binding of layout/empty_audio_list: the empty hint of the music list. */
public class EmptyAudioListBinding extends LayoutBinding {
    public final ImageView ivAudioIcon;
    public final TextView tvEmptyAudio;

    public EmptyAudioListBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        ivAudioIcon = root.findViewById(R.id.iv_audio_icon);
        tvEmptyAudio = root.findViewById(R.id.tv_empty_audio);
    }
}
