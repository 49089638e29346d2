package unnamed;

import android.app.Application;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.galvonor.screenrecorder.database.AppDatabase;

/**
 * The app's settings, one instance in the application's ViewModelStore: the recording settings
 * (EvaluateData) and the usage counters (AppConfig) of the database, plus a few flags. The
 * settings are read from the database once and then kept here; updateSettings changes them and
 * writes them back, so observers that save on every change do not start a write-read loop.
 */
public class SettingsViewModel extends AndroidViewModel {
    private final MutableLiveData<EvaluateData> settings = new MutableLiveData<>();
    private final LiveData<AppConfig> appConfig;
    /** Whether the foreground notification with its shortcut buttons is left out. */
    public boolean hideShortcuts;
    /** Set after storage ran full; recordings then go to the fallback location. */
    public boolean storageFallback;
    public final MutableLiveData<Integer> storageFallbackMode = new MutableLiveData<>();
    public final MutableLiveData<Boolean> cameraGranted = new MutableLiveData<>();

    public SettingsViewModel(@NonNull Application application) {
        super(application);
        // The application has to be an AppComponent, otherwise this cast throws.
        AppDatabase database = ((AppComponent) application).getDatabase();
        LiveData<EvaluateData> stored = database.evaluateDao().getAll();
        stored.observeForever(new Observer<EvaluateData>() {
            @Override
            public void onChanged(EvaluateData data) {
                if (data != null) {
                    // Removed after the first non-null read, so later database writes do not flow
                    // back into settings.
                    stored.removeObserver(this);
                    // A value that updateSettings set before the read arrived wins over the stored
                    // one.
                    if (settings.getValue() == null) {
                        settings.setValue(data);
                    }
                }
            }
        });
        // The application follows the shake-to-stop setting.
        settings.observeForever(((AppComponent) application)::onShakeConfigChanged);
        appConfig = database.appConfigDao().getAll();
        // An empty observer keeps the LiveData active, so it loads and getValue in recordOnce sees
        // the stored counters.
        appConfig.observeForever(config -> { });
    }

    /** The recording settings; null until they are read from the database. */
    public LiveData<EvaluateData> getSettings() {
        return settings;
    }

    /** Makes the settings current and writes them to the database. */
    public void updateSettings(EvaluateData data) {
        // On the main thread the new value is readable at once. From other threads postValue
        // applies it later on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            settings.setValue(data);
        } else {
            settings.postValue(data);
        }
        // Writes the passed object at once, even while a posted value is still pending.
        saveSettings(data);
    }

    /** Writes the settings to the database. */
    public void saveSettings(EvaluateData data) {
        AppComponent app = getApplication();
        app.getAppExecutors().diskIO().execute(() -> app.getDatabase().evaluateDao().update(data));
    }

    /** The usage counters (recordings, saved edits, ...) that the rating prompt goes by. */
    public LiveData<AppConfig> getAppConfig() {
        return appConfig;
    }

    public void updateAppConfig(AppConfig config) {
        AppComponent app = getApplication();
        app.getAppExecutors().diskIO().execute(() -> app.getDatabase().appConfigDao().update(config));
    }

    /** Counts one more finished recording. */
    public void recordOnce() {
        // Null until the counters are first read; a recording that finishes before then is not
        // counted.
        AppConfig config = appConfig.getValue();
        if (config != null) {
            // Changes the held object in place, then writes it.
            config.setRecordCount(config.getRecordCount() + 1);
            updateAppConfig(config);
        }
    }

    /** The number of a bitrate setting such as "8 Mbps" ("8"); "12" when it has none. */
    public String getBitrateValue(String bitrateCode) {
        // Drops every non-digit: "8 Mbps" gives "8", but "1.5 Mbps" gives "15".
        String digits = bitrateCode == null ? "" : bitrateCode.replaceAll("\\D", "");
        return digits.isEmpty() ? "12" : digits;
    }
}
