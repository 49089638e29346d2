/*
 * Static helpers that build and show full-window translucent dialogs: a confirm or message dialog
 * with up to two buttons, a text-input dialog and a single-image picker. Each builder first calls
 * createDialog, so the dialog follows the activity's fullscreen state, then shows it before
 * setting the content view. Each one wires its inner controls so that a click dismisses the dialog
 * before any caller callback runs. Callers get the dialog back already showing, and a null
 * callback only dismisses.
 */
package unnamed;

import static android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN;
import static android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;

import android.app.Activity;
import android.app.Dialog;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.hzw.doodle.R;
import cn.hzw.doodle.imagepicker.ImageSelectorView;

import java.util.List;

public class DialogUtils {

    /**
     * Picks the theme from the activity window's FLAG_FULLSCREEN bit. For example, a fullscreen
     * activity gets Theme_Translucent_NoTitleBar_Fullscreen, so the dialog does not bring back the
     * status bar.
     */
    public static Dialog createDialog(Activity act) {
        return (act.getWindow().getAttributes().flags & FLAG_FULLSCREEN) == FLAG_FULLSCREEN
                ? new Dialog(act, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
                : new Dialog(act, android.R.style.Theme_Translucent_NoTitleBar);
    }

    /**
     * 创建确认对话框
     */
    public static Dialog createConfirmDialog(Activity act, String title, String msg,
                                             final View.OnClickListener positive, final View.OnClickListener negative) {
        // Cancel text goes in the first button slot, which createButtonDialog wires to negative,
        // and enter text goes in the second, wired to positive.
        return createButtonDialog(act, title, msg, act.getString(R.string.doodle_cancel),
                act.getString(R.string.doodle_enter), positive, negative);
    }

    /**
     * 创建有标题和内容显示的对话框
     *
     * @param positive "确定"按钮的点击回调
     */
    public static Dialog createSimpleDialog(Activity act, String title, String text, final View.OnClickListener positive) {
        // A null first label hides button 01, so only the enter button is shown, and it calls
        // positive.
        return createButtonDialog(act, title, text, null, act.getString(R.string.doodle_enter), positive, null);
    }

    /**
     * 创建文本输入框，输入框下面有确认和取消按钮
     *
     * @param defText 输入框的默认文本
     */
    public static Dialog createTextInputDialog(final Activity act, String defText, final View.OnClickListener positive, final View.OnClickListener negative) {
        // The fullscreen state is read from the activity now, so it can be applied again to the
        // dialog window after setContentView.
        boolean isFullScreen = (act.getWindow().getAttributes().flags & FLAG_FULLSCREEN) == FLAG_FULLSCREEN;
        final Dialog dlg = DialogUtils.createDialog(act);
        dlg.getWindow().setSoftInputMode(SOFT_INPUT_ADJUST_RESIZE);
        dlg.show();
        final ViewGroup contentView = (ViewGroup)View.inflate(act, R.layout.doodle_create_text, null);
        // Only clicks that land on the root outside its child views reach this, so tapping the
        // backdrop closes the dialog with no callback.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        dlg.setContentView(contentView);
        // Applied after setContentView, once the dialog window has its content.
        if (isFullScreen) {
            WindowHelper.applyFullScreen(dlg.getWindow());
        }
        final EditText input = (EditText) contentView.findViewById(R.id.doodle_selectable_edit);
        final View cancel = contentView.findViewById(R.id.doodle_text_cancel_btn);
        final TextView enter = (TextView) contentView.findViewById(R.id.doodle_text_enter_btn);

        // Attached before setText, so the default text also sets the enter button's state. If the
        // trimmed input is empty, enter is disabled and shown in the disabled color. For example,
        // a default text of "   " leaves it disabled.
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty((input.getText() + "").trim())) {
                    enter.setEnabled(false);
                    enter.setTextColor(0xffb3b3b3);
                } else {
                    enter.setEnabled(true);
                    enter.setTextColor(0xff232323);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // A null default becomes "" so the field is never given null.
        input.setText(defText == null ? "" : defText);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
                if (negative != null) {
                    negative.onClick(cancel);
                }
            }
        });
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
                if (positive != null) {
                    // The trimmed text is passed through the enter view's tag, so the positive
                    // listener reads it with v.getTag(). The tag is only set when positive is
                    // non-null.
                    enter.setTag((input.getText() + "").trim());
                    positive.onClick(enter);
                }
            }
        });
        return dlg;
    }

    /**
     * 创建通用的显示文字的对话框
     *
     * @param first  第一个按钮的文字
     * @param second 第二个按钮的文字
     */
    public static Dialog createButtonDialog(Activity act, String title, String text, String first, String second, final View.OnClickListener positive, final View.OnClickListener negative) {
        // The window style is applied before show(), and the content view is set after show().
        final Dialog dlg = DialogUtils.createDialog(act);
        dlg.getWindow().setSoftInputMode(SOFT_INPUT_ADJUST_RESIZE);
        WindowStyleHelper.apply(dlg.getWindow(), true, false);
        dlg.show();
        dlg.setCancelable(true);
        dlg.setCanceledOnTouchOutside(true);

        View contentView = View.inflate(act, R.layout.doodle_dialog, null);
        dlg.setContentView(contentView);
        // An empty or null title hides both the title and its divider, so no empty header band is
        // left.
        if (TextUtils.isEmpty(title)) {
            dlg.findViewById(R.id.dialog_title).setVisibility(View.GONE);
            dlg.findViewById(R.id.dialog_list_title_divider).setVisibility(View.GONE);
        } else {
            ((TextView) dlg.findViewById(R.id.dialog_title)).setText(title);
        }
        // The message is parsed as HTML, so markup in text is rendered rather than shown
        // literally.
        if (TextUtils.isEmpty(text)) {
            dlg.findViewById(R.id.dialog_enter_msg).setVisibility(View.GONE);
        } else {
            ((TextView) dlg.findViewById(R.id.dialog_enter_msg)).setText(Html.fromHtml(text));
        }

        if (TextUtils.isEmpty(first)) {
            dlg.findViewById(R.id.dialog_enter_btn_01).setVisibility(View.GONE);
        } else {
            ((TextView) dlg.findViewById(R.id.dialog_enter_btn_01)).setText(first);
        }
        if (TextUtils.isEmpty(second)) {
            dlg.findViewById(R.id.dialog_enter_btn_02).setVisibility(View.GONE);
        } else {
            ((TextView) dlg.findViewById(R.id.dialog_enter_btn_02)).setText(second);
        }

        // One listener serves all three views and tells them apart by id. Tapping the background
        // only dismisses. Button 02 calls positive and button 01 calls negative, each after
        // dismissing.
        View.OnClickListener btnListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.dialog_bg) {
                    dlg.dismiss();
                } else if (v.getId() == R.id.dialog_enter_btn_02) {
                    dlg.dismiss();
                    if (positive != null)
                        positive.onClick(v);
                } else if (v.getId() == R.id.dialog_enter_btn_01) {
                    dlg.dismiss();
                    if (negative != null)
                        negative.onClick(v);
                }
            }

        };

        contentView.findViewById(R.id.dialog_bg).setOnClickListener(btnListener);
        contentView.findViewById(R.id.dialog_enter_btn_01).setOnClickListener(btnListener);
        contentView.findViewById(R.id.dialog_enter_btn_02).setOnClickListener(btnListener);

        return dlg;
    }

    /**
     * Hosts an ImageSelectorView in the dialog's container, in four columns. Both of the inner
     * view's callbacks dismiss the dialog first, then forward the same call to listener when it is
     * non-null.
     */
    public static Dialog createImagePickerDialog(final Activity act, final ImageSelectorView.d listener) {
        final Dialog dlg = DialogUtils.createDialog(act);
        dlg.getWindow().setSoftInputMode(SOFT_INPUT_ADJUST_RESIZE);
        dlg.show();

        final ViewGroup contentView = (ViewGroup)View.inflate(act, R.layout.doodle_create_bitmap, null);
        // A tap on the root outside the selector closes the picker without calling listener.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        dlg.setContentView(contentView);
        ViewGroup imageSelectorContainer = (ViewGroup) dlg.findViewById(R.id.doodle_image_selector_container);
        ImageSelectorView imageSelectorView = new ImageSelectorView(act, false, 1, null,
                new ImageSelectorView.d() {
            @Override
            public void a(List<String> list) {
                dlg.dismiss();
                if (listener != null) {
                    listener.a(list);
                }
            }

            @Override
            public void onCancel() {
                dlg.dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        imageSelectorView.setColumnCount(4);
        imageSelectorContainer.addView(imageSelectorView);
        return dlg;
    }

}
