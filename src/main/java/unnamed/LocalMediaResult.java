/*
 * Plain holder that pairs a list of selected LocalMedia with an isOriginal flag; the no-argument
 * constructor leaves the list null and the flag false.
 */
package unnamed;

import com.galvonor.screenrecorder.ui.selector.LocalMedia;

import java.util.List;

public class LocalMediaResult {
    public boolean isOriginal;
    public List<LocalMedia> selectedMediaList;

    public LocalMediaResult() {
    }

    public LocalMediaResult(boolean isOriginal, List<LocalMedia> selectedMediaList) {
        this.isOriginal = isOriginal;
        this.selectedMediaList = selectedMediaList;
    }
}
