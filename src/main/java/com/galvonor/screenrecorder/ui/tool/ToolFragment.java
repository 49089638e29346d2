/*
 * Runs the tools tab, where the layout binds a ToolItemClickHandler whose tile methods each skip
 * fast repeat clicks and otherwise open the video picker with a type string such as TYPE_TRIM. An
 * activity-scoped AdViewModel shared with other screens carries one-shot requests: when
 * navigationType or selectedPath holds a non-empty value, this fragment clears it back to "" and
 * then navigates to the picker or to the compress dialog. On resume, when the shared view model is
 * enabled, a native ad is loaded into the activity's ad_container, and the container is shown or
 * hidden as the ad switch and the ad callbacks require. A LifecycleTracker is registered with the
 * activity in onCreate, unregistered in onDestroy, and handed to the ad click handling in between.
 */
package com.galvonor.screenrecorder.ui.tool;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;

import com.pridelor.libbase.adlibrary.AdLoader;
import com.pridelor.libbase.adlibrary.adslot.AdSlot;
import com.pridelor.libbase.adlibrary.view.QNetAdLayout;
import com.pridelor.libbase.appbase.ad.AdSwitch;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.paylibrary.PrivacyManager;
import com.pridelor.libbase.qlog.QLog;
import com.galvonor.screenrecorder.BR;
import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.service.JoinVipDialogService;

import unnamed.AdConfigManager;
import unnamed.AdViewModel;
import unnamed.AppComponent;
import unnamed.BaseFragment;
import unnamed.FragmentConfig;
import unnamed.LifecycleTracker;
import unnamed.ToolNavDirections;
import unnamed.ToolViewModel;

public class ToolFragment extends BaseFragment {
    private static final String TAG = ToolFragment.class.getSimpleName();
    private ToolViewModel toolViewModel;
    /**
     * Activity scope lets this fragment see navigationType and selectedPath values set by other
     * fragments in the same activity.
     */
    private AdViewModel navViewModel;
    /**
     * Created and registered in onCreate and unregistered in onDestroy, so it is null only before
     * onCreate has run.
     */
    private LifecycleTracker adManager;

    public static ToolFragment newInstance() {
        return new ToolFragment();
    }

    public int getLayoutId() {
        return R.layout.tool_fragment;
    }

    @Override
    public FragmentConfig createFragmentConfig() {
        // Binds toolViewModel under BR.vm and a new ToolItemClickHandler under BR.click; the
        // layout's tiles reach the click methods below through that click binding.
        return new FragmentConfig(getLayoutId(), BR.vm,
                toolViewModel).addBindingParam(BR.vm, toolViewModel)
                .addBindingParam(BR.click, new ToolItemClickHandler());
    }

