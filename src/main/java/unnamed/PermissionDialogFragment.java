/*
 * Fills a hint, a description and a permission label for either the notification or the background
 * permission, chosen by a string type saved by newInstance. On confirm it runs an optional
 * OnSureListener and then dismisses. Tapping outside does not close it.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galvonor.screenrecorder.R;

public class PermissionDialogFragment extends BaseDialogFragment {
    public OnSureListener listener;
    /**
     * Starts as NOTIFICATION_TYPE but is overwritten in initViews with the argument, which may be
     * null.
     */
    public String type = NOTIFICATION_TYPE;
    public static String NOTIFICATION_TYPE = "NOTIFICATION";
    public static String TYPE_BACK = "BACK";

    public static PermissionDialogFragment newInstance(String type) {
        PermissionDialogFragment dialog = new PermissionDialogFragment();
        dialog.putString("type", type);
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_public_permisson;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        type = getString("type");
        // dismiss() does not return from initViews, so with a null type the rest still runs. The
        // equals calls are made on the constants, so a null type matches neither branch and the
        // layout's own texts stay.
        if (type == null) {
            dismiss();
        }
        TextView tvHint = view.findViewById(R.id.tv_hint);
        TextView tvDesc = view.findViewById(R.id.tv_desc);
        TextView tvPermission = view.findViewById(R.id.tv_permission);
        if (NOTIFICATION_TYPE.equals(type)) {
            tvHint.setText(getResources().getString(R.string.permission_notification_hint));
            tvDesc.setText(getResources().getString(R.string.permission_notification_desc));
            tvPermission.setText(getResources().getString(R.string.permission_notification));
        } else if (TYPE_BACK.equals(type)) {
            tvHint.setText(getResources().getString(R.string.permission_back_hint));
            tvDesc.setText(getResources().getString(R.string.permission_back_desc));
            tvPermission.setText(getResources().getString(R.string.permission_back));
        }


        // The confirm button is wired for every type, including one that matched neither branch
        // and kept the layout texts.
        view.findViewById(R.id.tv_sure).setOnClickListener(v -> {
            if (listener != null) {
                listener.onSure();
            }
            dismiss();
        });
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return false;
    }

    public void setOnConfirm(OnSureListener listener) {
        this.listener = listener;
    }

    public interface OnSureListener {
        void onSure();
    }
}
