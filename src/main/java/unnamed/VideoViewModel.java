package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.galvonor.screenrecorder.data.bean.VideoInfo;

import java.util.List;

/**
 * State of a video list screen (the video tab, the recycle bin): the listed recordings, the
 * record button and clock, the storage and audio hints, the empty or permission tip, and the
 * routes the list asks the screen to open. Read by VideoFragmentBinding by property name.
 */
public class VideoViewModel extends ViewModel {
    /**
     * Null until the first load sets a list.
     */
    public final MutableLiveData<List<VideoInfo>> videoList = new MutableLiveData<>();
    /** The recorder runs (not paused): the record button shows its stop state. */
    public final MutableLiveData<Boolean> recordingActive = new MutableLiveData<>(false);
    /** The list is in multi-select (edit) mode: the record panel is hidden. */
    public final MutableLiveData<Boolean> selectionMode = new MutableLiveData<>(false);
    /**
     * These three texts start null until set.
     */
    public final MutableLiveData<String> freeTimeText = new MutableLiveData<>();
    public final MutableLiveData<String> freeSpaceText = new MutableLiveData<>();
    public final MutableLiveData<String> audioSettingText = new MutableLiveData<>();
    public final MutableLiveData<Boolean> vipDialogVisible = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
    /**
     * true hides the list and shows the empty view in VideoFragmentBinding.
     */
    public final MutableLiveData<Boolean> tipVisible = new MutableLiveData<>(false);
    public final MutableLiveData<String> tipText = new MutableLiveData<>();
    /**
     * True while the permission tip is shown (storage permission still to be asked for), false
     * with the empty tip or once a load starts.
     */
    public final MutableLiveData<Boolean> permissionDenied = new MutableLiveData<>(false);
    /** A web page to open (PublicWebFragment); cleared once opened. */
    public final MutableLiveData<String> webRoute = new MutableLiveData<>();
    /** An ad click's route, handed to AdViewModel.handleAdClick; cleared once handled. */
    public final MutableLiveData<String> adRoute = new MutableLiveData<>();
    /** This list shows the recycle bin (its files play in preview only). */
    public final MutableLiveData<Boolean> recycleBinLiveData = new MutableLiveData<>(false);
    /**
     * Stays true while paused, unlike recordingActive.
     */
    private final MutableLiveData<Boolean> recordingFlag = new MutableLiveData<>(false);
    /**
     * Clock text starts at "00:00".
     */
    private final MutableLiveData<String> recordTime = new MutableLiveData<>("00:00");

    /** A recording session is under way (started, possibly paused). */
    public MutableLiveData<Boolean> getRecordingFlag() {
        return recordingFlag;
    }

    /** The recording clock's text, e.g. "01:05". */
    public MutableLiveData<String> getRecordTime() {
        return recordTime;
    }

    public boolean isRecycleBinMode() {
        // A null value reads as false.
        return Boolean.TRUE.equals(recycleBinLiveData.getValue());
    }

    public void setRecycleBinMode(boolean recycleBin) {
        // setValue must be called on the main thread.
        recycleBinLiveData.setValue(recycleBin);
    }
}
