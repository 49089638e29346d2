/*
 * Looks up the permission hint overlay's icon, title, hint and confirm views in the given root and
 * keeps them as public fields. It binds no variables and sets no listeners.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.galvonor.screenrecorder.R;

/**
 * Binding of layout/service_public_permisson: the permission hint overlay: icon, title, hint and
 * confirm.
 */
public class ServicePublicPermissonBinding extends LayoutBinding {
    public final ImageView ivIcon;
    public final TextView tvTitle;
    public final TextView tvHint;
    public final TextView btnConfirm;

    public ServicePublicPermissonBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        // findViewById returns null when the root holds no view with that id.
        ivIcon = root.findViewById(R.id.iv_icon);
        tvTitle = root.findViewById(R.id.tv_title);
        tvHint = root.findViewById(R.id.tv_hint);
        btnConfirm = root.findViewById(R.id.btn_confirm);
    }
}
