/*
 * Wraps the views of the dialog_lib_evaluate_wind layout for typed access. inflate builds the view
 * tree and hands its root to bind. bind looks up seven child views by id, in a fixed order, and
 * stops at the first one that is absent. If every view is found, bind passes the root and all
 * children to the private constructor, which stores them in final fields. If one is absent, it
 * throws a NullPointerException that names the missing id, so a binding never exists with a null
 * child.
 */
package com.pridelor.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pridelor.libbase.R;

public final class EvaluateDialogWindBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatCheckBox cbNotTipsCheck;

    @NonNull
    public final ImageButton ivCancel;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvButton1;

    @NonNull
    public final TextView tvButton2;

    @NonNull
    public final TextView tvHint;

    @NonNull
    public final TextView tvNotTips;

    private EvaluateDialogWindBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatCheckBox cbNotTipsCheck, @NonNull ImageButton ivCancel,
            @NonNull ImageView ivIcon, @NonNull TextView tvButton1, @NonNull TextView tvButton2,
            @NonNull TextView tvHint, @NonNull TextView tvNotTips) {
        this.rootView = rootView;
        this.cbNotTipsCheck = cbNotTipsCheck;
        this.ivCancel = ivCancel;
        this.ivIcon = ivIcon;
        this.tvButton1 = tvButton1;
        this.tvButton2 = tvButton2;
        this.tvHint = tvHint;
        this.tvNotTips = tvNotTips;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EvaluateDialogWindBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater ignores the layout_* attributes on the root element, and
        // the caller must add the root to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EvaluateDialogWindBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach false and adds the root afterwards, so the parent still
        // supplies layout params. Passing attachToParent true requires a non-null parent, or
        // addView throws.
        View root = inflater.inflate(R.layout.dialog_lib_evaluate_wind, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EvaluateDialogWindBinding bind(@NonNull View rootView) {
        // id holds the view currently looked up, for the error message below
        int id;
        // Each lookup assigns id before calling findViewById. A break therefore leaves id pointing
        // at the first absent view. A full success returns from inside the block, so the code
        // after the block runs only on failure.
        missingId: {
            id = R.id.cb_not_tips_check;
            AppCompatCheckBox cbNotTipsCheck = rootView.findViewById(id);
            if (cbNotTipsCheck == null) {
                break missingId;
            }

            id = R.id.iv_cancel;
            ImageButton ivCancel = rootView.findViewById(id);
            if (ivCancel == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            ImageView ivIcon = rootView.findViewById(id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.tv_button1;
            TextView tvButton1 = rootView.findViewById(id);
            if (tvButton1 == null) {
                break missingId;
            }

            id = R.id.tv_button2;
            TextView tvButton2 = rootView.findViewById(id);
            if (tvButton2 == null) {
                break missingId;
            }

            id = R.id.tv_hint;
            TextView tvHint = rootView.findViewById(id);
            if (tvHint == null) {
                break missingId;
            }

            id = R.id.tv_not_tips;
            TextView tvNotTips = rootView.findViewById(id);
            if (tvNotTips == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout. Binding any other root
            // type throws ClassCastException.
            return new EvaluateDialogWindBinding((ConstraintLayout) rootView, cbNotTipsCheck,
                    ivCancel, ivIcon, tvButton1, tvButton2, tvHint, tvNotTips);
        }
        // getResourceName turns the numeric id into a readable name. For example, an absent close
        // button gives a message ending in id/iv_cancel.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
