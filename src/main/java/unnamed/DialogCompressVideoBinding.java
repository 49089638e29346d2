/*
 * Gives code direct fields for the compress dialog's views, each found in the root by id once in
 * the constructor. The fields are final, so they refer to the same views for the binding's whole
 * life, and an id missing from the inflated layout leaves its field null. The resolution and
 * bitrate controls each pair a TextView label with a SeekBar.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.galvonor.screenrecorder.R;

/**
 * Binding of layout/dialog_compress_video: the compress dialog: preview, duration, resolution and
 * bitrate bars, size, close and save.
 */
public class DialogCompressVideoBinding extends LayoutBinding {
    public final ImageView previewImage;
    public final TextView durationText;
    public final TextView closeButton;
    public final TextView resolutionText;
    public final SeekBar resolutionSeekBar;
    public final TextView bitrateText;
    public final SeekBar bitrateSeekBar;
    public final TextView sizeText;
    public final TextView saveButton;

    public DialogCompressVideoBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        previewImage = root.findViewById(R.id.preview_image);
        durationText = root.findViewById(R.id.duration_text);
        closeButton = root.findViewById(R.id.close_button);
        resolutionText = root.findViewById(R.id.resolution_text);
        resolutionSeekBar = root.findViewById(R.id.resolution_seek_bar);
        bitrateText = root.findViewById(R.id.bitrate_text);
        bitrateSeekBar = root.findViewById(R.id.bitrate_seek_bar);
        sizeText = root.findViewById(R.id.size_text);
        saveButton = root.findViewById(R.id.save_button);
    }
}
