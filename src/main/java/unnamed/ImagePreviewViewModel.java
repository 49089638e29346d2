package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * State of the image preview: the image shown, whether it is a GIF (its info button shows), and
 * whether the bars over the image show (a tap on the image or refresh toggles them; the page
 * starts with them shown).
 */
public class ImagePreviewViewModel extends ViewModel {
    public final MutableLiveData<String> path = new MutableLiveData<>();
    /**
     * Null until a path is set.
     */
    public final MutableLiveData<Boolean> isGif = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>(true);

    public void setPath(String path) {
        this.path.setValue(path);
    }

    public void refresh() {
        // Flips the value; a null value counts as false and becomes true.
        loading.setValue(!Boolean.TRUE.equals(loading.getValue()));
    }
}
