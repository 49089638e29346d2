/*
 * Picks one of three description strings from an int type stored by newInstance and shows it with
 * a single confirm button.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galvonor.screenrecorder.R;

/**
 * Confirm-only dialog that explains one permission of the start-up chain (overlay, notification,
 * background start). The listener runs before dismiss, and tapping outside does not close it.
 */
public class PermissionDialog extends BaseDialogFragment {
    public static final int TYPE_OVERLAY = 0;
    public static final int TYPE_NOTIFICATION = 1;
    public static final int TYPE_BACKGROUND = 2;
    /**
     * Optional confirm action; a null listener means the button only dismisses.
     */
    public Runnable listener;

    public static PermissionDialog newInstance(int type) {
        PermissionDialog dialog = new PermissionDialog();
        // The type travels under the key "type" and is read back by getInt in initViews.
        dialog.putInt("type", type);
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_permisson;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        int type = getInt("type");
        TextView message = view.findViewById(R.id.tv_desc);
        // Type 1 gives the notification text and type 2 the background text. Any other value, such
        // as 0 or 5, falls back to the overlay text.
        message.setText(type == TYPE_NOTIFICATION ? R.string.permission_notification_desc
                : type == TYPE_BACKGROUND ? R.string.permission_back_desc : R.string.permission_overlay_desc);
        view.findViewById(R.id.tv_sure).setOnClickListener(v -> {
            if (listener != null) {
                listener.run();
            }
            dismiss();
        });
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return false;
    }

    public void setOnConfirmListener(Runnable listener) {
        this.listener = listener;
    }
}
