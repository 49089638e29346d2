/*
 * Loads the device's audio tracks from the media store and keeps the list current. refresh queries
 * on the disk executor and posts the result to audioList. On its first run it also registers a
 * content observer on the external audio collection, and each change calls refresh again.
 * onCleared unregisters that observer. emptyState and playingState hold no logic here and are
 * written by AudioListFragment.
 */
package com.galvonor.screenrecorder.ui.audio;

import android.app.Application;
import android.content.ContentUris;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppComponent;

public class AudioListViewModel extends AndroidViewModel {

    public MutableLiveData<Boolean> emptyState = new MutableLiveData<>();
    public MutableLiveData<Boolean> playingState = new MutableLiveData<>();
    public MutableLiveData<List<AudioInfo>> audioList = new MutableLiveData<>();

    public ContentObserver contentObserver;

    public AudioListViewModel(@NonNull Application application) {
        super(application);
    }

    private List<AudioInfo> queryLocalAudio() {
        List<AudioInfo> audioInfos = new ArrayList<>();

        Cursor cursor = null;
        try {
            // A null projection returns every column, and the rows come sorted by the title_key
            // column.
            cursor = getApplication().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    null, null, null, "title_key");
            if (cursor != null) {
                while (cursor.moveToNext()) {

                    int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                    String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                    long duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));

                    // uri is the content URI built from the row id, while path holds the file path
                    // from the DATA column.
                    String uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id).toString();

                    AudioInfo audioInfo = new AudioInfo();
                    audioInfo.id        = id;
                    audioInfo.title     = title;
                    audioInfo.path      = path;
                    audioInfo.duration  = duration;
                    audioInfo.uri       = uri;
                    audioInfos.add(audioInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return audioInfos;
    }

    public void refresh() {

        AppComponent.getInstance().getAppExecutors().diskIO().execute(new Runnable() {
            @Override
            public void run() {

                audioList.postValue(queryLocalAudio());

                // The observer is created only on the first refresh; later runs, including those
                // it triggers itself, only query again.
                if (contentObserver == null) {

                    // The observer's handler is on the main looper, so onChange runs on the main
                    // thread, and refresh moves the query back onto the disk executor.
                    contentObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
                        @Override
                        public void onChange(boolean selfChange) {
                            refresh();
                            super.onChange(selfChange);
                        }
                    };

                    // Passing true also reports changes to URIs below the collection, such as
                    // single tracks.
                    getApplication().getContentResolver().registerContentObserver(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                            true, contentObserver);
                }
            }
        });
    }

    @Override
    public void onCleared() {
        super.onCleared();

        if (contentObserver != null) {
            getApplication().getContentResolver().unregisterContentObserver(contentObserver);
        }

    }
}
