package unnamed;

import android.app.Application;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.galvonor.screenrecorder.bean.RecordAudioSettingBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The sound sources the audio-source overlay offers (0 none, 1 microphone, and from Android 10 on
 * 2 other apps' sound and 3 both, which are VIP ones), the one in the settings selected.
 */
public class SettingViewModel extends AndroidViewModel {
    public final MutableLiveData<List<RecordAudioSettingBean>> items = new MutableLiveData<>();

    public SettingViewModel(@NonNull Application application) {
        super(application);
    }

    /** Lists the sources with the recording settings' one selected (the microphone when none are read yet). */
    public void setSetting(EvaluateData settings) {
        int current = settings == null ? 1 : settings.getAudioSource();
        // Sources 2 and 3 need Android 10 (Q). Below that only 0 and 1 are listed, so a stored 2
        // or 3 leaves no item selected.
        int count = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? 4 : 2;
        List<RecordAudioSettingBean> list = new ArrayList<>();
        for (int source = 0; source < count; source++) {
            RecordAudioSettingBean bean = new RecordAudioSettingBean();
            bean.setRecordAudioType(source);
            bean.setTitle(AudioUtils.getAudioSourceName(getApplication(), source));
            bean.setSelected(source == current);
            // 2 and 3 carry the VIP tag.
            bean.setShowVipTag(source >= 2);
            list.add(bean);
        }
        // setValue has to be called on the main thread.
        items.setValue(list);
    }
}
