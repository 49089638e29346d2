/*
 * Builds a bottom-sheet payment picker whose layout, views and strings are found by resource name
 * at runtime through IdentifierUtil, not through generated R constants. Two image buttons carry
 * one shared selection that starts on the Wx option, and both the row containers and the buttons
 * switch it. The pay button reads that selection, reports ALI_PAY or WX_PAY to the listener given
 * to setPayDialogListener, then dismisses. The close view dismisses without reporting anything.
 */
package com.pridelor.paylibrary.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.pridelor.paylibrary.QnCacheData;
import com.pridelor.libbase.utils.ToastUtils;

import qcom.common.util.IdentifierUtil;

public class PayDialog extends BottomSheetDialogFragment {
    /**
     * Values passed to onPayClick; the caller in PayExecuteActivity sends 0 to the Ali path and
     * any other value to the Wx path.
     */
    public static final int ALI_PAY = 0;
    public static final int WX_PAY = 1;

    /**
     * Read only when the pay button is tapped; if it is null at that moment the tap does nothing,
     * with no toast and no dismiss.
     */
    public PayDialogListener mPayDialogListener;

    public static PayDialog newInstance() {
        return new PayDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        //创建弹窗
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        // Resolved by name, so a layout called qnet_layout_pay_dialog must exist in the packaged
        // resources.
        int layoutIdentifier = IdentifierUtil.getLayoutIdentifier(dialog.getContext(), "qnet_layout_pay_dialog");


        View view = View.inflate(getContext(), layoutIdentifier, null);


        TextView tvPrice = view.findViewById(IdentifierUtil.getIDIdentifier(view.getContext(), "qnet_dialog_tv_price"));
        // The cached ALI_PRICE value is formatted into the qnet_pay_price string; the checkout
        // screen formats the same value the same way.
        tvPrice.setText(getString(IdentifierUtil.getStringIdentifier(view.getContext(), "qnet_pay_price"),QnCacheData.getInstance().getData("ALI_PRICE")));


        ImageButton ibAli = view.findViewById(IdentifierUtil.getIDIdentifier(view.getContext(), "qnet_ib_ali"));
        ImageButton ibWx = view.findViewById(IdentifierUtil.getIDIdentifier(view.getContext(), "qnet_ib_wx"));
        // Wx starts selected, and every handler below sets one flag true and the other false, so
        // one option stays selected.
        ibWx.setSelected(true);
        // Row taps and button taps follow one rule: return if this option is already selected,
        // otherwise swap the two flags.
        view.findViewById(IdentifierUtil.getIDIdentifier(view.getContext(), "qnet_ll_ali")).setOnClickListener(v -> {
            if (ibAli.isSelected()) {
                return;
            }
            ibWx.setSelected(false);
            ibAli.setSelected(true);
        });
        view.findViewById(IdentifierUtil.getIDIdentifier(view.getContext(), "qnet_ll_wx")).setOnClickListener(v -> {
            if (ibWx.isSelected()) {
                return;
            }
            ibWx.setSelected(true);
            ibAli.setSelected(false);
        });
        ibAli.setOnClickListener(v -> {
            if (ibAli.isSelected()) {
                return;
            }
            ibWx.setSelected(false);
            ibAli.setSelected(true);
        });
        ibWx.setOnClickListener(v -> {
            if (ibWx.isSelected()) {
                return;
            }
            ibWx.setSelected(true);
            ibAli.setSelected(false);
        });


        View tvPay = view.findViewById(IdentifierUtil.getIDIdentifier(dialog.getContext(), "qnet_tv_pay_now"));
        // Selection is read from the buttons at tap time, and the listener is called before the
        // sheet is dismissed.
        tvPay.setOnClickListener(v -> {
            if (mPayDialogListener != null) {
                if (ibAli.isSelected()) {
                    mPayDialogListener.onPayClick(ALI_PAY);
                    dismiss();
                } else if (ibWx.isSelected()) {
                    mPayDialogListener.onPayClick(WX_PAY);
                    dismiss();
                } else {
                    // Reached only when neither button is selected; the sheet then stays open.
                    ToastUtils.show(view.getContext(), "请选择支付方式");
                }
            }
        });


        view.findViewById(IdentifierUtil.getIDIdentifier(dialog.getContext(), "qnet_dialog_close")).setOnClickListener(v -> dismiss());

        dialog.setContentView(view);

        ((View) view.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        return dialog;
    }



    public void setPayDialogListener(PayDialogListener payDialogListener) {
        mPayDialogListener = payDialogListener;
    }


    /**
     * Callback for the pay button; index is ALI_PAY or WX_PAY.
     */
    public interface PayDialogListener {
        void onPayClick(int index);
    }
}
