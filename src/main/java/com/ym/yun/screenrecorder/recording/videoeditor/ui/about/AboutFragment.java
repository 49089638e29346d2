package com.ym.yun.screenrecorder.recording.videoeditor.ui.about;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ym.yun.screenrecorder.recording.videoeditor.R;
import com.ym.yun.screenrecorder.recording.videoeditor.databinding.AboutFragmentBinding;
import com.ym.yun.screenrecorder.recording.videoeditor.libbase.SecondBaseFragment;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.web.BrowserActivity;

import unnamed.AdManager;
import unnamed.AdPlacement;
import unnamed.AppUtils2;
import unnamed.FragmentLayoutConfig;
import unnamed.HintDialog;

public class AboutFragment extends SecondBaseFragment {
    public AboutViewModel viewModel;

    public static AboutFragment newInstance() {
        return new AboutFragment();
    }

    @Override
    public FragmentLayoutConfig createBindingConfig() {
        // Binding variable id 2 carries the click handler; it must match the variable id the
        // layout declares or the clicks are never wired.
        return new FragmentLayoutConfig(R.layout.about_fragment, viewModel)
        .addBindingParam(2, new ClickHandler());
    }

    @Override
    public void initViewModel() {
        viewModel = getViewModel(AboutViewModel.class);
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        AboutFragmentBinding binding = (AboutFragmentBinding) getBinding();
        // Shown as "V" followed by the version name, e.g. "V1.2.0".
        binding.tvVersion.setText(String.format("V%s", AppUtils2.getVersionName(activity)));

        setTitleText(getString(R.string.text_about));
        initToolbar();

        // The observer is empty, so the login state is loaded but nothing on screen reacts to it.
        viewModel.loggedIn.observe(getViewLifecycleOwner(), aBoolean -> {

        });

        viewModel.loadUserInfo();
    }

    private void showLogoutDialog(){
        if (activity == null) {
            return;
        }
        // Only built while the fragment still has an activity; the guard above returns early after
        // detachment.
        HintDialog hintDialog = new HintDialog(activity, HintDialog.defaultBehavior());
        hintDialog.setMessage(0, activity.getResources().getString(R.string.logout_account_hint),null);

        // The dialog is dismissed before logout so it does not stay on screen while logout runs.
        hintDialog.setPositiveButton(0, activity.getResources().getString(R.string.logout), view -> {
            hintDialog.dismiss();
            viewModel.logout();
            return null;
        });

        hintDialog.setNegativeButton(0, "取消", null);
        hintDialog.show();
    }

    public class ClickHandler {
        public void onSecretClick() {
            // The ad is requested first, then the browser opens regardless of whether an ad was
            // shown.
            AdManager.getInstance().showAd(activity, AdPlacement.About.PRIVACY);
            openBrowser("http://docs.example:27016/secret");
        }

        public void onServiceClick() {
            AdManager.getInstance().showAd(activity, AdPlacement.About.SERVICE);
            openBrowser("http://docs.example:27016/service");
        }

        public void onLogoutClick(){
            showLogoutDialog();
        }
    }

    /**
     * The URL travels as the intent data, so BrowserActivity reads it from getData().
     */
    private void openBrowser(String url) {
        Intent intent = new Intent(activity, BrowserActivity.class);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }


}
