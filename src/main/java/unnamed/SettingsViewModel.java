package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * The app's settings, one instance in the application's ViewModelStore.
 */
public class SettingsViewModel extends ViewModel {
    /** Whether the foreground notification with its shortcut buttons is left out. */
    public boolean hideShortcuts;
    /** Set after storage ran full; recordings then go to the fallback location. */
    public boolean storageFallback;
    public final MutableLiveData<Integer> storageFallbackMode = new MutableLiveData<>();
    public final MutableLiveData<Boolean> cameraGranted = new MutableLiveData<>();
}
