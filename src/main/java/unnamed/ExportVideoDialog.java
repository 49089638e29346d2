package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galvonor.screenrecorder.R;

/**
 * Export without scoped storage: the recordings already lie in a shared folder, so the dialog
 * tells where to copy them from.
 */
public class ExportVideoDialog extends BaseDialogFragment {

    /**
     * Takes no arguments; the message is built from the video folder in initViews.
     */
    public static ExportVideoDialog newInstance() {
        return new ExportVideoDialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_export_video;
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        TextView message = rootView.findViewById(R.id.tv_export_message);
        // The format argument is the folder path, so the user knows where to copy the recordings
        // from.
        message.setText(getString(R.string.export_video_message, VideoStorage.getVideoDir(requireContext())));
        // dismissAllowingStateLoss avoids an exception when the tap arrives after the state was
        // saved.
        rootView.findViewById(R.id.tv_confirm).setOnClickListener(v -> dismissAllowingStateLoss());
    }
}
