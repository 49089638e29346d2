/*
 * Holds the image editor's screen state as LiveData for the layout and fragment to observe.
 * Opening crop or doodle closes the other tool first. The applied flags of both tools together
 * decide edited. The colour list is built once in the constructor from two parallel arrays.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.bean.ColorBean;

import java.util.ArrayList;
import java.util.List;

/**
 * State of the image editor: which tool is open (crop or doodle, else the tool bar), the crop
 * ratio chosen, which edits were applied (edited asks before leaving unsaved), saving, and the
 * doodle colours.
 */
public class ImageEditViewModel extends ViewModel {
    /**
     * Pairs by index with DRAWABLES: entry i of each array makes one ColorBean, so both arrays
     * must keep the same length and order.
     */
    private static final String[] COLORS = {"#FFFFFFFF", "#FF000000", "#FFF44338", "#FFFBAA25",
            "#FF19DC18", "#FF1F95F7", "#FF822AF2", "#FFFE1894"};
    private static final int[] DRAWABLES = {R.drawable.shape_circle_white, R.drawable.shape_circle_black,
            R.drawable.shape_circle_red, R.drawable.shape_circle_yellow, R.drawable.shape_circle_green,
            R.drawable.shape_circle_blue, R.drawable.shape_circle_purple, R.drawable.shape_circle_magenta};

    public final MutableLiveData<Boolean> cropMode = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> doodleMode = new MutableLiveData<>(false);
    /** The crop window's fixed width:height, "free" when not fixed. */
    public final MutableLiveData<String> cropRatio = new MutableLiveData<>("free");
    public final MutableLiveData<Boolean> edited = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> saving = new MutableLiveData<>(false);
    public final MutableLiveData<List<ColorBean>> colorList = new MutableLiveData<>();
    public boolean cropApplied;
    public boolean doodleApplied;

    public ImageEditViewModel() {
        List<ColorBean> colors = new ArrayList<>();
        // The loop runs over COLORS.length and indexes DRAWABLES with the same i, so a shorter
        // DRAWABLES throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < COLORS.length; i++) {
            ColorBean bean = new ColorBean();
            bean.colorDes = COLORS[i];
            bean.drawableId = DRAWABLES[i];
            colors.add(bean);
        }
        colorList.setValue(colors);
    }

    public void enterCropMode() {
        // Doodle is turned off before crop is turned on, so observers never see both tools open at
        // once; enterDoodleMode mirrors this order.
        doodleMode.setValue(false);
        cropMode.setValue(true);
    }

    public void exitCropMode() {
        cropMode.setValue(false);
    }

    public void enterDoodleMode() {
        cropMode.setValue(false);
        doodleMode.setValue(true);
    }

    public void exitDoodleMode() {
        doodleMode.setValue(false);
    }

    public void setCropApplied(boolean applied) {
        cropApplied = applied;
        // edited stays true while either edit remains applied: applying crop and then undoing it
        // leaves edited true only if the doodle is still applied.
        edited.setValue(cropApplied || doodleApplied);
    }

    public void setDoodleApplied(boolean applied) {
        doodleApplied = applied;
        edited.setValue(cropApplied || doodleApplied);
    }

    /** Back to the unedited picture with no tool open; called from any thread. */
    public void resetState() {
        // The plain fields change at once, while postValue delivers the three LiveData values
        // later on the main thread, so observers see them after this method returns.
        cropApplied = false;
        doodleApplied = false;
        edited.postValue(false);
        cropMode.postValue(false);
        doodleMode.postValue(false);
    }

    /**
     * Sets the same value as selectFreeRatio; both put the crop window back to no fixed ratio.
     */
    public void resetCropRatio() {
        cropRatio.setValue("free");
    }

    public void selectFreeRatio() {
        cropRatio.setValue("free");
    }

    public void selectRatio1x1() {
        cropRatio.setValue("1:1");
    }

    public void selectRatio2x1() {
        cropRatio.setValue("2:1");
    }

    public void selectRatio4x3() {
        cropRatio.setValue("4:3");
    }

    public void selectRatio4x5() {
        cropRatio.setValue("4:5");
    }

    public void selectRatio9x16() {
        cropRatio.setValue("9:16");
    }
}
