/*
 * Binds the mine screen layout to a MineViewModel and a MineFragment.MineClickHandler. It turns
 * seven LiveData values into text, visibility and image updates, and routes thirteen view clicks
 * to handler methods. Changes are tracked in the mDirtyFlags bitmask: LiveData observers,
 * setViewModel, setHandler and invalidateAll each set a bit and ask for a rebind. executeBindings
 * later takes and clears the mask and recomputes only the views whose mask bits are set. Clicks go
 * through ClickHandler instances built once in the constructor, which call back into
 * _internalCallbackOnClick with a source id that picks the handler method, and eight included
 * view_divider_set bindings are driven alongside for dirty checks, invalidation, lifecycle owner
 * and binding passes.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.imageview.ShapeableImageView;
import com.ym.yun.screenrecorder.recording.videoeditor.R;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.mine.MineFragment;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.mine.MineViewModel;

import unnamed.ClickHandler;
import unnamed.StatusInfo;
import unnamed.ViewBindingAdapters;
import unnamed.ViewImageHelper;

public class MineFragmentBindingImpl extends MineFragmentBinding implements ClickHandler.Callback {

    /**
     * Describes the included layouts. Slot 11 (llContainer) holds eight view_divider_set includes
     * whose bindings land at slots 21 through 28 of the 31-slot array built in the constructor.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have an ID but no binding expression. mapBindings finds csl_top and
     * tv_write_order by ID and stores them at slots 29 and 30.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView tvLabel;
    @NonNull
    public final LinearLayout llContainer;
    /**
     * Included divider bindings, each registered with setContainedBinding in the constructor.
     * mboundView102 belongs with rlItem2 and is hidden together with it when isVip is true.
     */
    @Nullable
    public final ViewDividerSetBinding mboundView101;
    @Nullable
    public final ViewDividerSetBinding mboundView102;
    @Nullable
    public final ViewDividerSetBinding mboundView103;
    @Nullable
    public final ViewDividerSetBinding mboundView104;
    @Nullable
    public final ViewDividerSetBinding mboundView105;
    @Nullable
    public final ViewDividerSetBinding mboundView106;
    @Nullable
    public final ViewDividerSetBinding mboundView107;
    @Nullable
    public final ViewDividerSetBinding mboundView108;
    @NonNull
    public final RelativeLayout rlItem1;
    @NonNull
    public final RelativeLayout rlItem2;
    @NonNull
    public final RelativeLayout rlItem3;
    @NonNull
    public final RelativeLayout rlItem4;
    @NonNull
    public final RelativeLayout rlItem5;
    @NonNull
    public final RelativeLayout rlItem6;
    @NonNull
    public final RelativeLayout rlItem7;
    @NonNull
    public final RelativeLayout rlItem8;
    /**
     * Click listeners, each a ClickHandler carrying a fixed source id assigned in the constructor,
     * which _internalCallbackOnClick switches on; they are built once and attached only in the
     * full-invalidate pass.
     */
    @Nullable
    public final View.OnClickListener mCallback120;
    @Nullable
    public final View.OnClickListener mCallback121;
    @Nullable
    public final View.OnClickListener mCallback122;
    @Nullable
    public final View.OnClickListener mCallback123;
    @Nullable
    public final View.OnClickListener mCallback124;
    @Nullable
    public final View.OnClickListener mCallback125;
    @Nullable
    public final View.OnClickListener mCallback126;
    @Nullable
    public final View.OnClickListener mCallback127;
    @Nullable
    public final View.OnClickListener mCallback128;
    @Nullable
    public final View.OnClickListener mCallback129;
    @Nullable
    public final View.OnClickListener mCallback130;
    @Nullable
    public final View.OnClickListener mCallback131;
    @Nullable
    public final View.OnClickListener mCallback132;
    @NonNull
    public final TextView tvLoginButton;
    @NonNull
    public final ImageView ivAvatar;
    @NonNull
    public final TextView tvHelp;
    /**
     * Pending-change bitmask. Bits 1, 2, 4, 8, 16, 32 and 64 stand for LiveData local ids 0 to 6
     * (loggedIn, vipTitle, vipState, userInfo, vipSlogan, isVip, payEnabled), 128 for the view
     * model, 256 for the handler and 512 for a full invalidate. Starting at -1 sets every bit, and
     * every later read and write happens under synchronized(this).
     */
    public long mDirtyFlags = -1L;

    static {
        // 31 is the total count of binding slots, including the ID-only views at 29 and 30;
        // mapBindings must be called with the same count.
        sIncludes = new ViewDataBinding.IncludedLayouts(31);
        sIncludes.setIncludes(11
                , new String[] {"view_divider_set", "view_divider_set", "view_divider_set", "view_divider_set", "view_divider_set", "view_divider_set", "view_divider_set", "view_divider_set"},
                new int[] {21, 22, 23, 24, 25, 26, 27, 28},
                new int[] {R.layout.view_divider_set, R.layout.view_divider_set, R.layout.view_divider_set, R.layout.view_divider_set, R.layout.view_divider_set, R.layout.view_divider_set, R.layout.view_divider_set, R.layout.view_divider_set});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.csl_top, 29);
        sViewsWithIds.put(R.id.tv_write_order, 30);
    }

    public MineFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns an array indexed by binding slot,
        // which the other constructor casts into typed fields.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }

    public MineFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of LiveData local field ids (0 to 6) used by updateLiveDataRegistration
        // and onFieldChange. The slot indices passed here must match the layout's numbering or the
        // casts fail.
        super(bindingComponent, root, 7
                , (ConstraintLayout) bindings[29]
                , (ConstraintLayout) bindings[6]
                , (ShapeableImageView) bindings[1]
                , (ImageView) bindings[7]
                , (NestedScrollView) bindings[0]
                , (TextView) bindings[2]
                , (TextView) bindings[5]
                , (TextView) bindings[9]
                , (TextView) bindings[8]
                , (TextView) bindings[30]);
        // Bound views carry layout tags that mapBindings uses to find their slots; once a view is
        // captured, its tag is cleared.
        this.userInfoLayout.setTag(null);
        this.avatarImage.setTag(null);
        this.settingsIcon.setTag(null);
        this.tvLabel = (TextView) bindings[10];
        this.tvLabel.setTag(null);
        this.llContainer = (LinearLayout) bindings[11];
        this.llContainer.setTag(null);
        this.mboundView101 = (ViewDividerSetBinding) bindings[21];
        // Linking the included binding makes it part of this binding, so it is rebound along with
        // it.
        this.setContainedBinding(this.mboundView101);
        this.mboundView102 = (ViewDividerSetBinding) bindings[22];
        this.setContainedBinding(this.mboundView102);
        this.mboundView103 = (ViewDividerSetBinding) bindings[23];
        this.setContainedBinding(this.mboundView103);
        this.mboundView104 = (ViewDividerSetBinding) bindings[24];
        this.setContainedBinding(this.mboundView104);
        this.mboundView105 = (ViewDividerSetBinding) bindings[25];
        this.setContainedBinding(this.mboundView105);
        this.mboundView106 = (ViewDividerSetBinding) bindings[26];
        this.setContainedBinding(this.mboundView106);
        this.mboundView107 = (ViewDividerSetBinding) bindings[27];
        this.setContainedBinding(this.mboundView107);
        this.mboundView108 = (ViewDividerSetBinding) bindings[28];
        this.setContainedBinding(this.mboundView108);
        this.rlItem1 = (RelativeLayout) bindings[12];
        this.rlItem1.setTag(null);
        this.rlItem2 = (RelativeLayout) bindings[13];
        this.rlItem2.setTag(null);
        this.rlItem3 = (RelativeLayout) bindings[14];
        this.rlItem3.setTag(null);
        this.rlItem4 = (RelativeLayout) bindings[15];
        this.rlItem4.setTag(null);
        this.rlItem5 = (RelativeLayout) bindings[16];
        this.rlItem5.setTag(null);
        this.rlItem6 = (RelativeLayout) bindings[17];
        this.rlItem6.setTag(null);
        this.rlItem7 = (RelativeLayout) bindings[18];
        this.rlItem7.setTag(null);
        this.rlItem8 = (RelativeLayout) bindings[19];
        this.rlItem8.setTag(null);
        this.tvLoginButton = (TextView) bindings[20];
        this.tvLoginButton.setTag(null);
        this.ivAvatar = (ImageView) bindings[3];
        this.ivAvatar.setTag(null);
        this.tvHelp = (TextView) bindings[4];
        this.tvHelp.setTag(null);
        this.contentScrollView.setTag(null);
        this.nicknameText.setTag(null);
        this.followText.setTag(null);
        this.fansText.setTag(null);
        this.likesText.setTag(null);
        // Ties this binding to the root view so the binding can later be looked up from that view.
        this.setRootTag(root);
        // The source id, not the field name, decides which handler method runs. For example,
        // mCallback120 carries 4, which calls onPayClick, and mCallback125 carries 1, which calls
        // onSettingsClick.
        this.mCallback120 = new ClickHandler(this, 4);
        this.mCallback121 = new ClickHandler(this, 12);
        this.mCallback122 = new ClickHandler(this, 7);
        this.mCallback123 = new ClickHandler(this, 5);
        this.mCallback124 = new ClickHandler(this, 13);
        this.mCallback125 = new ClickHandler(this, 1);
        this.mCallback126 = new ClickHandler(this, 9);
        this.mCallback127 = new ClickHandler(this, 8);
        this.mCallback128 = new ClickHandler(this, 2);
        this.mCallback129 = new ClickHandler(this, 10);
        this.mCallback130 = new ClickHandler(this, 6);
        this.mCallback131 = new ClickHandler(this, 3);
        this.mCallback132 = new ClickHandler(this, 11);
        // Marks everything dirty and schedules the first pass. This must come last so that every
        // field it touches is already assigned.
        this.invalidateAll();
    }

    /**
     * Observer path for local id 0, registered to viewModel.loggedIn. Only fieldId 0 sets bit 1
     * and returns true so a rebind is scheduled; any other field id is ignored.
     */
    private boolean onLoginStatusChanged(MutableLiveData<Boolean> mutableLiveData, int i) {
        switch (i) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Local id 5 (isVip) sets bit 32, which the 0x2a0 mask in executeBindings tests.
     */
    private boolean onSwitchStateChanged(MutableLiveData<Boolean> mutableLiveData, int i) {
        switch (i) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 32L;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Local id 6 (payEnabled) sets bit 64, tested by the 0x2c0 mask that controls userInfoLayout
     * visibility.
     */
    private boolean onAdStateChanged(MutableLiveData<Boolean> mutableLiveData, int i) {
        switch (i) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 64L;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Local id 2 (vipState) sets bit 4, tested by the 0x284 mask for ivAvatar visibility.
     */
    private boolean onFlagChanged(MutableLiveData<Boolean> mutableLiveData, int i) {
        switch (i) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 4L;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Local id 3 (userInfo) sets bit 8; the 0x288 mask then reloads the avatar image and nickname.
     */
    private boolean onUserInfoChanged(MutableLiveData<StatusInfo> mutableLiveData, int i) {
        switch (i) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 8L;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Local id 4 (vipSlogan) sets bit 16, picked up by the 0x290 mask that sets fansText.
     */
    private boolean onNicknameChanged(MutableLiveData<String> mutableLiveData, int i) {
        switch (i) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 16L;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Local id 1 (vipTitle) sets bit 2, picked up by the 0x282 mask that sets likesText.
     */
    private boolean onSubtitleChanged(MutableLiveData<String> mutableLiveData, int i) {
        switch (i) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 2L;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Dispatches a click by the source id its ClickHandler was built with. The handler field is
     * read at click time, so a handler set after binding takes effect without a rebind, and a null
     * handler makes the click a no-op. Several ids share a method: 3 (userInfoLayout) and 4
     * (tvLabel) call onPayClick, 1 (tvHelp) and 7 (rlItem3) call onSettingsClick, and 2
     * (followText) and 13 (tvLoginButton) call onUserCardClick.
     */
    @Override
    public final void _internalCallbackOnClick(final int sourceId, final View callbackArg_0) {
        boolean callbackArg_02;
        MineFragment.MineClickHandler handler;
        switch (sourceId) {
            case 1:
                handler = this.handler;
                callbackArg_02 = handler != null;
                if (callbackArg_02) {
                    handler.onSettingsClick();
                }
                break;
            case 2:
                handler = this.handler;
                callbackArg_02 = handler != null;
                if (callbackArg_02) {
                    handler.onUserCardClick();
                }
                break;
            case 3:
                handler = this.handler;
                callbackArg_02 = handler != null;
                if (callbackArg_02) {
                    handler.onPayClick();
                }
                break;
            case 4:
                handler = this.handler;
                callbackArg_02 = handler != null;
                if (callbackArg_02) {
                    handler.onPayClick();
                }
                break;
            // Ids 5 through 12 belong to rlItem1 through rlItem8 in order.
            case 5:
                handler = this.handler;
                callbackArg_02 = handler != null;
                if (callbackArg_02) {
                    handler.onProductClick();
                }
                break;
            case 6:
                handler = this.handler;
                callbackArg_02 = handler != null;
                if (callbackArg_02) {
                    handler.onOrderClick();
                }
                break;
            case 7:
                handler = this.handler;
                callbackArg_02 = handler != null;
                if (callbackArg_02) {
                    handler.onSettingsClick();
                }
                break;
            case 8:
                handler = this.handler;
                callbackArg_02 = handler != null;
                if (callbackArg_02) {
                    handler.onFaqClick();
                }
                break;
            case 9:
                handler = this.handler;
                callbackArg_02 = handler != null;
                if (callbackArg_02) {
                    handler.onFeedbackClick();
                }
                break;
            case 10:
                handler = this.handler;
                callbackArg_02 = handler != null;
                if (callbackArg_02) {
                    handler.onShareClick();
                }
                break;
            case 11:
                handler = this.handler;
                callbackArg_02 = handler != null;
                if (callbackArg_02) {
                    handler.onQqServiceClick();
                }
                break;
            case 12:
                handler = this.handler;
                callbackArg_02 = handler != null;
                if (callbackArg_02) {
                    handler.onAccountClick();
                }
                break;
            case 13:
                handler = this.handler;
                callbackArg_02 = handler != null;
                if (callbackArg_02) {
                    handler.onUserCardClick();
                }
                break;
            // An id with no matching listener does nothing.
            default:
                break;
        }
    }

    /**
     * Recomputes only the views whose inputs changed. The mask is copied and zeroed under the lock
     * first, so a LiveData change that lands mid-pass sets a fresh bit and is handled by the next
     * pass rather than lost. Every mask includes 0x200 (full invalidate) and 0x80 (new view model)
     * plus one LiveData bit, e.g. 0x281 = 0x200 | 0x80 | 0x1 for loggedIn.
     */
    @Override
    public void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Locals start at defaults. A null view model or a null LiveData value reaches the views
        // as null text or false.
        MineViewModel viewModel = this.viewModel;
        String loginButtonText = null;
        int loggedInVisibility = 0;
        int loggedOutVisibility = 0;
        String viewModelVipTitleGetValue = null;
        boolean viewModelVipStateGetValue = false;
        String userInfoNickname = null;
        String userInfoAvatarUrl = null;
        String viewModelVipSloganGetValue = null;
        boolean viewModelIsVipGetValue = false;
        boolean notVip = false;
        boolean viewModelPayEnabledGetValue = false;
        // 0x2ff covers the seven LiveData bits, the view-model bit and the invalidate bit but not
        // 0x100, so a handler-only change recomputes nothing here.
        if ((0x2ffL & flags) != 0L) {
            if ((flags & 0x281L) != 0L) {
                LiveData<Boolean> viewModelLoggedIn = null;
                if (viewModel != null) {
                    // read viewModel.loggedIn
                    viewModelLoggedIn = viewModel.loggedIn;
                }
                // Registration is redone on each recompute, so when the view model is replaced the
                // observer follows the new LiveData instance.
                this.updateLiveDataRegistration(0, viewModelLoggedIn);
                // safeUnbox turns a null value into false, so until loggedIn holds a value the
                // screen shows the logged-out state.
                boolean viewModelLoggedInGetValue = ViewDataBinding.safeUnbox(viewModelLoggedIn != null ? viewModelLoggedIn.getValue() : null);
                if ((flags & 0x281L) != 0L) {
                    if (viewModelLoggedInGetValue) {
                        flags |= 0x800L;
                        flags |= 0x2000L;
                        flags |= 0x8000L;
                    } else {
                        flags |= 0x400L;
                        flags |= 0x1000L;
                        flags |= 0x4000L;
                    }
                }
                // Example: loggedIn true gives the exit-login text, with avatarImage and
                // nicknameText VISIBLE and followText GONE; false gives the login text and the
                // reverse.
                loginButtonText = this.tvLoginButton.getResources().getString(viewModelLoggedInGetValue ? R.string.text_exit_login : R.string.login);
                loggedInVisibility = viewModelLoggedInGetValue ? View.VISIBLE : View.GONE;
                loggedOutVisibility = viewModelLoggedInGetValue ? View.GONE : View.VISIBLE;
            }
            if ((flags & 0x282L) != 0L) {
                LiveData<String> viewModelVipTitle = null;
                if (viewModel != null) {
                    // read viewModel.vipTitle
                    viewModelVipTitle = viewModel.vipTitle;
                }
                this.updateLiveDataRegistration(1, viewModelVipTitle);
                viewModelVipTitleGetValue = viewModelVipTitle != null ? viewModelVipTitle.getValue() : null;
            }
            if ((flags & 0x284L) != 0L) {
                LiveData<Boolean> viewModelVipState = null;
                if (viewModel != null) {
                    // read viewModel.vipState
                    viewModelVipState = viewModel.vipState;
                }
                this.updateLiveDataRegistration(2, viewModelVipState);
                viewModelVipStateGetValue = ViewDataBinding.safeUnbox(viewModelVipState != null ? viewModelVipState.getValue() : null);
            }
            if ((flags & 0x288L) != 0L) {
                LiveData<StatusInfo> viewModelUserInfo = null;
                if (viewModel != null) {
                    // read viewModel.userInfo
                    viewModelUserInfo = viewModel.userInfo;
                }
                this.updateLiveDataRegistration(3, viewModelUserInfo);
                StatusInfo userInfoGetValue = viewModelUserInfo != null ? viewModelUserInfo.getValue() : null;
                // A null StatusInfo leaves the nickname and avatar URL null, and those nulls are
                // passed on to setText and loadImage.
                if (userInfoGetValue != null) {
                    userInfoNickname = userInfoGetValue.getNickname();
                    userInfoAvatarUrl = userInfoGetValue.getAvatarUrl();
                }
            }
            if ((flags & 0x290L) != 0L) {
                LiveData<String> viewModelVipSlogan = null;
                if (viewModel != null) {
                    // read viewModel.vipSlogan
                    viewModelVipSlogan = viewModel.vipSlogan;
                }
                this.updateLiveDataRegistration(4, viewModelVipSlogan);
                viewModelVipSloganGetValue = viewModelVipSlogan != null ? viewModelVipSlogan.getValue() : null;
            }
            if ((flags & 0x2a0L) != 0L) {
                LiveData<Boolean> viewModelIsVip = null;
                if (viewModel != null) {
                    // read viewModel.isVip
                    viewModelIsVip = viewModel.isVip;
                }
                this.updateLiveDataRegistration(5, viewModelIsVip);
                viewModelIsVipGetValue = ViewDataBinding.safeUnbox(viewModelIsVip != null ? viewModelIsVip.getValue() : null);
                // notVip drives both the rlItem2 row and its divider, so both hide when isVip is
                // true.
                notVip = ViewDataBinding.safeUnbox(!viewModelIsVipGetValue);
            }
            if ((flags & 0x2c0L) != 0L) {
                LiveData<Boolean> viewModelPayEnabled = null;
                if (viewModel != null) {
                    // read viewModel.payEnabled
                    viewModelPayEnabled = viewModel.payEnabled;
                }
                this.updateLiveDataRegistration(6, viewModelPayEnabled);
                viewModelPayEnabledGetValue = ViewDataBinding.safeUnbox(viewModelPayEnabled != null ? viewModelPayEnabled.getValue() : null);
            }
        }
        // Listeners are attached only on a full invalidate, from the constructor or a later
        // invalidateAll. They never need replacing, because each ClickHandler reads the handler
        // field when clicked.
        if ((flags & 0x200L) != 0L) {
            {
                this.userInfoLayout.setOnClickListener(mCallback131);
                this.tvLabel.setOnClickListener(mCallback120);
                this.rlItem1.setOnClickListener(mCallback123);
                this.rlItem2.setOnClickListener(mCallback130);
                this.rlItem3.setOnClickListener(mCallback122);
                this.rlItem4.setOnClickListener(mCallback127);
                this.rlItem5.setOnClickListener(mCallback126);
                this.rlItem6.setOnClickListener(mCallback129);
                this.rlItem7.setOnClickListener(mCallback132);
                this.rlItem8.setOnClickListener(mCallback121);
                this.tvLoginButton.setOnClickListener(mCallback124);
                this.tvHelp.setOnClickListener(mCallback125);
                this.followText.setOnClickListener(mCallback128);
            }
        }
        if ((flags & 0x2c0L) != 0) {
            // payEnabled controls the whole userInfoLayout, which is also the view carrying the
            // onPayClick listener with id 3.
            ViewBindingAdapters.bindVisible(this.userInfoLayout, viewModelPayEnabledGetValue);
        }
        if ((flags & 0x281L) != 0) {
            {
                // The avatar and nickname show only when logged in, and followText only when
                // logged out, so the two groups are never visible together.
                this.avatarImage.setVisibility(loggedInVisibility);
                TextViewBindingAdapter.setText(this.tvLoginButton, loginButtonText);
                this.nicknameText.setVisibility(loggedInVisibility);
                this.followText.setVisibility(loggedOutVisibility);
            }
        }
        if ((flags & 0x288L) != 0) {
            // The avatar image and nickname are updated together from the same StatusInfo
            // snapshot.
            ViewImageHelper.loadImage(this.avatarImage, userInfoAvatarUrl, 0, null);
            TextViewBindingAdapter.setText(this.nicknameText, userInfoNickname);
        }
        if ((flags & 0x2a0L) != 0) {
            {
                ViewBindingAdapters.bindFlag(this.settingsIcon, viewModelIsVipGetValue);
                ViewBindingAdapters.bindVisible(this.mboundView102.getRoot(), notVip);
                ViewBindingAdapters.bindVisible(this.rlItem2, notVip);
            }
        }
        if ((flags & 0x284L) != 0) {
            ViewBindingAdapters.bindVisible(this.ivAvatar, viewModelVipStateGetValue);
        }
        if ((flags & 0x290L) != 0) {
            // fansText shows vipSlogan, and likesText below shows vipTitle.
            TextViewBindingAdapter.setText(this.fansText, viewModelVipSloganGetValue);
        }
        if ((flags & 0x282L) != 0) {
            TextViewBindingAdapter.setText(this.likesText, viewModelVipTitleGetValue);
        }
        // Included divider bindings run on every pass, whatever this binding's mask held, so their
        // own pending changes are applied in the same pass.
        ViewDataBinding.executeBindingsOn(this.mboundView101);
        ViewDataBinding.executeBindingsOn(this.mboundView102);
        ViewDataBinding.executeBindingsOn(this.mboundView103);
        ViewDataBinding.executeBindingsOn(this.mboundView104);
        ViewDataBinding.executeBindingsOn(this.mboundView105);
        ViewDataBinding.executeBindingsOn(this.mboundView106);
        ViewDataBinding.executeBindingsOn(this.mboundView107);
        ViewDataBinding.executeBindingsOn(this.mboundView108);
    }

    /**
     * Reports pending work if this binding's mask is non-zero or any included divider binding has
     * pending work. The lock covers only this binding's own mask.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView101.hasPendingBindings()) {
            return true;
        }
        if (mboundView102.hasPendingBindings()) {
            return true;
        }
        if (mboundView103.hasPendingBindings()) {
            return true;
        }
        if (mboundView104.hasPendingBindings()) {
            return true;
        }
        if (mboundView105.hasPendingBindings()) {
            return true;
        }
        if (mboundView106.hasPendingBindings()) {
            return true;
        }
        if (mboundView107.hasPendingBindings()) {
            return true;
        }
        if (mboundView108.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Assigns 512 rather than ORing it in. That is enough because every mask in executeBindings
     * includes 0x200, so the next pass recomputes all views and reattaches the listeners. Included
     * bindings are invalidated before the rebind is requested.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 512L;
        }
        this.mboundView101.invalidateAll();
        this.mboundView102.invalidateAll();
        this.mboundView103.invalidateAll();
        this.mboundView104.invalidateAll();
        this.mboundView105.invalidateAll();
        this.mboundView106.invalidateAll();
        this.mboundView107.invalidateAll();
        this.mboundView108.invalidateAll();
        this.requestRebind();
    }

    /**
     * Stores the handler and sets bit 256, which no executeBindings block tests, since clicks read
     * the field directly. Property id 2 matches the id setVariable accepts for the handler.
     */
    @Override
    public void setHandler(@Nullable MineFragment.MineClickHandler Handler) {
        this.handler = Handler;
        synchronized (this) {
            this.mDirtyFlags |= 256L;
        }
        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Sets bit 128, which every recompute mask includes, so a new view model re-reads and
     * re-registers all seven LiveData fields on the next pass. Property id 11 matches the id in
     * setVariable.
     */
    @Override
    public void setViewModel(@Nullable MineViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 128L;
        }
        this.notifyPropertyChanged(11);
        super.requestRebind();
    }

    /**
     * Routes a LiveData change by its local id, the index passed to updateLiveDataRegistration.
     * For example, id 1 (vipTitle) goes to onSubtitleChanged and id 5 (isVip) to
     * onSwitchStateChanged. Unknown ids return false and schedule nothing.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onLoginStatusChanged((MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return onSubtitleChanged((MutableLiveData<String>) object, fieldId);
            case 2:
                return onFlagChanged((MutableLiveData<Boolean>) object, fieldId);
            case 3:
                return onUserInfoChanged((MutableLiveData<StatusInfo>) object, fieldId);
            case 4:
                return onNicknameChanged((MutableLiveData<String>) object, fieldId);
            case 5:
                return onSwitchStateChanged((MutableLiveData<Boolean>) object, fieldId);
            case 6:
                return onAdStateChanged((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    /**
     * The owner is passed to each included binding as well, so they observe LiveData under the
     * same lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.mboundView101.setLifecycleOwner(lifecycleOwner);
        this.mboundView102.setLifecycleOwner(lifecycleOwner);
        this.mboundView103.setLifecycleOwner(lifecycleOwner);
        this.mboundView104.setLifecycleOwner(lifecycleOwner);
        this.mboundView105.setLifecycleOwner(lifecycleOwner);
        this.mboundView106.setLifecycleOwner(lifecycleOwner);
        this.mboundView107.setLifecycleOwner(lifecycleOwner);
        this.mboundView108.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Generic entry point that sets a variable by id: 11 sets the view model and 2 sets the
     * handler. Any other id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (11 == variableId) {
            setViewModel((MineViewModel) variable);
        } else if (2 == variableId) {
            setHandler((MineFragment.MineClickHandler) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

}
