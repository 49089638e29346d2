/*
 * The constructor finds the about page's four views and forwards clicks on three of them to the
 * click handler set at the time of the click. setVariable accepts only the vm and click ids,
 * stores the value and calls invalidateAll. bindViews passes vm.loggedIn, or null without a view
 * model, for the logout row.
 */
package com.pridelor.libbase.appbase.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.galvonor.screenrecorder.BR;
import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.ui.about.AboutFragment;
import com.galvonor.screenrecorder.ui.about.AboutViewModel;

import unnamed.LayoutBinding;

/**
 * Binding of layout/about_fragment (the about page, AboutFragment): version, privacy policy and
 * terms rows, and the sign-out row shown while vm.loggedIn.
 */
public class AboutFragmentBinding extends LayoutBinding {
    public final TextView tvVersion;
    public final View rowPrivacyPolicy;
    public final View rowServiceTerms;
    public final TextView tvLogout;

    private AboutViewModel vm;
    private AboutFragment.ClickHandler click;

    public AboutFragmentBinding(DataBindingComponent component, View root) {
        super(component, root, 1);
        tvVersion = root.findViewById(R.id.tv_version);
        rowPrivacyPolicy = root.findViewById(R.id.row_privacy_policy);
        rowServiceTerms = root.findViewById(R.id.row_service_terms);
        tvLogout = root.findViewById(R.id.tv_logout);
        // The handler is read on each click rather than captured, so a handler set later still
        // works and a tap before one is set is ignored.
        rowPrivacyPolicy.setOnClickListener(v -> { if (click != null) click.onSecretClick(); });
        rowServiceTerms.setOnClickListener(v -> { if (click != null) click.onServiceClick(); });
        tvLogout.setOnClickListener(v -> { if (click != null) click.onLogoutClick(); });
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        if (variableId == BR.vm) {
            // The cast throws ClassCastException for a value of another type, while null is stored
            // as given.
            vm = (AboutViewModel) value;
        } else if (variableId == BR.click) {
            click = (AboutFragment.ClickHandler) value;
        } else {
            // Unknown ids return false without invalidating anything.
            return false;
        }
        invalidateAll();
        return true;
    }

    @Override
    protected void bindViews() {
        show(tvLogout, live(0, vm == null ? null : vm.loggedIn));
    }
}
