/*
 * Binds the web page layout: it exposes the progress bar and the frame that holds the web view,
 * and accepts only the vm variable.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.galvonor.screenrecorder.BR;
import com.galvonor.screenrecorder.R;

/**
 * Binding of layout/fragment_public_webview: the web page: its progress bar and web view
 * container.
 */
public class FragmentPublicWebviewBinding extends LayoutBinding {
    public final ProgressBar progressBar;
    public final FrameLayout container;

    private WebViewModel vm;

    public FragmentPublicWebviewBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        progressBar = root.findViewById(R.id.progress_bar);
        container = root.findViewById(R.id.container);
    }

    /**
     * Any id other than vm returns false, so the caller learns the variable does not belong to
     * this layout. A value that is not a WebViewModel fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        if (variableId == BR.vm) {
            vm = (WebViewModel) value;
        } else {
            return false;
        }
        invalidateAll();
        return true;
    }
}
