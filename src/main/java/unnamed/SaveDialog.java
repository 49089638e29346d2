package unnamed;

import androidx.lifecycle.MutableLiveData;

/** The editor's save dialog: like SaveDialogFragment, but the editor waits on AdViewModel.saveAdFinished. */
public class SaveDialog extends SaveDialogFragment {
    @Override
    protected MutableLiveData<Boolean> result(AdViewModel pageModel) {
        // The parent page waits on this field; the base class posts true to it once the ad closes.
        return pageModel.saveAdFinished;
    }
}
