package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * State that the recording-side services share, one instance in the application's
 * ViewModelStore: floating camera and screen pen, the pending capture after a screen-off stop,
 * and the capture service's signals.
 */
public class RecordViewModel extends ViewModel {
    /** Whether the floating camera window is showing. */
    public final MutableLiveData<Boolean> selfCameraOpen = new MutableLiveData<>();
    public final MutableLiveData<Boolean> showScreenPen = new MutableLiveData<>();
    /** A true value asks the running paint overlay to close; one opened later does not see it. */
    public final MutableLiveData<Boolean> closePaint = new MutableLiveData<Boolean>() {
        @Override
        public void setValue(Boolean value) {
            super.setValue(value);
            // Each true is followed at once by false, so an observer that attaches later sees
            // false and the next true is a change again; postValue ends in setValue, so it resets
            // as well.
            if (Boolean.TRUE.equals(value)) super.setValue(false);
        }
    };
    /** Posted by the paint overlay: false when it opens, true when it closes. */
    public final MutableLiveData<Boolean> paintClosed = new MutableLiveData<>();
    public final MutableLiveData<Boolean> recordOnceFlag = new MutableLiveData<>();
    public final MutableLiveData<Boolean> permissionRequired = new MutableLiveData<>();
    public boolean screenPenOn;
    /** Whether the foreground notification service is running. */
    public boolean running;
    /** Set when a recording was stopped by the screen going off; the result shows at screen-on. */
    public boolean pendingCapture;
    /**
     * Empty, not null, until a capture path is set.
     */
    public String capturePath = "";
}
