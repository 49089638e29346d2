package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/** The export page's progress state: true while an edit is being saved. */
public class EditProgressViewModel extends ViewModel {
    /**
     * Holds null until first set, not false.
     */
    public final MutableLiveData<Boolean> showProgress = new MutableLiveData<>();
}
