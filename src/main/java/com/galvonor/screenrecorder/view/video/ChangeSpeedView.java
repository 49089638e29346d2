/*
 * Lets the user pick a playback speed with a seek bar, shows it as text such as 1.5x, and reports
 * drags, confirms and cancels through SpeedChangeListener. Seek bar progress and speed are tied by
 * speed = (progress + 5) / 10, used one way by user drags and the other way by setSpeed, so
 * progress 0 is 0.5x and progress 5 is 1.0x. The current speed is kept in a field and handed to
 * the listener on confirm.
 */
package com.galvonor.screenrecorder.view.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvonor.screenrecorder.R;

public class ChangeSpeedView extends FrameLayout {
    private TextView speedText;
    private SeekBar speedSeekBar;
    /**
     * Last chosen speed; it starts at 1.0x and is the value onConfirmClick reports.
     */
    private float speed = 1.0f;
    private SpeedChangeListener listener;

    public ChangeSpeedView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ChangeSpeedView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChangeSpeedView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_edit_speed, this, true);
        speedText = view.findViewById(R.id.tv_speed);
        speedSeekBar = view.findViewById(R.id.speed_seek_bar);
        speedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags change the speed here, so programmatic setProgress calls from
                // setSpeed and resetProgress never reach the listener through this path.
                if (fromUser) {
                    // progress 0 corresponds to 0.5x
                    setSpeedByProgress(progress + 5);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        view.findViewById(R.id.ib_editor_close).setOnClickListener(this::onCloseClick);
        view.findViewById(R.id.ib_editor_yes).setOnClickListener(this::onConfirmClick);
    }

    /**
     * Returns the bar to its 1.0x position before telling the listener the edit was cancelled.
     */
    private void onCloseClick(View view) {
        resetProgress();
        if (null != listener) {
            listener.onCancel();
        }
    }

    private void onConfirmClick(View view) {
        if (null != listener) {
            listener.onSpeedConfirmed(speed);
        }
    }

    private void setSpeedByProgress(int progress) {
        // Example: bar progress 10 arrives as 15 and gives 1.5x; the floor keeps the result at
        // 0.5x or above.
        speed = (float) progress / 10f;
        if (speed < 0.5f) {
            speed = 0.5f;
        }
        setSpeedText(speed);
        if (null != listener) {
            listener.onSpeedChanged(speed);
        }
    }

    private void resetProgress() {
        speedSeekBar.setProgress(5);
    }

    private void setSpeedText(float speed) {
        speedText.setText(String.format("%sx", speed));
    }

    public void setListener(SpeedChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Clamps below 0.5x, then sets the bar by the inverse mapping, so 2.0x becomes progress 15 and
     * 0.3x becomes 0.5x at progress 0; since the bar change is not from the user, no listener call
     * follows.
     */
    public void setSpeed(float speed) {
        if (speed < 0.5) {
            speed = 0.5f;
        }
        this.speed = speed;
        setSpeedText(speed);
        speedSeekBar.setProgress((int) (speed * 10 - 5));
    }

    public interface SpeedChangeListener {
        void onSpeedConfirmed(float speed);

        void onSpeedChanged(float speed);

        void onCancel();
    }

}
