package com.ym.yun.screenrecorder.recording.videoeditor.ui.about;

import android.annotation.SuppressLint;
import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.tencent.bugly.crashreport.BuglyLog;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.ym.yun.screenrecorder.recording.videoeditor.App;

import unnamed.StatusInfo;
import unnamed.UiSchedulers;
import unnamed.WorkSchedulers;

public class AboutViewModel extends AndroidViewModel {

    public static final String TAG = "AboutViewModel";

    public MutableLiveData<Boolean> loggedIn = new MutableLiveData<>();

    public AboutViewModel(@NonNull Application application) {
        super(application);
    }

    @SuppressLint("CheckResult")
    public void loadUserInfo(){

        ((App) getApplication()).getDatabase().statusInfoDao().loadStatusInfo()
                .subscribeOn(WorkSchedulers.background())
                .observeOn(UiSchedulers.mainThread())
                .subscribe(userInfoBean -> {
                    BuglyLog.d(TAG,"获取用户数据成功");
                    // Counts as logged in when either a token or a user id is present; a record
                    // with both empty counts as logged out.
                    if (userInfoBean!=null&&
                            (!TextUtils.isEmpty(userInfoBean.getToken())||
                                    !TextUtils.isEmpty(userInfoBean.getUserId()))){
                        loggedIn.postValue(true);
                    }else {
                        loggedIn.postValue(false);
                    }
                }, throwable -> {
                    // On a query error loggedIn is left unchanged.
                    BuglyLog.d(TAG,"获取用户数据异常");
                },()->{
                    // When the query completes with no record, loggedIn is never set, so observers
                    // see no value at all.
                    BuglyLog.d(TAG,"loadUserInfoData()查询没数据");
                });
    }

    public void logout(){

        // Asks the share SDK to authorize again on the next user-info request, so the earlier
        // account is not reused silently.
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(getApplication()).setShareConfig(config);
        try {
            // 清除数据库中的用户状态
            ((App) getApplication()).getAppExecutors().diskIO().execute(() -> {
                ((App) getApplication()).getDatabase().statusInfoDao().insertStatusInfo(new StatusInfo(1, null, null));
            });
            // Posted right after scheduling the write, so observers may see false before the
            // database row changes.
            loggedIn.postValue(false);
        } catch (Exception e) {
            BuglyLog.e(TAG, e.getMessage());
            e.printStackTrace();
        }

    }


}
