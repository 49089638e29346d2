/*
 * Holds the video editor's screen state across configuration changes. LiveData fields, which the
 * UI observes, cover loading, export, playback times and undo/redo; plain fields record the
 * pending edits. Each setXxxState method stores one edit's flag and parameters, then recomputes
 * needSave, which is true while any of the six needSave flags is set. The plain fields have no
 * observers, so the UI must read them directly.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.ui.video.editor;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

@SuppressWarnings("all")
public class VideoEditViewModel extends ViewModel {
    public MutableLiveData<Boolean> loading = new MutableLiveData<>();
    public MutableLiveData<Boolean> exporting = new MutableLiveData<>();
    public MutableLiveData<String> currentTime = new MutableLiveData<>();
    public MutableLiveData<String> totalTime = new MutableLiveData<>();
    public MutableLiveData<Boolean> saveEnabled = new MutableLiveData<>();
    public MutableLiveData<Boolean> canUndo = new MutableLiveData<>();
    public MutableLiveData<Boolean> canRedo = new MutableLiveData<>();
    public MutableLiveData<Boolean> trimming = new MutableLiveData<>();
    public boolean trimmed = false;
    public boolean muted = false;
    public boolean dirty = false;
    public boolean looping = false;
    public boolean selected = false;
    public boolean locked = false;

    public String videoPath;

    public VideoEditViewModel() {
        // Both clock labels start at "00:00" and saving starts enabled, so bound views show
        // sensible values before a video loads; the other LiveData fields start with no value.
        currentTime.setValue("00:00");
        totalTime.setValue("00:00");
        saveEnabled.setValue(true);
    }

    public boolean needSaveClip = false;
    public boolean needSaveAudio = false;
    public boolean needSaveSubTitle = false;

    public boolean needSaveTrim = false;

    public boolean needSaveSpeed = false;

    public boolean needSaveRotation = false;

    public int clipIndex = 0;

    public int audioIndex = 0;

    public int subTitleIndex = 0;

    public int trimIndex = 0;

    // 旋转的角度
    public int rotation = 0;

    // 播放的速度
    public float speed = 1;

    /**
     * Written together with needSaveClip through setClipState; reset puts both back to 0.
     */
    public long clipStart = 0;
    public long clipEnd = 0;

    // 音频裁剪参数
    public float audioVolume = 1;
    public float videoVolume = 1;
    /**
     * No method here writes audioStart or audioEnd, including reset.
     */
    public long audioStart = 0;
    public long audioEnd = 0;

    /**
     * Recomputed by updateNeedSave after every state setter, so it holds no value until the first
     * setter or reset runs.
     */
    public MutableLiveData<Boolean> needSave = new MutableLiveData<>();

    /**
     * setValue is LiveData's main-thread setter, so each setter that reaches here must run on the
     * main thread. For example, setSpeedState(true, 2f) makes needSave true, and a later
     * setSpeedState(false, 1f) makes it false again only if the other five flags are all false.
     */
    private void updateNeedSave() {
        if (needSaveRotation
                || needSaveSpeed
                || needSaveClip
                || needSaveAudio
                || needSaveTrim
                || needSaveSubTitle)
            needSave.setValue(true);
        else
            needSave.setValue(false);
    }

    /**
     * 重置到无操作的状态
     */
    public void reset() {
        // Clears clip, audio, speed and rotation, but leaves needSaveTrim, needSaveSubTitle and
        // videoVolume as they are, so needSave can still be true afterwards.
        setClipState(false, 0, 0);
        setAudioState(false, 1);
        setSpeedState(false, 1);
        setRotationState(false, 0);
    }

    public void setAudioState(boolean state, float volume) {
        needSaveAudio = state;
        audioVolume = volume;
        updateNeedSave();
    }

    public void setClipState(boolean state, long start, long end) {
        // Start and end are stored even when state is false; reset passes 0, 0 to clear them.
        needSaveClip = state;
        clipStart = start;
        clipEnd = end;
        updateNeedSave();
    }

    public void setTrimState(boolean state) {
        needSaveTrim = state;
        updateNeedSave();
    }

    public void setRotationState(boolean state, int rotation) {
        needSaveRotation = state;
        this.rotation = rotation;
        updateNeedSave();
    }

    public void setSpeedState(boolean state, float speed) {
        needSaveSpeed = state;
        this.speed = speed;
        updateNeedSave();
    }

    public void setSubTitleState(boolean state) {
        needSaveSubTitle = state;
        updateNeedSave();
    }

    @Override
    public String toString() {
        // Prints only the six pending-edit flags, not their parameters.
        return "VideoEditViewModel{" +
                "needSaveClip=" + needSaveClip +
                ", needSaveAudio=" + needSaveAudio +
                ", needSaveSubTitle=" + needSaveSubTitle +
                ", needSaveTrim=" + needSaveTrim +
                ", needSaveSpeed=" + needSaveSpeed +
                ", needSaveRotation=" + needSaveRotation +
                '}';
    }
}
