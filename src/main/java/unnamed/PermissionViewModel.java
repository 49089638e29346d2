package unnamed;

import androidx.lifecycle.ViewModel;

/** The permission settings page's model; the page reads each permission's state itself. */
public class PermissionViewModel extends ViewModel {
}
