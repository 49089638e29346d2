/*
 * Binds one recording row of the video list. It looks up the row's views once and keeps a
 * VideoInfo and a selection flag set through setVariable. On each rebind it writes the video's
 * name and resolution and the check box state.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.galvonor.screenrecorder.BR;
import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.data.bean.VideoInfo;

/** Binding of layout/item_video: one recording in the video list. */
public class ItemVideoBinding extends LayoutBinding {
    public final ImageView thumbImage;
    public final TextView nameText;
    public final TextView durationText;
    public final TextView sizeText;
    public final TextView resolutionText;
    public final TextView timeText;
    public final ImageButton moreButton;
    public final ImageButton shareButton;
    public final CheckBox checkBox;

    /**
     * Null until the adapter sets it; bindViews then passes null to both texts.
     */
    private VideoInfo info;
    private Boolean itemSelected;

    public ItemVideoBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        thumbImage = root.findViewById(R.id.thumb_image);
        nameText = root.findViewById(R.id.name_text);
        durationText = root.findViewById(R.id.duration_text);
        sizeText = root.findViewById(R.id.size_text);
        resolutionText = root.findViewById(R.id.resolution_text);
        timeText = root.findViewById(R.id.time_text);
        moreButton = root.findViewById(R.id.more_button);
        shareButton = root.findViewById(R.id.share_button);
        checkBox = root.findViewById(R.id.check_box);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        if (variableId == BR.info) {
            info = (VideoInfo) value;
        } else if (variableId == BR.itemSelected) {
            itemSelected = (Boolean) value;
        } else {
            return false;
        }
        // Either variable marks the whole row dirty, so both texts and the check box are written
        // again on the next pass.
        invalidateAll();
        return true;
    }

    @Override
    protected void bindViews() {
        // text() skips the write when the value is unchanged, so rebinding a row for a selection
        // change alone leaves its texts as they are.
        text(nameText, info == null ? null : info.getVideoName());
        text(resolutionText, info == null ? null : info.getVideoResolution());
        // The duration, size and time views are not written here; only these three views change on
        // a rebind.
        checkBox.setChecked(isTrue(itemSelected));
    }
}
