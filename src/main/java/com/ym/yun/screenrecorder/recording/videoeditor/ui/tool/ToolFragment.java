/*
 * Hosts a toolbox screen whose data-binding layout receives a navigator, and each of its three
 * click handlers moves the fragment's NavController along a different generated action. The
 * toolbar menu handles two items. One logs an event and opens the in-app browser on a support
 * page. The other logs an event and fires a VIEW intent at an external app. After the base class
 * builds the binding, onViewCreated hands the toolbar's pay-entrance view to the payment library.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.ui.tool;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;

import com.pridelor.paylibrary.QNetPay;
import com.ym.yun.screenrecorder.recording.videoeditor.R;
import com.ym.yun.screenrecorder.recording.videoeditor.databinding.ToolFragmentBinding;
import com.ym.yun.screenrecorder.recording.videoeditor.libbase.BaseFragment;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.web.BrowserActivity;

import unnamed.AdManager;
import unnamed.AdPlacement;
import unnamed.FragmentLayoutConfig;
import unnamed.VideoNavDirections;

public class ToolFragment extends BaseFragment {

    public ToolViewModel viewModel;

    @Override
    public void initViewModel() {
        // createBindingConfig passes viewModel into the layout config, so this must already be set
        // when that config is built.
        viewModel = getFragmentViewModel(ToolViewModel.class);
    }


    @Override
    public int getMenuResId() {
        return R.menu.toolbar_menu;
    }

    @Override
    public void onToolbarItemClick(MenuItem item) {
        int id = item.getItemId();
        // Only these two ids are handled; any other menu item is ignored.
        if (id == R.id.issue) {
            AdManager.getInstance().reportEvent(activity, AdManager.FAQ_CLICK);
            Intent intent = new Intent(activity, BrowserActivity.class);
            intent.setData(Uri.parse("http://support.example:27016/faq"));
            startActivity(intent);
        } else if (id == R.id.setting_feedback) {
            AdManager.getInstance().reportSettingClick(activity, AdPlacement.SettingItem.FEEDBACK);
            launchQq();
        }
    }

    @Override
    public FragmentLayoutConfig createBindingConfig() {
        // Binding variable 2 receives a new ToolNavigator, so click expressions in the layout call
        // its methods against this fragment.
        return new FragmentLayoutConfig(R.layout.tool_fragment, viewModel)
                .addBindingParam(2, new ToolNavigator());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast holds because createBindingConfig names tool_fragment, whose generated binding
        // class is ToolFragmentBinding.
        ToolFragmentBinding binding = (ToolFragmentBinding) getBinding();
        new QNetPay().addPayEntrance(binding.toolbar.payEntrance);
    }

    // 打开QQ加群页面，未安装QQ时返回false
    private boolean launchQq() {
        Intent intent = new Intent();
        String url = "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3Dexample-group-key";
        intent.setData(Uri.parse(url));
        intent.setAction(Intent.ACTION_VIEW);
        // startActivity throws when no installed activity handles the custom scheme, and every
        // exception is turned into false, so the menu click does not crash.
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }


    public static ToolFragment newInstance() {
        ToolFragment fragment = new ToolFragment();
        return fragment;
    }

    /**
     * All three accessors return the same getNavController() result; each navigator method goes
     * through its own one.
     */
    public static NavController navControllerForTertiary(ToolFragment fragment) {
        return fragment.getNavController();
    }

    public static NavController navControllerForSecondary(ToolFragment fragment) {
        return fragment.getNavController();
    }

    public static NavController navControllerForPrimary(ToolFragment fragment) {
        return fragment.getNavController();
    }


    /**
     * As an inner class, each instance is tied to the fragment that created it and navigates with
     * that fragment's controller.
     */
    public class ToolNavigator {
        public void onPrimaryClick() {
            NavController nav = navControllerForPrimary(ToolFragment.this);
            nav.navigate(VideoNavDirections.actionToFirstTool());
        }

        public void onSecondaryClick() {
            NavController nav = navControllerForSecondary(ToolFragment.this);
            nav.navigate(VideoNavDirections.actionToSecondTool());
        }

        public void onTertiaryClick() {
            NavController nav = navControllerForTertiary(ToolFragment.this);
            nav.navigate(VideoNavDirections.actionToThirdTool());
        }
    }
}
