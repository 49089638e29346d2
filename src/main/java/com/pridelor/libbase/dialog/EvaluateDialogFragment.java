package com.pridelor.libbase.dialog;

import android.os.Bundle;
import android.view.View;

import com.galvonor.screenrecorder.R;
import com.pridelor.libbase.utils.AppMarketUtils;

import unnamed.BaseDialogFragment;

/**
 * The rating dialog shown when the user leaves the main page: rate the app in the app market, or
 * give feedback (the listener opens the feedback page), or close.
 */
public class EvaluateDialogFragment extends BaseDialogFragment {
    private Runnable onEvaluateListener;

    public static EvaluateDialogFragment newInstance() {
        return new EvaluateDialogFragment();
    }

    public void setOnEvaluateListener(Runnable listener) {
        onEvaluateListener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_evaluate;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // Closing does nothing but dismiss.
        view.findViewById(R.id.close_button).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.app_market_button).setOnClickListener(v -> {
            // requireContext throws if the dialog is no longer attached.
            AppMarketUtils.getInstance().openAppMarket(requireContext());
            dismiss();
        });
        view.findViewById(R.id.website_button).setOnClickListener(v -> {
            // The listener is optional; the dialog closes either way.
            if (onEvaluateListener != null) {
                onEvaluateListener.run();
            }
            dismiss();
        });
    }
}
