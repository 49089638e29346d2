/*
 * Drives the timed record overlay from two live values of the view model, recording and
 * remainingText. bindViews shows the time wheel when not recording and the countdown layout when
 * recording. It also puts the remaining text into tvRemaining and labels the stop button start or
 * cancel by the same flag. Close and stop taps go to the handler set through setVariable.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.galvonor.screenrecorder.BR;
import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.service.RecordTimingService;
import com.galvonor.screenrecorder.view.CircularProgressView;
import com.github.gzuliyujiang.wheelpicker.widget.TimeWheelLayout;

/**
 * Binding of layout/layout_tool_record_timing: the timed record overlay: the time wheel, or while
 * timing the countdown ring and remaining time; close and start/stop.
 */
public class LayoutToolRecordTimingBinding extends LayoutBinding {
    public final TextView tvClose;
    public final TextView timeTotalText;
    public final TimeWheelLayout timeWheel;
    public final View progressLayout;
    public final CircularProgressView progressView;
    public final TextView tvRemaining;
    public final TextView tvStop;

    private TimingViewModel vm;
    private RecordTimingService.TimingActions click;

    public LayoutToolRecordTimingBinding(DataBindingComponent component, View root) {
        // The 2 matches live slots 0 and 1, which bindViews reads.
        super(component, root, 2);
        tvClose = root.findViewById(R.id.tv_close);
        timeTotalText = root.findViewById(R.id.time_total_text);
        timeWheel = root.findViewById(R.id.time_wheel);
        progressLayout = root.findViewById(R.id.progress_layout);
        progressView = root.findViewById(R.id.progress_view);
        tvRemaining = root.findViewById(R.id.tv_remaining);
        tvStop = root.findViewById(R.id.tv_stop);
        tvClose.setOnClickListener(v -> { if (click != null) click.onCloseClick(); });
        tvStop.setOnClickListener(v -> { if (click != null) click.onStopClick(); });
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        if (variableId == BR.vm) {
            vm = (TimingViewModel) value;
        } else if (variableId == BR.click) {
            click = (RecordTimingService.TimingActions) value;
        } else {
            return false;
        }
        invalidateAll();
        return true;
    }

    @Override
    protected void bindViews() {
        // Computed once and used for all three view decisions below, so they can't disagree within
        // one pass.
        boolean recording = isTrue(live(0, vm == null ? null : vm.recording));
        // The wheel and the progress layout are opposite. With recording true the wheel is GONE
        // and progressLayout is shown; with false it is the reverse.
        timeWheel.setVisibility(recording ? View.GONE : View.VISIBLE);
        show(progressLayout, recording);
        text(tvRemaining, live(1, vm == null ? null : vm.remainingText));
        // One button serves both actions. Its label is bind_timing_cancel while recording and
        // bind_timing_start otherwise, but its click always goes to onStopClick.
        tvStop.setText(recording ? R.string.bind_timing_cancel : R.string.bind_timing_start);
    }
}
