/*
 * When its views are set up, the dialog starts one FFmpegTask that reverses the video named in its
 * arguments into a new file in the edit cache directory. The task's callbacks move the progress
 * bar and close the dialog. Only a finished run reaches the listener; a cancelled or failed run
 * deletes its partial output first.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.galvonor.screenrecorder.R;
import com.pridelor.libbase.utils.ToastUtils;

import java.io.File;

/**
 * Makes a reversed copy of the video (its name ends in "_edited", by which the editor tells the
 * two apart) with a progress bar and a cancel button, and hands its path to the listener.
 */
public class ReverseDialog extends BaseDialogFragment {
    private static final String VIDEO_PATH = "videoPath";

    public interface ReverseListener {
        void onReversed(String reversedPath);
    }

    private ReverseListener listener;
    private String outputPath;

    public static ReverseDialog newInstance(String videoPath, ReverseListener listener) {
        ReverseDialog dialog = new ReverseDialog();
        dialog.putString(VIDEO_PATH, videoPath);
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_video_edit_reverse;
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        // Together with isCanceledOnTouchOutside, neither back nor an outside tap closes the
        // dialog, so the only way out during a run is the cancel button, which stops the task and
        // comes back through onCancel.
        setCancelable(false);
        ProgressBar progressBar = rootView.findViewById(R.id.pb_reverse);
        rootView.findViewById(R.id.tv_reverse_cancel).setOnClickListener(v -> FFmpegTask.cancel());
        // The current time in the name keeps each run's file apart from earlier ones.
        outputPath = new File(PathUtils.getEditCacheDir(requireContext()),
                "reverse_" + System.currentTimeMillis() + "_edited.mp4").getPath();
        new FFmpegTask(new EditListener() {
            @Override
            public void onProgress(int progress) {
                progressBar.setProgress(progress);
            }

            @Override
            public void onFinish() {
                if (listener != null) {
                    listener.onReversed(outputPath);
                }
                // dismissAllowingStateLoss lets the dialog close even when the callback arrives
                // after the host has saved its state.
                dismissAllowingStateLoss();
            }

            @Override
            public void onCancel() {
                end();
            }

            @Override
            public void onError() {
                ToastUtils.show(AppComponent.getInstance(), AppComponent.getInstance().getString(R.string.reverse_failed));
                end();
            }
        }).add(FFmpegTask.reverse(getString(VIDEO_PATH), outputPath)).start();
    }

    private void end() {
        FileUtils.deleteFile(outputPath);
        dismissAllowingStateLoss();
    }
}
