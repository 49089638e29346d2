package unnamed;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.galvonor.screenrecorder.database.AppDatabase;
import com.pridelor.libbase.http.entity.AppConfigEntity;

/**
 * App-level status, one instance in the application's ViewModelStore: readiness (the database is
 * there and seeded), the server's app config, the request to go back to the main page, and the
 * free-use state and reward-ad flag of the join-VIP gate.
 */
public class AppViewModel extends AndroidViewModel {
    /**
     * Comes straight from the database; this class never sets it.
     */
    public final LiveData<Boolean> appReady;
    public final MutableLiveData<AppConfigEntity> appConfig = new MutableLiveData<>();
    public final MutableLiveData<Boolean> backToMain = new MutableLiveData<>();
    /** Whether the toolbar may show the pay entry icon to non-VIP users. */
    public boolean payEntryEnabled = true;
    /** Set by the join-VIP gate when the free uses are spent and a reward ad is due. */
    public boolean showRewardAd;
    private final LiveData<NewVideo> newVideo;

    public AppViewModel(@NonNull Application application) {
        super(application);
        // The Application must be an AppComponent, or this cast throws ClassCastException.
        AppDatabase database = ((AppComponent) application).getDatabase();
        appReady = database.getDbReadyLiveData();
        newVideo = database.newVideoDao().getAll();
        // The empty forever-observer keeps the Room query active, so getNewVideo has a value even
        // when no screen observes it.
        newVideo.observeForever(value -> { });
    }

    /** The free-use state (remaining free uses, "don't show again"). */
    public LiveData<NewVideo> getNewVideo() {
        return newVideo;
    }

    public void setShowRewardAd(boolean showRewardAd) {
        this.showRewardAd = showRewardAd;
    }
}
