package unnamed;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.galvonor.screenrecorder.http.HttpConfig;
import com.galvonor.screenrecorder.http.QApiResult;
import com.galvonor.screenrecorder.http.entity.BannerInfosEntity;

import qcom.zhouyou.http.EasyHttp;
import qcom.zhouyou.http.callback.CallBackProxy;
import qcom.zhouyou.http.callback.SimpleCallBack;
import qcom.zhouyou.http.exception.ApiException;

/**
 * Banner, ad and record-button state of a screen (MainActivity binds it in its layout; the tabs
 * share MainActivity's instance), plus the results of the ad-gated save dialogs.
 */
public class AdViewModel extends ViewModel {
    public final MutableLiveData<BannerInfosEntity> bannerInfos = new MutableLiveData<>();
    public final MutableLiveData<Boolean> showBanner = new MutableLiveData<>();
    public final MutableLiveData<Boolean> showBottomNav = new MutableLiveData<>();
    public final MutableLiveData<Boolean> showRecordButton = new MutableLiveData<>();
    public final MutableLiveData<Boolean> adVisible = new MutableLiveData<>();
    public final MutableLiveData<Boolean> recording = new MutableLiveData<>();
    public final MutableLiveData<Boolean> recordResumed = new MutableLiveData<>();
    public final MutableLiveData<String> recordTime = new MutableLiveData<>();
    /** The server's hide switches (comma separated keys of entries to hide). */
    public final MutableLiveData<String> hideSwitch = new MutableLiveData<>();
    /** A tool route requested by an ad action; the tool tab navigates to it. */
    public final MutableLiveData<String> navigationType = new MutableLiveData<>();
    public final MutableLiveData<Boolean> saveAdFinished = new MutableLiveData<>();
    public final MutableLiveData<Boolean> saveResult = new MutableLiveData<>();
    public final MutableLiveData<String> selectedPath = new MutableLiveData<>();

    /** Loads the banners from the API server; a failed request leaves them as they were. */
    public void loadBanner() {
        // The empty subclass body below keeps the generic types available at runtime, so the proxy
        // can parse QApiResult<BannerInfosEntity>. setValue in onSuccess must run on the main
        // thread, so this relies on the callback being delivered there.
        EasyHttp.get(HttpConfig.BaseUrl + HttpConfig.BannerInfos)
                .execute(new CallBackProxy<QApiResult<BannerInfosEntity>, BannerInfosEntity>(new SimpleCallBack<BannerInfosEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        Log.w("AdViewModel", "banners not loaded: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(BannerInfosEntity entity) {
                        bannerInfos.setValue(entity);
                    }
                }) {});
    }

    /** Back to the idle record button: not recording, time "00:00". */
    public void reset() {
        // postValue lets reset be called from any thread. Values reach observers later on the main
        // thread, and if several posts come before delivery, only the last of each is kept.
        recording.postValue(false);
        recordResumed.postValue(false);
        recordTime.postValue("00:00");
    }

    /** Clears the countdown shown on the record button. */
    public void stopCountdown() {
        recordTime.postValue("00:00");
    }

    /**
     * The string is stored as received. Null or empty passes through unchanged.
     */
    public void updateHideSwitch(String hidesSwitch) {
        hideSwitch.postValue(hidesSwitch);
    }

    /**
     * Routes an ad's action message to the tool it names, unless the page that showed the ad has
     * gone to the background meanwhile.
     */
    public void handleAdClick(String msg, LifecycleTracker tracker) {
        // An empty message does nothing. A null tracker skips the background check and always
        // routes.
        if (TextUtils.isEmpty(msg) || (tracker != null && tracker.isInBackground())) {
            return;
        }
        // Posted even when it equals the current value, so the same route can be requested again.
        navigationType.postValue(msg);
    }
}
