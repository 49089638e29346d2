package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.galvonor.screenrecorder.http.HttpConfig;
import com.galvonor.screenrecorder.http.QApiResult;
import com.galvonor.screenrecorder.http.entity.BannerInfosEntity;
import com.pridelor.libbase.http.entity.AppConfigEntity;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import qcom.zhouyou.http.EasyHttp;
import qcom.zhouyou.http.callback.CallBackProxy;
import qcom.zhouyou.http.callback.SimpleCallBack;
import qcom.zhouyou.http.exception.ApiException;

/**
 * App-wide UI state, one instance in the application's ViewModelStore: requests that screens and
 * services post for MainActivity (play, edit, select, open settings, tab), picks handed back to
 * the editor (music, watermark), permission and storage signals, the banner config, and the
 * loading of the server's app config.
 */
public class SharedViewModel extends ViewModel {
    public final MutableLiveData<Integer> currentTab = new MutableLiveData<>();
    public final MutableLiveData<String> playVideoPath = new MutableLiveData<>();
    public final MutableLiveData<String> editVideoPath = new MutableLiveData<>();
    public final MutableLiveData<String> editImagePath = new MutableLiveData<>();
    public final MutableLiveData<String> selectMediaPath = new MutableLiveData<>();
    public final MutableLiveData<Boolean> openSetting = new MutableLiveData<>();
    public final MutableLiveData<String> musicPath = new MutableLiveData<>();
    public final MutableLiveData<String> watermarkImagePath = new MutableLiveData<>();
    /** The media library changed: a MediaStore change or an edit that was saved. */
    public final MutableLiveData<Boolean> mediaChanged = new MutableLiveData<>();
    public final MutableLiveData<Boolean> mediaReady = new MutableLiveData<>();
    public final MutableLiveData<Boolean> recordReady = new MutableLiveData<>();
    public final MutableLiveData<Boolean> recordStopped = new MutableLiveData<>();
    public final MutableLiveData<Boolean> refreshFlag = new MutableLiveData<>();
    public final MutableLiveData<Boolean> reloadRequest = new MutableLiveData<>();
    public final MutableLiveData<Boolean> storageReady = new MutableLiveData<>();
    public final MutableLiveData<Boolean> storagePermission = new MutableLiveData<>();
    public final MutableLiveData<Boolean> storagePermissionGranted = new MutableLiveData<>();
    public final MutableLiveData<Boolean> writePermissionGranted = new MutableLiveData<>();
    public final MutableLiveData<Boolean> permissionReady = new MutableLiveData<>();
    public final MutableLiveData<Boolean> permissionGranted = new MutableLiveData<>();
    public final MutableLiveData<Boolean> notEnoughStorage = new MutableLiveData<>();
    public final MutableLiveData<Boolean> vipDialogRequest = new MutableLiveData<>();
    /** True once the join-VIP gate lets a waiting action (e.g. compress) go on. */
    public final MutableLiveData<Boolean> freeEventResult = new MutableLiveData<>();
    /** Whether screens may load their ads. */
    public boolean enabled = true;
    public boolean keepCurrentTab;
    public boolean receiverRegistered;
    public boolean pageResumed;
    public boolean commonAdRequested;
    private boolean finishAfterShare;
    private BannerInfosEntity bannerInfos;

    /** Loads the server's app config into AppViewModel.appConfig; a failed request leaves it as it was. */
    public void loadData() {
        EasyHttp.get(HttpConfig.BaseUrl + HttpConfig.LoadAppConfig)
                .execute(new CallBackProxy<QApiResult<AppConfigEntity>, AppConfigEntity>(new SimpleCallBack<AppConfigEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        // A failed request is only logged; appConfig keeps its previous value.
                        Log.w("SharedViewModel", "app config not loaded: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(AppConfigEntity entity) {
                        // LiveData.setValue must be called on the main thread.
                        AppComponent.getInstance().getAppViewModel().appConfig.setValue(entity);
                    }
                }) {});
    }

    public BannerInfosEntity getBannerInfos() {
        return bannerInfos;
    }

    public void setBannerInfos(BannerInfosEntity bannerInfos) {
        this.bannerInfos = bannerInfos;
    }

    /** Whether the capture result page closes once the share sheet is opened. */
    public boolean isFinishAfterShare() {
        return finishAfterShare;
    }

    public void share(Context context, String path) {
        // A single path goes through the same code and is sent as one file.
        shareVideos(false, context, Collections.singletonList(path));
    }

    /**
     * Opens the system share sheet for the files (also those listed in the recycle bin), through
     * the app's FileProvider.
     */
    public void shareVideos(boolean recycleBin, Context context, List<String> paths) {
        // A null or empty list opens nothing.
        if (paths == null || paths.isEmpty()) {
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        for (String path : paths) {
            // The authority is the package name plus ".fileprovider" and must match the app's
            // declared provider. getUriForFile throws IllegalArgumentException for a file outside
            // the provider's configured paths.
            uris.add(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path)));
        }
        String type = URLConnection.guessContentTypeFromName(paths.get(0));
        // One file uses ACTION_SEND with a single Uri. More use ACTION_SEND_MULTIPLE with a list.
        // The read grant lets the receiving app open the content Uris.
        Intent send = new Intent(uris.size() == 1 ? Intent.ACTION_SEND : Intent.ACTION_SEND_MULTIPLE)
                .setType(type == null ? "*/*" : type)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (uris.size() == 1) {
            send.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        } else {
            send.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }
        Intent chooser = Intent.createChooser(send, null);
        // Starting an activity from a context that is not an Activity, such as a service, needs a
        // new task. Otherwise startActivity throws.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