    @Override
    public void initViewModel() {
        toolViewModel = getFragmentScopeViewModel(ToolViewModel.class);
        navViewModel = getActivityScopeViewModel(AdViewModel.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is tied to the host activity rather than the fragment view, which is why
        // the matching unregister call sits in onDestroy.
        adManager = new LifecycleTracker();
        LifecycleTracker.register(activity, adManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adManager != null) {
            LifecycleTracker.unregister(activity, adManager);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The ad is loaded only when the shared view model's enabled flag is set; otherwise the
        // container is left as it was.
        if (getSharedViewModel().enabled) {
            loadAd();
            refreshAdLayout();
        }
        // Privacy status is read again on every resume, since it can change while another screen
        // is in front, and refreshFlag is reset to false each time.
        toolViewModel.privacyStatus.setValue(new PrivacyManager().getStatus());
        toolViewModel.refreshFlag.setValue(Boolean.FALSE);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets privacy status as soon as the view exists, so the binding has a value before the
        // first onResume sets it again.
        toolViewModel.privacyStatus.setValue(new PrivacyManager().getStatus());
        if (navViewModel != null) {
            // Observers use the view lifecycle owner, so they are dropped when the view is
            // destroyed and added again once for each new view, never piling up.
            navViewModel.navigationType.observe(getViewLifecycleOwner(),
                    s -> navigateToTool(s));
            // The compress tile's picker hands its video back here.
            navViewModel.selectedPath.observe(getViewLifecycleOwner(), this::openCompressDialog);
        }
        QLog.d(TAG, "startup ToolFragment onCreate end");
    }

    private void refreshAdLayout() {
    }

    private void loadAd() {
        // The container is looked up in the activity's view tree, not in this fragment's own view.
        final QNetAdLayout adLayout = activity.findViewById(R.id.ad_container);
        try {
            // With the switch off, nothing is requested: a visible container is hidden and
            // onAdStateChanged(false) is reported before returning.
            boolean adEnabled = AdSwitch.getInstance()
                    .isAdEnabled();
            if (!adEnabled) {
                if (adLayout.getVisibility() == View.VISIBLE) {
                    adLayout.setVisibility(View.GONE);
                }
                onAdStateChanged(false);

                return;
            }

            // Requests the native_02 slot into adLayout, and the listeners below decide the
            // container's visibility once the ad loads, is acted on or is dismissed.
            AdLoader.getInstance()
                    .loadAd(new AdSlot.Builder().setSlotName("native_02")
                            .setContainer(adLayout)
                            .setLoadListener(new AdSlot.LoadListener() {

                                @Override
                                public void onLoaded() {
                                    // The switch is checked again at load time because it can
                                    // change between the request and this callback; if it was
                                    // turned off meanwhile, the loaded ad stays hidden.
                                    boolean adEnabled = AdSwitch.getInstance()
                                            .isAdEnabled();
                                    if (!adEnabled) {
                                        adLayout.setVisibility(View.GONE);
                                        onAdStateChanged(false);
                                    } else {
                                        adLayout.setVisibility(View.VISIBLE);
                                        onAdStateChanged(true);
                                    }
                                }

                                @Override
                                public void onError(int errorCode, String errorMsg) {

                                }
                            }).setInteractionListener(new AdSlot.InteractionListener() {
                                @Override
                                public void onShown() {

                                }

                                @Override
                                public boolean onAction(int code, String msg) {
                                    // Forwards the action message and this fragment's
                                    // LifecycleTracker to the shared AdViewModel, and returning
                                    // true reports the action as handled.
                                    getNavViewModel(ToolFragment.this).handleAdClick(msg, getAdManager(ToolFragment.this));
                                    return true;
                                }

                                @Override
                                public void onClicked() {

                                }

                                @Override
                                public void onDismissed(int code, String msg) {
                                    // A dismissed ad takes its container with it, so the empty
                                    // area does not stay on screen.
                                    adLayout.setVisibility(View.GONE);
                                    onAdStateChanged(false);
                                }

                                @Override
                                public void onFinished() {
                                }
                            }).build());
        } catch (Exception e) {
            // Any exception while setting up the request hides the container and reports the ad as
            // not shown, so a failed load leaves no blank space.
            adLayout.setVisibility(View.GONE);
            onAdStateChanged(false);
            e.printStackTrace();
        }
    }

    public void onAdStateChanged(boolean show) {

    }

    /**
     * The value is cleared to "" before navigating, so when an observer is attached again to a new
     * view and receives the latest value, the request is not handled twice; for example, TYPE_TRIM
     * set elsewhere opens the picker once, and the following "" is ignored by the empty check.
     */
    private void navigateToTool(String type) {
        if (!TextUtils.isEmpty(type)) {
            navViewModel.navigationType.setValue("");
            getNavController().navigate(ToolNavDirections.actionToPicker(type));
        }
    }

    /**
     * Handles a path the same consume-then-clear way as navigateToTool and passes it to
     * compressVideoDialog under the videoPath argument; null or empty paths are ignored.
     */
    private void openCompressDialog(String path) {
        if (!TextUtils.isEmpty(path)) {
            navViewModel.selectedPath.setValue("");
            Bundle args = new Bundle();
            args.putString("videoPath", path);
            getNavController().navigate(R.id.compressVideoDialog, args);
        }
    }

    /**
     * Click proxy bound into the layout. Each tile first checks isFastClick through its guard.
     * Exceptions from navigation are caught and printed so a failed navigate does not crash the
     * tab.
     */
    public class ToolItemClickHandler {
        /**
         * A fast repeat click returns early; otherwise the picker opens with TYPE_TRIM, and this
         * tile method follows the same guard, navigate and catch sequence as the other tile
         * methods below.
         */
        public void onTrimClick() {
            try {
                if (isTrimGuarded(ToolFragment.this)) {
                    return;
                }

                getTrimNav(ToolFragment.this).navigate(ToolNavDirections.actionToPicker("TYPE_TRIM"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void onMergeClick() {
            try {
                if (isMergeGuarded(ToolFragment.this)) {
                    return;
                }

                // Passes TYPE_MERGE to the picker through the same action used by every tile, so
                // only the type string tells the picker which tool it serves.
                getMergeNav(ToolFragment.this).navigate(ToolNavDirections.actionToPicker("TYPE_MERGE"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void onGifClick() {
            try {
                if (isGifGuarded(ToolFragment.this)) {
                    return;
                }

                getGifNav(ToolFragment.this).navigate(ToolNavDirections.actionToPicker("TYPE_GIF"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void onCompressClick() {
            try {
                if (isCompressGuarded(ToolFragment.this)) {
                    return;
                }

                // Opens the picker for compression; the chosen video then returns through
                // selectedPath and openCompressDialog.
                getCompressNav(ToolFragment.this).navigate(ToolNavDirections.actionToPicker("TYPE_COMPRESS"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void onCropClick() {
            try {
                if (isCropGuarded(ToolFragment.this)) {
                    return;
                }

                getCropNav(ToolFragment.this).navigate(ToolNavDirections.actionToPicker("TYPE_CROP"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void onSpeedClick() {
            try {
                if (isSpeedGuarded(ToolFragment.this)) {
                    return;
                }

                getSpeedNav(ToolFragment.this).navigate(ToolNavDirections.actionToPicker("TYPE_SPEED"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void onRotateClick() {
            try {
                if (isRotateGuarded(ToolFragment.this)) {
                    return;
                }

                getRotateNav(ToolFragment.this).navigate(ToolNavDirections.actionToPicker("TYPE_ROTATE"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void onEditClick() {
            try {
                if (isEditGuarded(ToolFragment.this)) {
                    return;
                }

                // Like the text edit tile below, this one passes TYPE_EDIT to the picker.
                getEditNav(ToolFragment.this).navigate(ToolNavDirections.actionToPicker("TYPE_EDIT"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void onTextEditClick() {
            try {
                if (isTextEditGuarded(ToolFragment.this)) {
                    return;
                }

                // This sends the same TYPE_EDIT value as onEditClick.
                getTextEditNav(ToolFragment.this).navigate(ToolNavDirections.actionToPicker("TYPE_EDIT"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void onDelogoClick() {
            try {
                if (isDelogoGuarded(ToolFragment.this)) {
                    return;
                }

                // The log and the KEY_DELOGO report run before navigation inside the same try, so
                // an exception thrown by the report also stops the picker from opening.
                QLog.d(getLogTag(), "delogo 去水印");
                AdConfigManager.getInstance().report(AppComponent.getInstance(), AdConfigManager.KEY_DELOGO);
                getDelogoNav(ToolFragment.this).navigate(ToolNavDirections.actionToPicker("TYPE_DELOGO"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void onWaterClick() {
            try {
                if (isWaterGuarded(ToolFragment.this)) {
                    return;
                }

                getWaterNav(ToolFragment.this).navigate(ToolNavDirections.actionToPicker("TYPE_WATER"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void onAddTextClick() {
            try {
                if (isAddTextGuarded(ToolFragment.this)) {
                    return;
                }

                // Passes TYPE_ADD_TEXT, which differs from the TYPE_EDIT sent by the text edit
                // tile.
                getAddTextNav(ToolFragment.this).navigate(ToolNavDirections.actionToPicker("TYPE_ADD_TEXT"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void onAddMusicClick() {
            try {
                if (isAddMusicGuarded(ToolFragment.this)) {
                    return;
                }

                getAddMusicNav(ToolFragment.this).navigate(ToolNavDirections.actionToPicker("TYPE_ADD_MUSIC"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Runs the fast-click guard outside any try block, unlike the other tile methods.
         */
        public void onVipClick() {
            if (isVipGuarded(ToolFragment.this)) {
                return;
            }

            // Members do not get the join dialog
            boolean isVip = VipInfoManager.getInstance()
                    .getVipInfo().isVip;
            if (isVip) {
                return;
            }

            // Non-members get the join dialog service started with the watermark type, using the
            // fragment's host activity as the context.
            JoinVipDialogService.startDialogService(getHostActivity(ToolFragment.this), JoinVipDialogService.watermarkType);
        }
    }

    /**
     * These static helpers let the inner click handler reach the fragment's members. Every guard
     * returns isFastClick(), and every Nav getter returns the same controller.
     */
    public static boolean isTrimGuarded(ToolFragment fragment) {
        return fragment.isFastClick();
    }

    public static NavController getTrimNav(ToolFragment fragment) {
        return fragment.getNavController();
    }

    public static boolean isTextEditGuarded(ToolFragment fragment) {
        return fragment.isFastClick();
    }

    /**
     * Gives the anonymous ad listener the activity-scoped AdViewModel so that onAction can pass ad
     * clicks on.
     */
    public static AdViewModel getNavViewModel(ToolFragment fragment) {
        return fragment.navViewModel;
    }

    /**
     * Returns the tracker registered in onCreate, which is null only if called before onCreate.
     */
    public static LifecycleTracker getAdManager(ToolFragment fragment) {
        return fragment.adManager;
    }

    public static boolean isMergeGuarded(ToolFragment fragment) {
        return fragment.isFastClick();
    }

    public static NavController getMergeNav(ToolFragment fragment) {
        return fragment.getNavController();
    }

    public static boolean isGifGuarded(ToolFragment fragment) {
        return fragment.isFastClick();
    }

    public static NavController getGifNav(ToolFragment fragment) {
        return fragment.getNavController();
    }

    public static boolean isCompressGuarded(ToolFragment fragment) {
        return fragment.isFastClick();
    }

    public static NavController getCompressNav(ToolFragment fragment) {
        return fragment.getNavController();
    }

    /**
     * Returns the activity field from BaseFragment, which onVipClick needs to start the dialog
     * service.
     */
    public static AppCompatActivity getHostActivity(ToolFragment fragment) {
        return fragment.activity;
    }

    public static boolean isCropGuarded(ToolFragment fragment) {
        return fragment.isFastClick();
    }

    public static NavController getCropNav(ToolFragment fragment) {
        return fragment.getNavController();
    }

    public static boolean isSpeedGuarded(ToolFragment fragment) {
        return fragment.isFastClick();
    }

    public static NavController getSpeedNav(ToolFragment fragment) {
        return fragment.getNavController();
    }

    public static boolean isRotateGuarded(ToolFragment fragment) {
        return fragment.isFastClick();
    }

    public static NavController getRotateNav(ToolFragment fragment) {
        return fragment.getNavController();
    }

    public static boolean isEditGuarded(ToolFragment fragment) {
        return fragment.isFastClick();
    }

    public static NavController getEditNav(ToolFragment fragment) {
        return fragment.getNavController();
    }

    public static boolean isAddTextGuarded(ToolFragment fragment) {
        return fragment.isFastClick();
    }

    /**
     * Used only by onTextEditClick, and like the other Nav getters it returns the fragment's
     * single NavController.
     */
    public static NavController getTextEditNav(ToolFragment fragment) {
        return fragment.getNavController();
    }

    public static boolean isDelogoGuarded(ToolFragment fragment) {
        return fragment.isFastClick();
    }

    public static NavController getDelogoNav(ToolFragment fragment) {
        return fragment.getNavController();
    }

    public static boolean isAddMusicGuarded(ToolFragment fragment) {
        return fragment.isFastClick();
    }

    public static NavController getAddMusicNav(ToolFragment fragment) {
        return fragment.getNavController();
    }

    public static boolean isWaterGuarded(ToolFragment fragment) {
        return fragment.isFastClick();
    }

    public static NavController getWaterNav(ToolFragment fragment) {
        return fragment.getNavController();
    }

    /**
     * Used only by onAddTextClick, which is kept apart from getTextEditNav, the getter used by the
     * text edit tile.
     */
    public static NavController getAddTextNav(ToolFragment fragment) {
        return fragment.getNavController();
    }

    public static boolean isVipGuarded(ToolFragment fragment) {
        return fragment.isFastClick();
    }

    /**
     * Exposes the private TAG so the inner click handler can log delogo clicks under this
     * fragment's tag.
     */
    public static String getLogTag() {
        return TAG;
    }
}
