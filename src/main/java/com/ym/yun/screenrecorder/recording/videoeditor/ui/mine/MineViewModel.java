/*
 * Holds the profile screen's state as LiveData: the stored user record, whether someone is logged
 * in, the pay switch and the VIP data. User data is read from the app database and written back on
 * an IO executor by saveUserInfo and logout. VIP data comes from a server request. loggedIn is
 * derived from the stored record, and this class sets vipState to the server's value only while
 * loggedIn is true.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.ui.mine;

import android.annotation.SuppressLint;
import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.tencent.bugly.crashreport.BuglyLog;
import com.ym.yun.screenrecorder.recording.videoeditor.App;
import com.ym.yun.screenrecorder.recording.videoeditor.http.entity.VipInfoEntity;

import qcom.zhouyou.http.EasyHttp;
import qcom.zhouyou.http.callback.CallBackProxy;
import qcom.zhouyou.http.callback.SimpleCallBack;
import qcom.zhouyou.http.exception.ApiException;

import unnamed.bj2;
import unnamed.MessageResult;
import unnamed.StatusInfo;
import unnamed.vr1;

public class MineViewModel extends AndroidViewModel {
    public static final String TAG = MineViewModel.class.getSimpleName();

    public MutableLiveData<StatusInfo> userInfo = new MutableLiveData<>();
    public MutableLiveData<Boolean> loggedIn = new MutableLiveData<>();
    public MutableLiveData<Boolean> payEnabled = new MutableLiveData<>();
    public MutableLiveData<Boolean> isVip = new MutableLiveData<>();
    public MutableLiveData<String> vipTitle = new MutableLiveData<>();
    public MutableLiveData<String> vipSlogan = new MutableLiveData<>();
    public MutableLiveData<Boolean> vipState = new MutableLiveData<>();

    public MineViewModel(@NonNull Application application) {
        super(application);

        // Defaults shown until loadVipInfo succeeds and replaces them with the server's title and
        // slogan.
        vipTitle.setValue("开通免广告VIP");
        vipSlogan.setValue("流畅使用无任何广告。");
    }

    @SuppressLint("CheckResult")
    public void loadUserInfo() {
        ((App) getApplication()).getDatabase()
                .statusInfoDao()
                .queryStatusInfo()
                .q1(bj2.c())
                .O0(vr1.c())
                .o1(statusInfo -> {
                    BuglyLog.d(TAG, "获取用户数据成功");
                    userInfo.postValue(statusInfo);

                    // A record counts as logged in if it has a non-empty name or avatar URL.
                    // Example: the record written by logout has both null, so loggedIn becomes
                    // false; a null record gives false as well.
                    if (null != statusInfo && (!TextUtils.isEmpty(statusInfo.getName()) || !TextUtils.isEmpty(statusInfo.getAvatarUrl()))) {
                        loggedIn.postValue(true);
                    } else {
                        loggedIn.postValue(false);
                    }
                }, throwable -> {
                    BuglyLog.d(TAG, "获取用户数据异常");
                }, () -> BuglyLog.d(TAG, "loadUserInfoData()查询没数据"));
    }

    /**
     * Only onSuccess changes state; the error callback is empty, so a failed request leaves every
     * field as it was.
     */
    public void loadVipInfo() {
        EasyHttp.get("/screencorder/vipInfo")
                .execute(new CallBackProxy<MessageResult<VipInfoEntity>, VipInfoEntity>(new SimpleCallBack<VipInfoEntity>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(VipInfoEntity vipInfoEntity) {
                        if (null != vipInfoEntity) {
                            Boolean loggedIn = MineViewModel.this.loggedIn.getValue();
                            // loggedIn is read when the response arrives; for a logged-out user,
                            // vipState stays as MineFragment's observer set it.
                            if (null != loggedIn && loggedIn) {
                                MineViewModel.this.vipState.postValue(vipInfoEntity.isVip);
                            }
                            MineViewModel.this.isVip.postValue(vipInfoEntity.isVip);
                            MineViewModel.this.vipTitle.postValue(vipInfoEntity.title);
                            MineViewModel.this.vipSlogan.postValue(vipInfoEntity.slogan);
                        }
                    }
                }) {});
    }

    /**
     * loggedIn is posted as soon as the write is queued, not after it finishes, so a database read
     * in between can still see the old record.
     */
    public void logout() {
        try {
            ((App) getApplication()).getAppExecutors().ioExecutor().execute(() -> {
                ((App) getApplication()).getDatabase().statusInfoDao().insert(new StatusInfo(1, null, null));
            });
            loggedIn.postValue(false);
        } catch (Exception e) {
            BuglyLog.e(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    public void saveUserInfo(StatusInfo statusInfo) {
        // Posted before the insert is queued, so the screen switches to logged in even if the
        // write later fails.
        loggedIn.postValue(true);
        try {
            ((App) getApplication()).getAppExecutors().ioExecutor().execute(() -> {
                ((App) getApplication()).getDatabase().statusInfoDao().insert(statusInfo);
            });
        } catch (Exception e) {
            BuglyLog.e(TAG, e.getMessage());
            e.printStackTrace();
        }
        userInfo.postValue(statusInfo);
    }
}
