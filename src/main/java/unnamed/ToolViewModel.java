package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/** State of the tools tab: the privacy status read on each resume and the ad refresh flag. */
public class ToolViewModel extends ViewModel {
    /**
     * This stays null until the first resume posts a value.
     */
    public final MutableLiveData<Boolean> privacyStatus = new MutableLiveData<>();
    public final MutableLiveData<Boolean> refreshFlag = new MutableLiveData<>();
}
