/*
 * Shows the free and total space of shared storage and the combined size of the files in the
 * recordings folder as one formatted text, and closes when its confirm button is tapped.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galvonor.screenrecorder.R;
import com.pridelor.libbase.utils.FileSizeUtils;

import java.io.File;

/** The free and total space of shared storage and the space the recordings take. */
public class StorageSpaceDialog extends BaseDialogFragment {

    public static StorageSpaceDialog newInstance() {
        return new StorageSpaceDialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_storage_space_detail;
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        // Sums each entry directly in the video folder without walking into subfolders; listFiles
        // gives null when the folder is missing or unreadable, which leaves the total at 0.
        long recordings = 0;
        File[] files = PathUtils.getVideoDir(requireContext()).listFiles();
        if (files != null) {
            for (File file : files) {
                recordings += file.length();
            }
        }
        TextView detail = rootView.findViewById(R.id.tv_storage_detail);
        // StorageUtils returns -1 when StatFs fails, and Math.max turns that into 0 so the text
        // never shows a negative size.
        detail.setText(getString(R.string.storage_space_detail,
                FileSizeUtils.formatFileSize(Math.max(StorageUtils.getAvailableBytes(), 0)),
                FileSizeUtils.formatFileSize(Math.max(StorageUtils.getTotalBytes(), 0)),
                FileSizeUtils.formatFileSize(recordings)));
        // Closes even when the host's state has already been saved.
        rootView.findViewById(R.id.tv_confirm).setOnClickListener(v -> dismissAllowingStateLoss());
    }
}
