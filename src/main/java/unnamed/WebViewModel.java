package unnamed;

import androidx.lifecycle.ViewModel;

/** View model of the web page screen (PublicWebFragment); the page keeps no state of its own. */
public class WebViewModel extends ViewModel {
}
