/*
 * Binds the editor's export page. The constructor finds each view and routes its taps to the
 * ClickHandler that setVariable supplies later. bindViews shows or hides the progress ring and its
 * cancel button from the view model's showProgress value. setVariable stores vm or click and asks
 * for a full rebind, so bindViews runs again with the new model.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.galvonor.screenrecorder.BR;
import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.ui.video.editor.VideoEditFinishFragment;
import com.galvonor.screenrecorder.view.CircularProgressView;
import com.pridelor.libbase.adlibrary.view.QNetAdLayout;
import com.youth.banner.Banner;

/**
 * Binding of layout/fragment_video_finish: the export page of the editor: progress, the result and
 * its share, preview, edit and home actions.
 */
public class FragmentVideoFinishBinding extends LayoutBinding {
    public final TextView tvBack;
    public final TextView tvHome;
    public final ImageView ivVideoImage;
    public final ImageButton ibPlay;
    public final CircularProgressView cpvProgress;
    public final TextView tvCancel;
    public final TextView tvSaveHint;
    public final TextView tvAlreadySave;
    public final TextView tvVideoLimitHint;
    public final TextView tvEdit;
    public final TextView tvShare;
    public final Banner bnVideo;
    public final QNetAdLayout adContainer;

    private EditProgressViewModel vm;
    private VideoEditFinishFragment.ClickHandler click;

    public FragmentVideoFinishBinding(DataBindingComponent component, View root) {
        // The 1 matches the single live slot, index 0, that bindViews reads.
        super(component, root, 1);
        tvBack = root.findViewById(R.id.tv_back);
        tvHome = root.findViewById(R.id.tv_home);
        ivVideoImage = root.findViewById(R.id.iv_video_image);
        ibPlay = root.findViewById(R.id.ib_play);
        cpvProgress = root.findViewById(R.id.cpv_progress);
        tvCancel = root.findViewById(R.id.tv_cancel);
        tvSaveHint = root.findViewById(R.id.tv_save_hint);
        tvAlreadySave = root.findViewById(R.id.tv_already_save);
        tvVideoLimitHint = root.findViewById(R.id.tv_video_limit_hint);
        tvEdit = root.findViewById(R.id.tv_edit);
        tvShare = root.findViewById(R.id.tv_share);
        bnVideo = root.findViewById(R.id.bn_video);
        adContainer = root.findViewById(R.id.ad_container);
        // Each listener reads click when the tap happens, not when the listener is set. Taps
        // before setVariable supplies a handler do nothing, and a later handler takes over without
        // registering again.
        tvBack.setOnClickListener(v -> { if (click != null) click.goBack(); });
        tvCancel.setOnClickListener(v -> { if (click != null) click.onShowExitDialog(); });
        tvEdit.setOnClickListener(v -> { if (click != null) click.onConfirmSave(); });
        tvHome.setOnClickListener(v -> { if (click != null) click.onHomeClick(); });
        tvShare.setOnClickListener(v -> { if (click != null) click.onShareClick(); });
        ivVideoImage.setOnClickListener(v -> { if (click != null) click.onPreviewClick(); });
        ibPlay.setOnClickListener(v -> { if (click != null) click.onPreviewClick(); });
        // The save hint also serves as the copy-path button.
        tvSaveHint.setOnClickListener(v -> { if (click != null) click.onCopyPathClick(); });
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        if (variableId == BR.vm) {
            // A value that is not an EditProgressViewModel fails this cast.
            vm = (EditProgressViewModel) value;
        } else if (variableId == BR.click) {
            click = (VideoEditFinishFragment.ClickHandler) value;
        } else {
            // Unknown ids return false and trigger no rebind.
            return false;
        }
        invalidateAll();
        return true;
    }

    @Override
    protected void bindViews() {
        // The ring and the cancel button share one value, so they always appear and hide together.
        // With no vm, the slot is read with null.
        Boolean progress = live(0, vm == null ? null : vm.showProgress);
        show(cpvProgress, progress);
        show(tvCancel, progress);
    }
}
