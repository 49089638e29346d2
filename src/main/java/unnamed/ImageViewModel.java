package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.galvonor.screenrecorder.media.bean.ImageSectionEntity;

import java.util.List;

/**
 * State of the screenshot tab: the rows by date, loading, and the empty view with its tip and
 * permission button. ImageFragment posts the values from its loading thread.
 */
public class ImageViewModel extends ViewModel {
    /**
     * Each value is null until first posted.
     */
    public final MutableLiveData<List<ImageSectionEntity>> images = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    public final MutableLiveData<Boolean> emptyVisible = new MutableLiveData<>();
    public final MutableLiveData<String> tipText = new MutableLiveData<>();
    /**
     * Drives the permission button of the empty view.
     */
    public final MutableLiveData<Boolean> permissionDenied = new MutableLiveData<>();
    /** The rows last loaded. */
    public List<ImageSectionEntity> imageList;
}
