/*
 * Tracks whether a user is signed in and clears the stored sign-in. loadUserInfo reads the user
 * record from the app database on an IO thread and publishes the result through loggedIn on the
 * main thread. logout sets the share SDK to require authorization again, writes a blank user
 * record on the disk executor and publishes false at once.
 */
package com.galvonor.screenrecorder.ui.about;

import android.annotation.SuppressLint;
import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.qlog.QLog;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import unnamed.AppComponent;
import unnamed.UserInfo;

public class AboutViewModel extends AndroidViewModel {

    public static final String TAG = "AboutViewModel";

    public MutableLiveData<Boolean> loggedIn = new MutableLiveData<>();

    public AboutViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * If the source errors, or completes without emitting a record, loggedIn is left unchanged, so
     * observers keep whatever value they had.
     */
    @SuppressLint("CheckResult")
    public void loadUserInfo(){

        ((AppComponent) getApplication()).getDatabase().userInfoDao().load()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userInfoBean -> {
                    QLog.d(TAG,"获取用户数据成功");
                    // Counts as logged in when either a name or an avatar is present; a record
                    // with both empty counts as logged out.
                    if (userInfoBean!=null&&
                            (!TextUtils.isEmpty(userInfoBean.name)||
                                    !TextUtils.isEmpty(userInfoBean.iconUrl))){
                        loggedIn.postValue(true);
                    }else {
                        loggedIn.postValue(false);
                    }
                }, throwable -> {
                    QLog.d(TAG,"获取用户数据异常");
                },()->{
                    QLog.d(TAG,"loadUserInfoData()查询没数据");
                });
    }

    public void logout(){

        UMShareConfig config = new UMShareConfig();
        // Sets the share config to require authorization when user info is next fetched.
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(getApplication()).setShareConfig(config);
        try {
            // 清除数据库中的用户状态
            ((AppComponent) getApplication()).getAppExecutors().diskIO().execute(() -> {
                ((AppComponent) getApplication()).getDatabase().userInfoDao().insert(new UserInfo(1, null, null));
            });
            // false is posted as soon as the write is queued, before the database write has
            // finished.
            loggedIn.postValue(false);
        } catch (Exception e) {
            // The catch only sees failures while handing off the task; an exception inside the
            // insert is thrown on the disk thread and is not caught here.
            QLog.e(TAG, e.getMessage());
            e.printStackTrace();
        }

    }


}
