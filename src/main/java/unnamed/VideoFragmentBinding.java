/*
 * Wires the video list tab's views to a VideoViewModel and a RecordActions click handler. The
 * constructor looks up each view once and attaches click listeners. setVariable stores the model
 * or handler and forces a full rebind. bindViews then reads ten LiveData slots into the views and
 * the included empty view, passing null sources while no model is set.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.galvonor.screenrecorder.BR;
import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.ui.video.VideoFragment;

/**
 * Binding of layout/video_fragment: the video list tab: record button and time, storage and audio
 * hints, the list, its empty view and the bottom ad.
 */
public class VideoFragmentBinding extends LayoutBinding {
    public final View recordPanel;
    public final TextView recordButton;
    public final TextView tvTime;
    public final TextView tvFreeTime;
    public final TextView tvFreeSpace;
    public final TextView tvAudioSetting;
    public final TextView tvVipHint;
    public final View recordPermissionBanner;
    public final FrameLayout flCheck;
    public final TextView tvCheckFile;
    public final CheckBox cbCheckAll;
    public final RecyclerView rvVideo;
    public final ViewEmptyBinding viewEmpty;
    public final ProgressBar loading;
    public final FrameLayout bnVideo;

    private VideoViewModel vm;
    private VideoFragment.RecordActions click;
    private AdViewModel mainVm;

    public VideoFragmentBinding(DataBindingComponent component, View root) {
        // bindViews uses slots 0 through 9, ten in all, the same number passed here.
        super(component, root, 10);
        recordPanel = root.findViewById(R.id.record_panel);
        recordButton = root.findViewById(R.id.tv_record);
        tvTime = root.findViewById(R.id.tv_time);
        tvFreeTime = root.findViewById(R.id.tv_free_time);
        tvFreeSpace = root.findViewById(R.id.tv_free_space);
        tvAudioSetting = root.findViewById(R.id.tv_audio_setting);
        tvVipHint = root.findViewById(R.id.tv_vip_hint);
        recordPermissionBanner = root.findViewById(R.id.record_permission_banner);
        flCheck = root.findViewById(R.id.fl_check);
        tvCheckFile = root.findViewById(R.id.tv_check_file);
        cbCheckAll = root.findViewById(R.id.cb_check_all);
        rvVideo = root.findViewById(R.id.rv_video);
        // An included layout's own binding, driven through setVariable in bindViews rather than by
        // direct view access.
        viewEmpty = include(R.id.view_empty);
        loading = root.findViewById(R.id.loading);
        bnVideo = root.findViewById(R.id.bn_video);
        // Each listener reads click when the tap happens, so a handler set later through
        // setVariable takes effect, and taps made before one is set do nothing.
        recordButton.setOnClickListener(v -> { if (click != null) click.toggleRecording(); });
        tvFreeSpace.setOnClickListener(v -> { if (click != null) click.showStorageSpaceDialog(); });
        tvAudioSetting.setOnClickListener(v -> { if (click != null) click.openAudioSettings(); });
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // An id this binding does not know returns false without triggering a rebind.
        if (variableId == BR.vm) {
            vm = (VideoViewModel) value;
        } else if (variableId == BR.click) {
            click = (VideoFragment.RecordActions) value;
        } else if (variableId == BR.mainVm) {
            mainVm = (AdViewModel) value;
        } else {
            return false;
        }
        // Any variable change rebinds everything, so a new vm refreshes all ten slots together.
        invalidateAll();
        return true;
    }

    @Override
    protected void bindViews() {
        recordButton.setSelected(isTrue(live(0, vm == null ? null : vm.recordingActive)));
        // The record panel is GONE only while selection mode is true, so the panel reappears as
        // soon as selection ends.
        recordPanel.setVisibility(isTrue(live(1, vm == null ? null : vm.selectionMode)) ? View.GONE : View.VISIBLE);
        text(tvFreeTime, live(2, vm == null ? null : vm.freeTimeText));
        text(tvFreeSpace, live(3, vm == null ? null : vm.freeSpaceText));
        text(tvAudioSetting, live(4, vm == null ? null : vm.audioSettingText));
        show(tvVipHint, live(5, vm == null ? null : vm.vipDialogVisible));
        show(loading, live(6, vm == null ? null : vm.loading));
        // Read once and used for both views, so the list is hidden exactly when the empty view is
        // told to show. For example, true gives rvVideo GONE and showEmpty true.
        Boolean tipVisible = live(7, vm == null ? null : vm.tipVisible);
        rvVideo.setVisibility(isTrue(tipVisible) ? View.GONE : View.VISIBLE);
        viewEmpty.setVariable(BR.showEmpty, tipVisible);
        viewEmpty.setVariable(BR.emptyDesc, live(8, vm == null ? null : vm.tipText));
        // Reduced to a primitive through isTrue, whereas showEmpty receives the raw Boolean, which
        // may be null.
        viewEmpty.setVariable(BR.showPermission, isTrue(live(9, vm == null ? null : vm.permissionDenied)));
        // Forwards the same handler, so the empty view's buttons reach the RecordActions
        // callbacks.
        viewEmpty.setVariable(BR.click, click);
    }
}
