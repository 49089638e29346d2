/*
 * Shows a tip dialog whose title and text are passed to newInstance and kept in the fragment under
 * two keys; initViews reads them back and the OK button closes it.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galvonor.screenrecorder.R;

/** A tip with a title, a text and an OK button. */
public class TipsDialog extends BaseDialogFragment {
    private static final String TITLE = "title";
    private static final String SUB_TITLE = "subTitle";

    public static TipsDialog newInstance(String title, String subTitle) {
        TipsDialog dialog = new TipsDialog();
        // Stored by key rather than in fields, so initViews reads the texts back through the same
        // TITLE and SUB_TITLE keys.
        dialog.putString(TITLE, title);
        dialog.putString(SUB_TITLE, subTitle);
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_tips;
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        ((TextView) rootView.findViewById(R.id.tv_tips_title)).setText(getString(TITLE));
        ((TextView) rootView.findViewById(R.id.tv_tips_sub_title)).setText(getString(SUB_TITLE));
        rootView.findViewById(R.id.tv_tips_confirm).setOnClickListener(v -> dismiss());
    }
}
