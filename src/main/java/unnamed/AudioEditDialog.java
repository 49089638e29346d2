/*
 * Bottom sheet that plays an audio file and lets the user pick a clip range and a volume before
 * confirming. The caller sets the path as the ARG_AUDIO_PATH argument and can preset a range with
 * setTimeRange and a volume with setVolume. onCreateDialog calls bindViews, which reads those
 * values, wires the slider and volume bar and then creates the player. When the player reports
 * ready, the range is fitted to the track length and playback starts. Slider moves update only the
 * labels, the player's clip range follows on release, and confirm reports path, volume and range
 * through Callback.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.media.AudioPlayer;
import com.galvonor.screenrecorder.view.MusicWaveView;
import com.galvonor.screenrecorder.view.RangeSlider;
import com.pridelor.libbase.utils.ScreenUtils;
import com.pridelor.libbase.utils.TimeFormatUtils;

import java.util.Locale;
import java.util.Objects;

/**
 * Bottom sheet to trim an audio range and set its volume. startPos, endPos and duration are in
 * milliseconds; the range slider has 100 ticks, one per percent of the track.
 */
public class AudioEditDialog extends BaseDialogFragment {
    public static final String ARG_AUDIO_PATH = "audio_path";
    public MusicWaveView waveView;
    public RangeSlider rangeSlider;
    public TextView startTimeView, selectTimeView, endTimeView, percentView;
    /**
     * Milliseconds; endPos 0 means no range was preset.
     */
    public long startPos, endPos, duration;
    public Callback listener;
    public AudioPlayer player;
    public String audioPath;
    /**
     * -1 marks that no volume was preset; otherwise a value from 0 to 1, where 1 is full volume.
     */
    public float volume = -1;

    public static AudioEditDialog newInstance() {
        return new AudioEditDialog();
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return false;
    }

