/*
 * Shows the security-center screen: it binds the safe_center_fragment layout to a
 * SafeCenterViewModel and a logout click handler, and styles the title bar and toolbar when the
 * view is created. The only navigation it does is the handler's move to the logout-account
 * destination through the fragment's NavController.
 */
package com.pridelor.libbase.login.ui.safe;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.navigation.NavController;

import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.BindingVariables;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.DensityUtils;

import unnamed.FragmentConfig;
import unnamed.BaseFragment;

public class SafeCenterFragment extends BaseFragment {

    private static final String TAG = SafeCenterFragment.class.getSimpleName();

    public static String getLogTag() {
        return TAG;
    }

    /**
     * Static helper that the inner handler calls with SafeCenterFragment.this to reach
     * obtainNavController.
     */
    public static NavController getNavController(SafeCenterFragment safeCenterFragment) {
        return safeCenterFragment.obtainNavController();
    }

    // Click handler bound into the layout.
    public class LogoutClickHandler {
        /**
         * Non-static inner class, so each handler holds the fragment that created it and navigates
         * with that fragment's controller.
         */
        public void onLogoutClick() {
            QLog.d(getLogTag(), "onLogOutAccountClick");
            getNavController(SafeCenterFragment.this).navigate(R.id.showLogoutAccountFragment);
        }
    }

    private SafeCenterViewModel viewModel;

    @Override
    public FragmentConfig getFragmentConfig() {
        // viewModel is read when this runs, so initViewModel must already have assigned it or null
        // is bound; each call also builds a new LogoutClickHandler.
        return new FragmentConfig(R.layout.safe_center_fragment, BindingVariables.viewModel, viewModel)
                .addBindingParam(BindingVariables.clickHandler, new LogoutClickHandler());
    }

    @Override
    public void initViewModel() {
        viewModel = obtainViewModel(SafeCenterViewModel.class);
    }

    @Override
    public String getTitle() {
        return "安全中心页面";
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshOnResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTitleBar();
        // Adds a 2dp shadow, converted to pixels for the activity's screen density.
        titleBar.setElevation(DensityUtils.dp2px(activity,2));
        setupToolbar();
    }

    private void setupToolbar() {
        setTitle(getString(R.string.user_info_item_safe_center));
        setupToolbarStyle();
    }

    public void setupToolbarStyle() {
        setToolbarColor(ContextCompat.getColor(activity, com.pridelor.libbase.R.color.white));
        setToolbarTitleColor(ContextCompat.getColor(activity, com.pridelor.libbase.R.color.color_ff1a1a1a));
        setNavigationIcon(ResourcesCompat.getDrawable(getResources(), com.pridelor.libbase.R.mipmap.ic_back_black, null));
    }
}
