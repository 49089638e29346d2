/*
 * Provides the background-music panel. Users can pick a file, set a volume percentage, cancel or
 * confirm, and open EditAudioDialog to trim or delete the chosen audio. The fields audioPath,
 * musicVolume, clipStart and clipEnd hold the current choice. The dialog reads them when opened
 * and updates them on save or delete, and confirm sends them to the AudioEditListener. The host
 * must call setAudioPath after picking music, because confirm does nothing while the path is
 * empty. The context must be an AppCompatActivity, since it is cast and its fragment manager shows
 * the dialog.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.view.video;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.tencent.bugly.crashreport.BuglyLog;
import com.ym.yun.screenrecorder.recording.videoeditor.R;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.dialog.EditAudioDialog;

import java.util.Locale;

import unnamed.FileUtils;

public class EditAudioView extends FrameLayout {

    public static final String TAG = EditAudioView.class.getSimpleName();
    public AudioEditListener listener;
    public TextView volumeText, addMusicText;
    public EditAudioDialog audioDialog;
    public ImageButton editButton;
    public AppCompatActivity activity;

    public String audioPath;
    /**
     * -1 means no volume has been chosen in the dialog yet. showAudioDialog forwards the volume
     * only when it differs from -1, and onDelete restores -1.
     */
    public float musicVolume = -1;
    public long clipStart, clipEnd; // 音频截取片段开始和结束的时间

    public EditAudioView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public EditAudioView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EditAudioView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        activity = (AppCompatActivity) context;

        View view = LayoutInflater.from(context).inflate(R.layout.view_edit_audio, this, true);
        volumeText = view.findViewById(R.id.tv_audio_percent);
        addMusicText = view.findViewById(R.id.tv_add_music);
        ImageView iv = view.findViewById(R.id.iv_text_back);
        iv.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPickMusic();
            }
        });
        addMusicText.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPickMusic();
            }
        });

        SeekBar seekBar = view.findViewById(R.id.audio_seek_bar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 75 is shown as "75%". The doubled percent sign prints a literal
                // percent.
                volumeText.setText(String.format(Locale.CHINA, "%d%%", progress));
                if (listener != null) {
                    // Progress is scaled to a fraction, so 75 is reported as 0.75.
                    listener.onVolumeChanged(progress / 100f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        View close = view.findViewById(R.id.ib_editor_close);
        close.setOnClickListener((v) -> {
            if (listener != null) {
                listener.onCancel();
            }
        });

        View confirm = view.findViewById(R.id.ib_editor_yes);
        confirm.setOnClickListener((v) -> {
            // Confirm is ignored until a non-empty audioPath has been set, for example after
            // onDelete has cleared it to "".
            if (listener != null && ! TextUtils.isEmpty(audioPath)) {
                listener.onConfirm(audioPath, musicVolume, clipStart, clipEnd);
            }
        });

        editButton = view.findViewById(R.id.ib_image_edit);
        editButton.setOnClickListener(v -> showAudioDialog());
    }

    public void showAudioDialog() {
        // One dialog instance is reused across openings, and its listener is replaced on each
        // call.
        if (audioDialog == null) {
            audioDialog = EditAudioDialog.newInstance();
        }
        // The saved range is passed only when it is non-empty and ordered, so the 0/0 state after
        // a delete leaves the dialog's own range untouched.
        if (clipEnd != 0 && clipEnd > clipStart) {
            audioDialog.setRange(clipStart, clipEnd);
        }
        if (musicVolume != -1) {
            audioDialog.setVolume(musicVolume);
        }
        audioDialog.putString("audio_path", audioPath);
        audioDialog.setListener(new EditAudioDialog.EditAudioListener() {
            @Override
            public void onDelete() {
                // Delete clears the label, path, volume and range back to their initial values
                // before notifying the listener and closing the dialog.
                addMusicText.setText(activity.getString(R.string.text_add_local_audio));
                setAudioPath("");
                musicVolume = -1;
                clipEnd = clipStart = 0;
                if (listener != null) {
                    listener.onAudioCleared();
                }
                audioDialog.dismiss();
            }

            @Override
            public void onSave(String path, float volume, long start, long end) {
                // Saving updates the label, volume and range but not audioPath. The edit button is
                // made visible only for a non-empty path.
                addMusicText.setText(FileUtils.getFileName(path));
                musicVolume = volume;
                clipStart = start;
                clipEnd = end;
                if (! TextUtils.isEmpty(path)) {
                    editButton.setVisibility(VISIBLE);
                }
            }
        });
        audioDialog.show(activity.getSupportFragmentManager(), "EditAudioDialog");
    }

    public void setAudioPath(String outputPath) {
        audioPath = outputPath;
        BuglyLog.d(TAG, "音乐面板设置音乐path:" + audioPath);
    }

    public void setVolume(float volumeMusic) {
        // Only the label changes here; the seek bar and musicVolume are left as they are. The int
        // cast truncates, so 0.555 shows "55%".
        volumeText.setText(String.format(Locale.CHINA, "%d%%", (int) (volumeMusic * 100)));
    }

    public void setListener(AudioEditListener listener) {
        this.listener = listener;
    }

    public interface AudioEditListener {
        void onConfirm(String path, float volumeMusic, long start, long end);
        void onCancel();
        void onVolumeChanged(float volume);
        void onPickMusic();
        void onAudioCleared();
    }
}
