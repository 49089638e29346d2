/*
 * Shows the About screen with the app version, links to two documents and a logout action. The
 * layout is bound to AboutViewModel and a ClickHandler, the version text is filled in, and then
 * the view model loads the stored user record. Each document link asks the ad manager to show the
 * ad for its slot, then opens the URL in BrowserActivity. Logout goes through a confirmation
 * dialog and is carried out by the view model.
 */
package com.galvonor.screenrecorder.ui.about;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.afollestad.materialdialogs.MaterialDialog;
import com.galvonor.screenrecorder.BR;
import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.ui.web.BrowserActivity;
import com.pridelor.libbase.appbase.databinding.AboutFragmentBinding;
import com.pridelor.libbase.utils.AppUtils;

import unnamed.AdConfigManager;
import unnamed.AdSlots;
import unnamed.BaseFragment;
import unnamed.FragmentConfig;

public class AboutFragment extends BaseFragment {
    public AboutViewModel viewModel;

    public static AboutFragment newInstance() {
        return new AboutFragment();
    }

    /**
     * viewModel is read when the config is built, so initViewModel has to have run first;
     * otherwise the layout's vm variable is bound to null.
     */
    @Override
    public FragmentConfig createFragmentConfig() {
        // BR.click carries the click handler; it must match the variable id the layout declares
        // or the clicks are never wired.
        return new FragmentConfig(R.layout.about_fragment, BR.vm, viewModel)
        .addBindingParam(BR.click, new ClickHandler());
    }

    @Override
    public void initViewModel() {
        viewModel = getFragmentScopeViewModel(AboutViewModel.class);
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        AboutFragmentBinding binding = (AboutFragmentBinding) getBinding();
        // The version name gets a V prefix, so a version name of 2.3.1 is shown as V2.3.1.
        binding.tvVersion.setText(String.format("V%s", AppUtils.getVersionName(activity)));

        setTitle(getString(R.string.text_about));
        initTitleBar();

        viewModel.loggedIn.observe(getViewLifecycleOwner(), aBoolean -> {

        });

        viewModel.loadUserInfo();
    }

    private void showLogoutDialog(){
        // The dialog needs a host context; with no activity attached, nothing is shown.
        if (activity == null) {
            return;
        }
        MaterialDialog hintDialog = new MaterialDialog(activity, MaterialDialog.getDEFAULT_BEHAVIOR());
        hintDialog.message(0, activity.getResources().getString(R.string.logout_account_hint),null);

        // The click callback is a Kotlin function type, so the lambda returns null to satisfy its
        // Unit result; the dialog is dismissed before logout starts.
        hintDialog.positiveButton(0, activity.getResources().getString(R.string.logout), view -> {
            hintDialog.dismiss();
            viewModel.logout();
            return null;
        });

        hintDialog.negativeButton(0, "取消", null);
        hintDialog.show();
    }

    public class ClickHandler {
        public void onSecretClick() {
            AdConfigManager.getInstance().showAd(activity, AdSlots.About.PRIVACY);
            openBrowser("http://docs.example:27016/secret");
        }

        public void onServiceClick() {
            AdConfigManager.getInstance().showAd(activity, AdSlots.About.SERVICE);
            openBrowser("http://docs.example:27016/service");
        }

        public void onLogoutClick(){
            showLogoutDialog();
        }
    }

    /**
     * The URL reaches BrowserActivity as the intent's data, not as an extra.
     */
    private void openBrowser(String url) {
        Intent intent = new Intent(activity, BrowserActivity.class);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }


}
