/*
 * Shows a dialog with a GIF file's name, pixel size and formatted byte size. newInstance stores
 * the path under KEY_PATH, and initViews reads it back when the view is built.
 */
package unnamed;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.galvonor.screenrecorder.R;
import com.pridelor.libbase.utils.FileSizeUtils;

import java.io.File;

/** The image preview's GIF info: the file's name, its picture size and its file size. */
public class GifInfoDialog extends BaseDialogFragment {
    private static final String KEY_PATH = "path";

    public static GifInfoDialog newInstance(String path) {
        GifInfoDialog dialog = new GifInfoDialog();
        dialog.putString(KEY_PATH, path);
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_check_gif_info;
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        DialogCheckGifInfoBinding binding = DataBindingUtil.bind(rootView);
        File file = new File(getString(KEY_PATH));
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is decoded, which fills outWidth and outHeight without allocating a
        // bitmap. If decoding fails, both are -1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        // The format receives name, width, height and size in that order. A missing file yields a
        // size of 0.
        binding.tvGifInfo.setText(getString(R.string.gif_info_text, file.getName(), options.outWidth,
                options.outHeight, FileSizeUtils.formatFileSize(file.length())));
        binding.tvClose.setOnClickListener(v -> dismiss());
    }
}
