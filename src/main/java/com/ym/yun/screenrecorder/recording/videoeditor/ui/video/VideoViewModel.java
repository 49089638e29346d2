/*
 * Holds the observable state of the video list screen: loading and refresh flags, search keyword,
 * the video list, empty-state flag and message, edit mode, current path and error message. The
 * constructor creates every holder, so none of the fields is null. Only loading, keyword,
 * showEmpty and emptyText get starting values; the others hold no value until something sets one.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.ui.video;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ym.yun.screenrecorder.recording.videoeditor.data.bean.VideoInfo;

import java.util.List;

public class VideoViewModel extends ViewModel {

    public MutableLiveData<Boolean> loading;

    public MutableLiveData<String> keyword;

    /**
     * VideoListAdapter indexes this list by adapter position to decide date headers, so its order
     * must match the adapter's items.
     */
    public MutableLiveData<List<VideoInfo>> videos;

    public MutableLiveData<Boolean> showEmpty;

    public MutableLiveData<Boolean> editMode;

    public MutableLiveData<String> emptyText;

    public MutableLiveData<Boolean> refreshing;

    public MutableLiveData<String> currentPath;
    public MutableLiveData<String> errorMessage;


    public VideoViewModel() {
        loading = new MutableLiveData<>();
        keyword = new MutableLiveData<>();
        videos = new MutableLiveData<>();
        showEmpty = new MutableLiveData<>();
        editMode = new MutableLiveData<>();
        emptyText = new MutableLiveData<>();
        refreshing = new MutableLiveData<>();
        currentPath = new MutableLiveData<>();
        errorMessage = new MutableLiveData<>();


        // setValue must be called on the main thread.
        loading.setValue(false);
        keyword.setValue("");
        showEmpty.setValue(true);
        emptyText.setValue("还没有录制视频哦");
    }

    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }


    public MutableLiveData<String> getKeyword() {
        return keyword;
    }


}
