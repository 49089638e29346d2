/*
 * Shows a speed picker whose seek bar maps progress to a playback speed. The speed is displayed as
 * text such as "1.5x" and reported through SpeedChangeListener. Close resets the bar to 1.0x
 * before calling onClose, and confirm calls onConfirm.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.view.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ym.yun.screenrecorder.recording.videoeditor.R;

public class ChangeSpeedView extends FrameLayout {

    public SeekBar seekBar;
    public TextView speedText;
    public SpeedChangeListener listener;

    public ChangeSpeedView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ChangeSpeedView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChangeSpeedView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_edit_speed, this, true);
        speedText = view.findViewById(R.id.tv_speed);
        seekBar = view.findViewById(R.id.speed_seek_bar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is offset by 5 and divided by 10, so progress 0 gives 0.5x, 5 gives
                // 1.0x and 15 gives 2.0x. fromUser is ignored, so programmatic changes are
                // reported too.
                applySpeed(progress + 5);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        view.findViewById(R.id.ib_editor_close).setOnClickListener((v) -> {
            // setProgress(5) fires onProgressChanged only when the progress actually changes, in
            // which case onSpeedChanged(1.0) is sent before onClose.
            resetSpeed();
            if (listener != null) {
                listener.onClose();
            }
        });

        view.findViewById(R.id.ib_editor_yes).setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm();
            }
        });
    }

    private void applySpeed(int progress) {
        float speed = progress / 10f;
        setSpeedText(speed);
        if (listener != null) {
            listener.onSpeedChanged(speed);
        }
    }

    private void resetSpeed() {
        seekBar.setProgress(5);
    }

    private void setSpeedText(float speed) {
        // Float formatting through %s keeps at least one decimal, so 1 becomes "1.0x" and 1.5
        // becomes "1.5x".
        speedText.setText(String.format("%sx", speed));
    }

    public void setSpeed(float audioSpeed) {
        setSpeedText(audioSpeed);
        // This is the inverse mapping: 1.5 becomes 15 - 5 = 10. The int cast truncates, so 1.25
        // gives 7. If the progress changes, the seek bar callback then rewrites the text from that
        // progress and also calls onSpeedChanged.
        seekBar.setProgress((int) (audioSpeed * 10f - 5f));
    }

    public void setListener(SpeedChangeListener listener) {
        this.listener = listener;
    }

    public interface SpeedChangeListener {

        void onSpeedChanged(float speed);

        void onClose();

        void onConfirm();

    }
}
