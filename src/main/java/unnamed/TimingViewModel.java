package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * State of the timed-recording panel and of the tip that asks before a timing is deleted (the tip
 * overlay shows the texts posted here).
 */
public class TimingViewModel extends ViewModel {
    /** Whether a timed recording is running: the panel then shows the time left instead of the wheel. */
    public final MutableLiveData<Boolean> recording = new MutableLiveData<>();
    /**
     * The time left of the running timed recording, as text for the panel.
     */
    public final MutableLiveData<String> remainingText = new MutableLiveData<>();
    /**
     * These are the texts the delete tip shows. The overlay reads them as they are posted.
     */
    public final MutableLiveData<String> deleteConfirmText = new MutableLiveData<>();
    public final MutableLiveData<String> deleteSureText = new MutableLiveData<>();
    public final MutableLiveData<String> deleteCancelText = new MutableLiveData<>();
}
