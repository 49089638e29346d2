/*
 * Holds the video editor's views, looked up once in the constructor. It passes their clicks to an
 * EditorActions handler and redraws visibility and texts from the view model's LiveData.
 * setVariable stores vm or click and calls invalidateAll. bindViews then reads eight LiveData
 * values, each through live with its own slot number.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.galvonor.screenrecorder.BR;
import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.ui.video.editor.VideoEditFragment;
import com.galvonor.screenrecorder.view.OverView;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.PlayerView;
import com.theartofdev.edmodo.cropper.CropImageView;

/**
 * Binding of layout/video_edit_fragment: the video editor: player with its crop, fill, subtitle
 * and watermark layers, time bar, tools and panels.
 */
public class VideoEditFragmentBinding extends LayoutBinding {
    public final View topBar;
    public final TextView tvBack;
    public final TextView tvExport;
    public final TextView tvSave;
    public final RelativeLayout rotateContainer;
    public final PlayerView playerView;
    public final OverView fillOverlayView;
    public final CropImageView cropImageView;
    public final FrameLayout subtitleLayer;
    public final FrameLayout watermarkLayer;
    public final TextView tvPlay;
    public final TextView tvGifTip;
    public final View timeLayout;
    public final TextView tvPosition;
    public final DefaultTimeBar timeBar;
    public final TextView tvDuration;
    public final View toolLayout;
    public final TextView tvTrim;
    public final TextView tvSpeed;
    public final TextView tvRotate;
    public final TextView tvReverse;
    public final TextView tvText;
    public final TextView tvWatermark;
    public final TextView tvAudio;
    public final FrameLayout panelContainer;

    /**
     * Both stay null until setVariable is called; bindViews and the click listeners check for
     * that.
     */
    private VideoEditViewModel vm;
    private VideoEditFragment.EditorActions click;

    public VideoEditFragmentBinding(DataBindingComponent component, View root) {
        // 8 equals the number of live slots, 0 to 7, read in bindViews; a new watched value takes
        // the next number and raises this count.
        super(component, root, 8);
        topBar = root.findViewById(R.id.top_bar);
        tvBack = root.findViewById(R.id.tv_back);
        tvExport = root.findViewById(R.id.tv_export);
        tvSave = root.findViewById(R.id.tv_save);
        rotateContainer = root.findViewById(R.id.rotate_container);
        playerView = root.findViewById(R.id.player_view);
        fillOverlayView = root.findViewById(R.id.fill_overlay_view);
        cropImageView = root.findViewById(R.id.crop_image_view);
        subtitleLayer = root.findViewById(R.id.subtitle_layer);
        watermarkLayer = root.findViewById(R.id.watermark_layer);
        tvPlay = root.findViewById(R.id.tv_play);
        tvGifTip = root.findViewById(R.id.tv_gif_tip);
        timeLayout = root.findViewById(R.id.time_layout);
        tvPosition = root.findViewById(R.id.tv_position);
        timeBar = root.findViewById(R.id.time_bar);
        tvDuration = root.findViewById(R.id.tv_duration);
        toolLayout = root.findViewById(R.id.tool_layout);
        tvTrim = root.findViewById(R.id.tv_trim);
        tvSpeed = root.findViewById(R.id.tv_speed);
        tvRotate = root.findViewById(R.id.tv_rotate);
        tvReverse = root.findViewById(R.id.tv_reverse);
        tvText = root.findViewById(R.id.tv_text);
        tvWatermark = root.findViewById(R.id.tv_watermark);
        tvAudio = root.findViewById(R.id.tv_audio);
        panelContainer = root.findViewById(R.id.panel_container);
        // Each listener reads click when tapped, not when wired. A handler set later through
        // setVariable therefore takes effect, and taps before any handler is set do nothing.
        tvBack.setOnClickListener(v -> { if (click != null) click.onBackClicked(); });
        tvExport.setOnClickListener(v -> { if (click != null) click.onExportClicked(); });
        tvSave.setOnClickListener(v -> { if (click != null) click.onSaveClicked(); });
        tvPlay.setOnClickListener(v -> { if (click != null) click.onPlayClicked(); });
        tvGifTip.setOnClickListener(v -> { if (click != null) click.onGifTipClicked(); });
        tvTrim.setOnClickListener(v -> { if (click != null) click.onTrimClicked(); });
        tvSpeed.setOnClickListener(v -> { if (click != null) click.onSpeedClicked(); });
        tvRotate.setOnClickListener(v -> { if (click != null) click.onRotateAction(); });
        tvReverse.setOnClickListener(v -> { if (click != null) click.onReverseClicked(); });
        tvText.setOnClickListener(v -> { if (click != null) click.onTextClicked(); });
        tvWatermark.setOnClickListener(v -> { if (click != null) click.onWatermarkClicked(); });
        tvAudio.setOnClickListener(v -> { if (click != null) click.onAudioClicked(); });
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Accepts vm and click; any other id returns false without scheduling a rebind.
        if (variableId == BR.vm) {
            vm = (VideoEditViewModel) value;
        } else if (variableId == BR.click) {
            click = (VideoEditFragment.EditorActions) value;
        } else {
            return false;
        }
        // Setting either variable triggers invalidateAll, so bindViews runs again with the current
        // vm.
        invalidateAll();
        return true;
    }

    @Override
    protected void bindViews() {
        // One flag drives both the top bar and the tool row, so they always appear and disappear
        // together. With vm null, every live call here receives null, and the views get whatever
        // show, text and isTrue make of null.
        boolean tools = isTrue(live(0, vm == null ? null : vm.toolbarVisible));
        show(topBar, tools);
        show(toolLayout, tools);
        // The edit panel uses slot 1 and does not depend on the toolbar flag, so a panel can be
        // open while the tools are hidden.
        show(panelContainer, live(1, vm == null ? null : vm.editPanelVisible));
        boolean fullPreview = isTrue(live(2, vm == null ? null : vm.fullPreviewMode));
        // Full preview hides the position and duration row.
        timeLayout.setVisibility(fullPreview ? View.GONE : View.VISIBLE);
        // the crop window shows while a crop or a delogo area is chosen
        show(cropImageView, fullPreview);
        // Slot 3 decides whether the play button shows at all; slot 4 only picks its label.
        show(tvPlay, live(3, vm == null ? null : vm.playButtonVisible));
        // When paused is true the play label shows, otherwise the pause label, so the button
        // offers the opposite of the current state.
        tvPlay.setText(isTrue(live(4, vm == null ? null : vm.paused)) ? R.string.bind_play : R.string.bind_pause);
        // Position and duration come in as ready-made text from the view model; no formatting
        // happens here.
        text(tvPosition, live(5, vm == null ? null : vm.positionText));
        text(tvDuration, live(6, vm == null ? null : vm.durationText));
        // Slot 7: the GIF tip follows gifModeData.
        show(tvGifTip, live(7, vm == null ? null : vm.gifModeData));
    }
}
