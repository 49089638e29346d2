package unnamed;

import androidx.lifecycle.LifecycleService;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base of the app's services: a lifecycle owner (for observers and bindings of overlay views)
 * with the app-wide view models.
 */
public class BaseService extends LifecycleService {

    /** Provider over the application-wide store. */
    public ViewModelProvider getViewModelProvider() {
        // LifecycleService is only a lifecycle owner, not a view model store owner. Its view
        // models come from the application-wide store and outlive the service.
        return AppComponent.getInstance().getAppViewModelProvider();
    }

    public SharedViewModel getSharedViewModel() {
        return AppComponent.getInstance().getSharedViewModel();
    }

    public AppViewModel getAppViewModel() {
        return AppComponent.getInstance().getAppViewModel();
    }

    public SettingsViewModel getSettingsViewModel() {
        return AppComponent.getInstance().getSettingsViewModel();
    }

    public RecordViewModel getRecordViewModel() {
        return AppComponent.getInstance().getRecordViewModel();
    }
}
