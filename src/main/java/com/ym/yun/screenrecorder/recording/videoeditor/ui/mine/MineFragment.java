/*
 * Backs the profile screen: login state, a VIP banner and a menu of account, help, pay and share
 * entries. MineViewModel holds the state. This fragment checks VIP data on create and on every
 * resume, derives vipState from loggedIn and isVip, and routes clicks through MineClickHandler.
 * Logging in takes the platform passed to the LoginDialog callback, fetches that platform's
 * profile and hands it to saveUserInfo. Logging out is confirmed in a dialog, which queues
 * LogoutTask on the app's IO executor.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.ui.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.pridelor.paylibrary.QNetPay;
import com.tencent.bugly.crashreport.BuglyLog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ym.yun.screenrecorder.recording.videoeditor.App;
import com.ym.yun.screenrecorder.recording.videoeditor.R;
import com.ym.yun.screenrecorder.recording.videoeditor.databinding.MineFragmentBinding;
import com.ym.yun.screenrecorder.recording.videoeditor.libbase.BaseFragment;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.dialog.LoginDialog;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.web.BrowserActivity;

import java.util.Map;
import java.util.concurrent.Executor;

import unnamed.ToastUtils;
import unnamed.ij;
import unnamed.FragmentLayoutConfig;
import unnamed.LogoutTask;
import unnamed.StatusInfo;
import unnamed.AdManager;
import unnamed.AdPlacement;
import unnamed.ScreenUtils;
import unnamed.VideoNavDirections;
import unnamed.ShareHelper;

public class MineFragment extends BaseFragment {
    /**
     * Simple class name used as the log tag in the login callbacks.
     */
    public static final String TAG = MineFragment.class.getSimpleName();

    public MineViewModel viewModel;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public FragmentLayoutConfig getBindingConfig() {
        return new FragmentLayoutConfig(R.layout.mine_fragment, viewModel)
                .addBindingParam(2, new MineClickHandler());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // refreshVipStatus reads viewModel.isVip, so viewModel must already be set by this point.
        refreshVipStatus();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-read on every resume, so a change in QNetPay's open state shows after returning to
        // this screen.
        viewModel.payEnabled.setValue(new QNetPay().isOpen());
        // Repeats the VIP check on every return to the screen; the network request is skipped once
        // isVip is true.
        refreshVipStatus();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        MineFragmentBinding binding = (MineFragmentBinding) getBinding();
        ShapeableImageView avatarImage = binding.avatarImage;
        // 圆角半径取头像尺寸的一半
        ShapeAppearanceModel model = avatarImage.getShapeAppearanceModel().toBuilder().setAllCorners(0, ScreenUtils.dp2px(activity, 57.0F) >> 1).build();
        avatarImage.setShapeAppearanceModel(model);

        // 内容区域主动获取焦点
        binding.contentScrollView.setFocusable(true);
        binding.contentScrollView.setFocusableInTouchMode(true);
        binding.contentScrollView.requestFocus();

        // vipState is true only when logged in and isVip is already true; a null isVip counts as
        // not VIP. Example: loggedIn true with isVip null posts false, and a later successful
        // loadVipInfo posts the server's value.
        viewModel.loggedIn.observe(this.getViewLifecycleOwner(), isLoggedIn -> {
            if (isLoggedIn) {
                Boolean isVip = viewModel.isVip.getValue();
                if (null != isVip && isVip) {
                    viewModel.vipState.postValue(true);
                } else {
                    viewModel.vipState.postValue(false);
                }
            } else {
                viewModel.vipState.postValue(false);
            }
        });

        viewModel.loadUserInfo();
    }

    public class MineClickHandler {
        public void onUserCardClick() {
            // Returns early when the fragment has no activity, since both dialogs need one.
            if (null == getLoginCheckActivity(MineFragment.this)) return;

            Boolean isLoggedIn = getViewModel(MineFragment.this).loggedIn.getValue();
            // A null loggedIn, before the first database read completes, counts as logged out and
            // opens the login dialog.
            if (null != isLoggedIn && isLoggedIn) {
                showLogoutDialog(getLoginActivity(MineFragment.this));
            } else {
                LoginDialog loginDialog = LoginDialog.J();
                // The callback receives the chosen platform; the dialog is dismissed before the
                // profile request starts.
                loginDialog.K(media -> {
                    loginDialog.dismiss();
                    onLoginMediaSelected(MineFragment.this, media);
                });
                loginDialog.show(getDialogActivity(MineFragment.this).getSupportFragmentManager(), "loginDialog");
            }
        }

        public void onAccountClick() {
            // Every handler from here on, except onSettingsClick and onPayClick, shows its slot's
            // ad before acting.
            AdManager.getInstance().showAd(getEditProfileActivity(MineFragment.this), AdPlacement.Slot.ACCOUNT);
            getAccountNavController(MineFragment.this).navigate(VideoNavDirections.actionToAccount());
        }

        public void onQqServiceClick() {
            AdManager.getInstance().showAd(getServiceActivity(MineFragment.this), AdPlacement.Slot.QQ_SERVICE);
            tryOpenQqService(MineFragment.this);
        }

        public void onSettingsClick() {
            getMainNavController(MineFragment.this).navigate(VideoNavDirections.actionToSettings());
        }

        public void onPayClick() {
            new QNetPay().payClick(getPayActivity(MineFragment.this));
        }

        public void onProductClick() {
            AdManager.getInstance().showAd(getProductActivity(MineFragment.this), AdPlacement.Slot.PRODUCT);
            openWebPage(MineFragment.this, "http://service.example:27016/productIntro");
        }

        public void onOrderClick() {
            AdManager.getInstance().showAd(getOrderActivity(MineFragment.this), AdPlacement.Slot.ORDER);
            openWebPage(MineFragment.this, "http://www.service.example:27016/addOrderNo");
        }

        public void onFaqClick() {
            AdManager.getInstance().showAd(getFaqActivity(MineFragment.this), AdPlacement.Slot.FAQ);
            openWebPage(MineFragment.this, "http://service.example:27016/faq");
        }

        public void onFeedbackClick() {
            AdManager.getInstance().showAd(getFeedbackActivity(MineFragment.this), AdPlacement.Slot.FEEDBACK);
            openWebPage(MineFragment.this, "http://service.example:27016/feedback");
        }

        public void onShareClick() {
            AdManager.getInstance().showAd(getShareActivity(MineFragment.this), AdPlacement.Slot.SHARE);
            ShareHelper.getInstance().share(getSettingsActivity(MineFragment.this));
        }
    }

    @Override
    public void initViewModel() {
        viewModel = getFragmentViewModel(MineViewModel.class);
    }

    /**
     * Starts an intent for a deep link URI and returns true. It returns false when startActivity
     * throws, for example when no installed app handles the URI.
     */
    private boolean openQqService() {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3DYOUR_QQ_GROUP_KEY"));
        try {
            startActivity(intent);return true;
        } catch (Exception e) {
            return false;
        }
    }

    private void refreshVipStatus() {
        Boolean isVip = viewModel.isVip.getValue();
        // Null and false both trigger a request; only true skips it, so a confirmed VIP is not
        // queried again while this view model lives.
        if (null == isVip || !isVip) {
            viewModel.loadVipInfo();
        }
    }

    public void showLogoutDialog(AppCompatActivity activity) {
        // A null activity shows nothing.
        if (null == activity) return;

        ij dialog = new ij(activity, ij.u());
        dialog.H(0, activity.getResources().getString(R.string.out_login_dialog_title), null);
        // This callback closes the dialog before queueing LogoutTask, which is given this
        // fragment.
        dialog.P(0, activity.getResources().getString(R.string.exit), d -> {
            dialog.dismiss();
            // Takes the IO executor from the App instance rather than creating a new one.
            Executor executor = ((App) activity.getApplicationContext()).getAppExecutors().ioExecutor();
            executor.execute(new LogoutTask(this));

            return null;
        });
        dialog.J(0, "取消", null);

        dialog.show();
    }

    private void fetchPlatformInfo(SHARE_MEDIA share_media) {
        if (requireActivity() == null) return;

        // Checks that the platform app is installed; if it is not, a toast is shown and no request
        // is made.
        boolean isInstalled = UMShareAPI.get(requireContext()).isInstall(requireActivity(), share_media);
        if (!isInstalled) {
            ToastUtils.show(requireContext(), "尚未安装此应用！");
            return;
        }

        UMShareAPI.get(requireActivity()).getPlatformInfo(requireActivity(), share_media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                BuglyLog.d(MineFragment.TAG, "onStart");
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // Id 1 is the same id logout writes with null fields. The name and avatar come
                // from the map keys name and iconurl, and a missing key gives null.
                getViewModel(MineFragment.this).saveUserInfo(new StatusInfo(1, map.get("name"), map.get("iconurl")));
                BuglyLog.d(MineFragment.TAG, "onComplete");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                BuglyLog.d(MineFragment.TAG, "onError : " + throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                BuglyLog.d(MineFragment.TAG, "onCancel");
            }
        });
    }

    /**
     * Static bridges let MineClickHandler reach the fragment's private methods and fields; every
     * get...Activity accessor returns the same activity field.
     */
    public static void onLoginMediaSelected(MineFragment thiz, SHARE_MEDIA shareMedia) {
        thiz.fetchPlatformInfo(shareMedia);
    }

    public static MineViewModel getViewModel(MineFragment thiz) {
        return thiz.viewModel;
    }

    public static AppCompatActivity getLoginActivity(MineFragment thiz) {
        return thiz.activity;
    }

    public static AppCompatActivity getDialogActivity(MineFragment thiz) {
        return thiz.activity;
    }

    public static AppCompatActivity getPayActivity(MineFragment thiz) {
        return thiz.activity;
    }

    public static AppCompatActivity getFeedbackActivity(MineFragment thiz) {
        return thiz.activity;
    }

    public static AppCompatActivity getSettingsActivity(MineFragment thiz) {
        return thiz.activity;
    }

    public static AppCompatActivity getServiceActivity(MineFragment thiz) {
        return thiz.activity;
    }

    public static AppCompatActivity getProductActivity(MineFragment thiz) {
        return thiz.activity;
    }

    public static String getLogTag() {
        return TAG;
    }

    public static void openWebPage(MineFragment thiz, String url) {
        thiz.openBrowser(url);
    }

    public static AppCompatActivity getFaqActivity(MineFragment thiz) {
        return thiz.activity;
    }

    public static AppCompatActivity getShareActivity(MineFragment thiz) {
        return thiz.activity;
    }

    public static NavController getMainNavController(MineFragment thiz) {
        return thiz.nav();
    }

    public static AppCompatActivity getEditProfileActivity(MineFragment thiz) {
        return thiz.activity;
    }

    public static AppCompatActivity getOrderActivity(MineFragment thiz) {
        return thiz.activity;
    }

    public static boolean tryOpenQqService(MineFragment thiz) {
        return thiz.openQqService();
    }

    public static NavController getAccountNavController(MineFragment thiz) {
        return thiz.nav();
    }

    public static AppCompatActivity getLoginCheckActivity(MineFragment thiz) {
        return thiz.activity;
    }

    /**
     * Opens the in-app BrowserActivity with the URL as intent data.
     */
    private void openBrowser(String url) {
        Intent intent = new Intent(activity, BrowserActivity.class);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }
}
