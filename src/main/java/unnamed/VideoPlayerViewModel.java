package unnamed;

import androidx.lifecycle.ViewModel;

/** The player page's model. */
public class VideoPlayerViewModel extends ViewModel {

    /**
     * Called when the video ended or the page is left: the video lists load again when they are
     * shown next (the video may have been deleted or edited).
     */
    public void refresh() {
        // postValue lets this run on any thread; observers get the value on the main thread.
        AppComponent.getInstance().getSharedViewModel().refreshFlag.postValue(true);
    }
}
