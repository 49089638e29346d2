/*
 * Holds the views of the GIF time picker, each looked up once by id when the binding is made: four
 * number wheels for hour, minute, second and milliseconds, with a separator view between each
 * pair. No variables are bound, so callers read and drive the wheels through these public fields
 * directly.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.galvonor.screenrecorder.R;
import com.github.gzuliyujiang.wheelview.widget.NumberWheelView;

/** Binding of layout/view_choose_gif_time: the four wheels and separators of GifWheelLayout. */
public class ViewChooseGifTimeBinding2 extends LayoutBinding {
    public final NumberWheelView wheelPickerHour;
    public final View separatorFirst;
    public final NumberWheelView wheelPickerMinute;
    public final View separatorSecond;
    public final NumberWheelView wheelPickerSecond;
    public final View separatorThird;
    public final NumberWheelView wheelPickerMill;

    public ViewChooseGifTimeBinding2(DataBindingComponent component, View root) {
        super(component, root, 0);
        // findViewById returns null for an id that the inflated layout lacks, so such a layout
        // would leave that field null.
        wheelPickerHour = root.findViewById(R.id.wheel_picker_hour);
        separatorFirst = root.findViewById(R.id.separator_first);
        wheelPickerMinute = root.findViewById(R.id.wheel_picker_minute);
        separatorSecond = root.findViewById(R.id.separator_second);
        wheelPickerSecond = root.findViewById(R.id.wheel_picker_second);
        separatorThird = root.findViewById(R.id.separator_third);
        wheelPickerMill = root.findViewById(R.id.wheel_picker_mill);
    }
}
