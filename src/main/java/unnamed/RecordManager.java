package unnamed;

import android.app.Activity;

import com.galvonor.screenrecorder.bean.EvaluateShowPath;
import com.galvonor.screenrecorder.ui.dialog.GlobalDeleteActivity;

/**
 * Not the recording engine (that is com.pridelor.libbase.recorder.RecordManager): what the rating
 * prompt goes by after a recording or an edit (EvaluateShowPath, kept for the whole process), and
 * the player's delete.
 */
public class RecordManager {
    private static final RecordManager INSTANCE = new RecordManager();
    /**
     * Static: the rating state is shared by every caller and lasts until the process ends.
     */
    private static final EvaluateShowPath evaluateShowPath = new EvaluateShowPath();

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    public static EvaluateShowPath getEvaluateShowPath() {
        return evaluateShowPath;
    }

    /** Set when the first recording's finish page opens its video, cleared when it is closed. */
    public void setRecordFinishPreview(boolean recordFinishPreview) {
        evaluateShowPath.setRecordFinishPreview(recordFinishPreview);
    }

    /** The player shows a video: a first recording opened from its finish page has been watched. */
    public void setPreview(boolean preview) {
        // Counts only after setRecordFinishPreview(true); preview false never clears the finish
        // flag.
        if (preview && evaluateShowPath.isRecordFinishPreview()) {
            evaluateShowPath.setRecordFinishPreviewFinish(true);
        }
    }

    /** Deletes the played video after the user confirms (previewOnly: played from the recycle bin). */
    public void delete(boolean previewOnly, Activity activity, String path) {
        // the list shows again without it
        AppComponent.getInstance().getSharedViewModel().refreshFlag.postValue(true);
        // The refresh above is posted before this screen opens, so it is sent whether or not the
        // user confirms.
        GlobalDeleteActivity.launch(activity, path);
    }
}
