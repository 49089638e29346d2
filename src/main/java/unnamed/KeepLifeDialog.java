package unnamed;

import android.os.Bundle;
import android.view.View;

import com.galvonor.screenrecorder.R;
import com.pridelor.libbase.utils.PermissionUtils;

/**
 * Keep-alive guidance: asks the user to exempt the app from battery optimisation so recording
 * goes on in the background. MainActivity checks the grant again when the user comes back.
 */
public class KeepLifeDialog extends BaseDialogFragment {

    /**
     * Takes no arguments.
     */
    public static KeepLifeDialog newInstance() {
        return new KeepLifeDialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_keep_life;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        // The dialog closes right after the request, without waiting for the user's answer.
        view.findViewById(R.id.tv_sure).setOnClickListener(v -> {
            PermissionUtils.requestBackgroundRunning(requireContext());
            dismiss();
        });
    }
}
