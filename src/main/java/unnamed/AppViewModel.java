package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.pridelor.libbase.http.entity.AppConfigEntity;

/**
 * App-level status, one instance in the application's ViewModelStore: readiness, the server's app
 * config, the request to go back to the main page and the reward-ad flag of the join-VIP gate.
 */
public class AppViewModel extends ViewModel {
    public final MutableLiveData<Boolean> appReady = new MutableLiveData<>();
    public final MutableLiveData<AppConfigEntity> appConfig = new MutableLiveData<>();
    public final MutableLiveData<Boolean> backToMain = new MutableLiveData<>();
    /** Whether the toolbar may show the pay entry icon to non-VIP users. */
    public boolean payEntryEnabled = true;
    /** Set by the join-VIP gate when the free uses are spent and a reward ad is due. */
    public boolean showRewardAd;

    public void setShowRewardAd(boolean showRewardAd) {
        this.showRewardAd = showRewardAd;
    }
}