    private void bindViews(View rootView, Bundle savedInstanceState) {
        audioPath = getString(ARG_AUDIO_PATH);
        startTimeView = rootView.findViewById(R.id.tv_start_time);
        selectTimeView = rootView.findViewById(R.id.tv_select_time);
        endTimeView = rootView.findViewById(R.id.tv_end_time);
        rangeSlider = rootView.findViewById(R.id.range_slider);
        waveView = rootView.findViewById(R.id.music_wave_view);
        percentView = rootView.findViewById(R.id.tv_audio_percent);
        // Thumb positions are whole percents, so the range moves in steps of 1% of the track
        // length.
        rangeSlider.setTickCount(100);
        SeekBar llOutSelectionLayout = rootView.findViewById(R.id.handlerTop);
        llOutSelectionLayout.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        rangeSlider.setRangeChangeListener(new RangeSlider.RangeChangeListener() {
            @Override
            public void onThumbMoved(int rangThumb, int startPercent, int endPercent) { // 带回来的是百分数
                // Converts percent to milliseconds, multiplying before dividing so the long math
                // keeps precision: 60000 ms at 25% gives 60000*25/100 = 15000.
                startPos = duration * startPercent / 100;
                endPos = duration * endPercent / 100;
                setTimeLabels(startPos, endPos);
            }

            @Override
            public void onThumbReleased(int rangThumb, int startPercent, int endPercent) {
                if (player != null) {
                    // The player range is set only when the drag ends, not on every move.
                    player.setClipRange(startPos, endPos);
                }
            }

            @Override
            public void onThumbPressed(int thumb) {

            }
        });
        // Closing puts the player back to full volume before dismissing, so the trial volume is
        // not left on it.
        rootView.findViewById(R.id.ib_editor_close).setOnClickListener(view -> {
            if (player != null) {
                player.setVolume(1.0f);
            }
            dismiss();
        });
        rootView.findViewById(R.id.ib_editor_yes).setOnClickListener(v -> {
            // Confirm reports the volume the player holds, not the bar value. Nothing is reported
            // when no player was made because the path was empty, but the dialog still closes.
            if (listener != null && player != null) {
                listener.onAudioSelected(audioPath, player.getVolume(), startPos, endPos);
            }
            dismiss();
        });
        // Delete tells the caller to reset but leaves the dialog open.
        rootView.findViewById(R.id.ib_delete).setOnClickListener(v -> {
            if (listener != null) {
                listener.onReset();
            }
        });
        SeekBar seekBar = rootView.findViewById(R.id.audio_seek_bar);
        // A preset volume is shown as a percent, for example 0.8 gives progress 80 and "80%". The
        // progress is set before the listener below is attached, so this does not call
        // applyVolumeToPlayer.
        if (volume != -1) {
            percentView.setText(String.format(Locale.CHINA, "%d%%", (int) (volume * 100)));
            seekBar.setProgress((int) (volume * 100));
        }
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                percentView.setText(String.format(Locale.CHINA, "%d%%", progress));
                // Bar progress from 0 to 100 becomes a volume from 0 to 1, so 50 gives 0.5.
                applyVolumeToPlayer(progress / 100.f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Runs last, after every view that the ready callback touches has been found.
        setupPlayer();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    private void setupPlayer() {
        // With an empty path no player is made, so volume changes are ignored and confirm reports
        // nothing.
        if (!TextUtils.isEmpty(audioPath)) {
            // The dialog is shown again for the same or another track; its length is read anew.
            duration = 0;
            player = new AudioPlayer(audioPath);
            // The player observes this dialog's lifecycle from here on.
            getLifecycle().addObserver(player);
            if (volume != -1) {
                // The preset volume reaches the new player here, because the bar's initial
                // setProgress ran before any listener existed.
                applyVolumeToPlayer(volume);
            }
            // A range of 0 means none was given, so the whole track becomes the selection once its
            // length is known; a given range is put on the slider then, in percent of the track.
            // Ready comes again after each new range, which changes the reported length.
            player.setListener(new AudioPlayer.AudioPlayerListener() {
                @Override
                public void onReady() {
                    // Only the first ready event after setupPlayer is handled; later ones, such as
                    // after setClipRange, leave the range and slider alone.
                    if (duration > 0) {
                        return;
                    }
                    duration = player.getDuration();
                    // Example with duration 60000: a preset of 10000 to 30000 is kept and applied
                    // to the player. An endPos of 0 or 90000 becomes 60000, and startPos is
                    // clamped to it.
                    if (endPos == 0L || endPos > duration) {
                        endPos = duration;
                        startPos = Math.min(startPos, endPos);
                    } else {
                        player.setClipRange(startPos, endPos);
                    }
                    // Converts the range back to slider percents: 15000 and 45000 out of 60000
                    // give 25 and 75.
                    rangeSlider.setThumbIndexes((int) (startPos * 100 / duration), (int) (endPos * 100 / duration));
                    setTimeLabels(startPos, endPos);
                    waveView.setMusicDuration(duration);
                    waveView.setVideoDuration(duration);
                    waveView.updateLayout();
                    player.play();
                }

                @Override
                public void onEnded() {
                }
            });
        }
    }

    /**
     * Shows start, the selected length end minus start, and end. For example, 15000 to 45000 shows
     * a length of 30000 ms.
     */
    private void setTimeLabels(long start, long end) {
        startTimeView.setText(TimeFormatUtils.formatDuration(start));
        selectTimeView.setText(TimeFormatUtils.formatDuration(end - start));
        endTimeView.setText(TimeFormatUtils.formatDuration(end));
    }

    private void applyVolumeToPlayer(float volume) {
        if (player != null) {
            player.setVolume(volume);
        }
    }

    /**
     * Presets the range in milliseconds. It takes effect if set before the player first reports
     * ready, which reads it once. An end of 0 selects the whole track.
     */
    public void setTimeRange(long start, long end) {
        startPos = start;
        endPos = end;
    }

    /**
     * Read by bindViews and setupPlayer; -1 leaves the bar at its layout value and the player
     * untouched.
     */
    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void setCallback(Callback listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Builds its own dialog with the bottom slide style and binds views into that content,
        // instead of using getLayoutId, which stays 0 here.
        final Dialog v = new Dialog(requireContext(), R.style.bottom_in_out_dialog_style);
        v.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View layoutView = requireActivity().getLayoutInflater().inflate(R.layout.layout_modify_audio, null);
        bindViews(layoutView, savedInstanceState);
        v.setContentView(layoutView);
        // BaseDialogFragment.onCreateView also sets this flag from isCanceledOnTouchOutside(),
        // which returns false here.
        v.setCanceledOnTouchOutside(true);
        Window win = v.getWindow();
        WindowManager.LayoutParams params = Objects.requireNonNull(win).getAttributes();
        params.gravity = Gravity.BOTTOM;
        // 宽度铺满屏幕
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // A fixed height of 240 dp, converted to pixels for this screen.
        params.height = ScreenUtils.dp2px(requireContext(), 240.0F);
        win.setAttributes(params);
        return v;
    }

    /**
     * Receiver for the chosen clip; start and end are in milliseconds.
     */
    public interface Callback {
        void onAudioSelected(String audioPath, float volume, long start, long end);

        void onReset();
    }
}
