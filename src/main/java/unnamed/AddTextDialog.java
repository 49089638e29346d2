package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galvonor.screenrecorder.R;

import java.util.Objects;

/*
 * 文字编辑弹窗
 * */
public class AddTextDialog extends BaseDialogFragment {
    /**
     * Created in initViews, so it is null until the view exists; onStart relies on initViews
     * having run first.
     */
    public EditText editText;
    public TextConfirmListener listener;
    /** Text the input starts with each time the dialog shows; empty for a new sticker. */
    private String defaultText = "";

    public static AddTextDialog newInstance() {
        return new AddTextDialog();
    }

    public interface TextConfirmListener {
        /**
         * 编辑框文字输入完毕后点击确定的回调
         *
         * @param textView textview
         */
        void onConfirm(TextView textView);
    }

    public void setOnConfirmListener(TextConfirmListener listener) {
        this.listener = listener;
    }

    public void setDefaultText(String defaultText) {
        this.defaultText = defaultText;
    }

    /**
     * Every time the dialog starts, the window is stretched to full screen and the input is
     * refocused; the default text is set once, when the views are made, so typed text stays.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Objects.requireNonNull(dialog.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        editText = rootView.findViewById(R.id.et_text);
        editText.setText(defaultText);
        ImageButton btnSure = rootView.findViewById(R.id.ib_dialog_yes);
        // The listener gets the EditText itself, not a copy of its text, so it should read the
        // text before dismiss takes effect.
        btnSure.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm(editText);
            }
            dismiss();
        });
        ImageButton close = rootView.findViewById(R.id.ib_dialog_close);
        close.setOnClickListener(v -> dismiss());
    }

    @Override
    public int getTheme() {
        return R.style.edit_style_dialog_theme;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_add_text;
    }

    /**
     * Tapping outside does not close the dialog, so typed text is not lost by accident.
     */
    @Override
    public boolean isCanceledOnTouchOutside() {
        return false;
    }
}
