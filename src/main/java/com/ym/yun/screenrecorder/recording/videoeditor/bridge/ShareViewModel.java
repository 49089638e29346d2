/*
 * Holds state shared between screens: the MutableLiveData fields keep their last value and replay
 * it to each new observer, while the UnPeekLiveData fields carry one-shot signals that expire
 * after their delay. bannerLoaded, bannerInfo and resultFlag are plain fields, so a change to them
 * notifies no one.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.bridge;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ym.yun.screenrecorder.recording.videoeditor.http.entity.BannerInfosEntity;

public class ShareViewModel extends ViewModel {
    public boolean bannerLoaded=false;
    public BannerInfosEntity bannerInfo;
    /**
     * These start with no value, so their observers are not called until something is set.
     */
    public final MutableLiveData<Integer> progressValue = new MutableLiveData<>();
    public final MutableLiveData<Integer> selectedIndex = new MutableLiveData<>();
    public final MutableLiveData<Boolean> visibleLive = new MutableLiveData<>();
    public final MutableLiveData<String> titleLive = new MutableLiveData<>();
    public final MutableLiveData<String> subtitleLive = new MutableLiveData<>();
    public final MutableLiveData<String> urlLive = new MutableLiveData<>();
    public final MutableLiveData<String> messageLive = new MutableLiveData<>();
    /**
     * Each UnPeekLiveData here comes from the plain constructor, so a null set by a caller is
     * dropped and every value expires one second after it is set.
     */
    public final UnPeekLiveData<Boolean> toastEvent = new UnPeekLiveData<>();
    public final UnPeekLiveData<Boolean> dialogEvent = new UnPeekLiveData<>();
    public boolean resultFlag = false;
    public final MutableLiveData<Boolean> enabledLive = new MutableLiveData<>();
    public final MutableLiveData<String> pathLive = new MutableLiveData<>();
    public final MutableLiveData<Boolean> recordingLive = new MutableLiveData<>();
    public final UnPeekLiveData<Boolean> finishEvent = new UnPeekLiveData<>();
    public final MutableLiveData<Boolean> checkedLive = new MutableLiveData<>();
    public final UnPeekLiveData<Boolean> shareEvent = new UnPeekLiveData<>();
    public final UnPeekLiveData<Boolean> saveEvent = new UnPeekLiveData<>();
    public final UnPeekLiveData<Boolean> backEvent = new UnPeekLiveData<>();
    public final UnPeekLiveData<Integer> countEvent = new UnPeekLiveData<>();
    public final UnPeekLiveData<Boolean> retryEvent = new UnPeekLiveData<>();
    public BannerInfosEntity getBannerInfo() {
        return bannerInfo;
    }

    public void setBannerInfo(BannerInfosEntity bannerInfo) {
        this.bannerInfo = bannerInfo;
    }

}
