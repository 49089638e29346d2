/*
 * Fetches the tutorial list with one GET and publishes it through the tutorials LiveData for the
 * page to observe; calling loadTutorials again fetches it again.
 */
package unnamed;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.galvonor.screenrecorder.http.HttpConfig;
import com.galvonor.screenrecorder.http.QApiResult;
import com.galvonor.screenrecorder.http.entity.TutorialEntity;
import com.galvonor.screenrecorder.http.entity.bean.TutorialBean;

import java.util.List;

import qcom.zhouyou.http.EasyHttp;
import qcom.zhouyou.http.callback.CallBackProxy;
import qcom.zhouyou.http.callback.SimpleCallBack;
import qcom.zhouyou.http.exception.ApiException;

/**
 * The tutorial page's list, loaded from the API server (HttpConfig.RECORD_TUTORIAL).
 */
public class TutorialViewModel extends ViewModel {
    private static final String TAG = "TutorialViewModel";

    public final MutableLiveData<List<TutorialBean>> tutorials = new MutableLiveData<>();

    /** A failed request leaves the list as it was. */
    public void loadTutorials() {
        EasyHttp.get(HttpConfig.BaseUrl + HttpConfig.RECORD_TUTORIAL)
                .execute(new CallBackProxy<QApiResult<TutorialEntity>, TutorialEntity>(new SimpleCallBack<TutorialEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        Log.w(TAG, "tutorials not loaded: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(TutorialEntity entity) {
                        // A success without a body changes nothing, while a body whose list is
                        // null still publishes null. setValue needs the main thread.
                        if (entity != null) {
                            tutorials.setValue(entity.getList());
                        }
                    }
                }) {});
    }
}
