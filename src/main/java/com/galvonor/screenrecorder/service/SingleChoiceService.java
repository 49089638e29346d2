/*
 * Shows a floating single-choice list whose title, subtitle, selected index and items come from
 * the start intent. Each onStartCommand passes those values to SingleChoiceViewModel and removes
 * any overlay still attached. It then inflates a new layout with a fresh adapter and adds it with
 * a width that depends on orientation. Picking an item posts a SingleChoiceEvent carrying the
 * item's title. Picking, the dismiss handler and a configuration change all post WindowEvent code
 * 1 and stop the service.
 */
package com.galvonor.screenrecorder.service;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.libbase.recyclerview.BaseRecyclerAdapter;
import com.galvonor.screenrecorder.BR;
import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.bean.SingleChoiceBean;

import java.util.List;

import unnamed.BaseService;
import unnamed.SingleChoiceEvent;
import com.pridelor.libbase.utils.ScreenUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.WindowEvent;
import unnamed.LayoutToolSingleChoiceBinding;
import unnamed.SingleChoiceViewModel;
import unnamed.WindowUtils;

public class SingleChoiceService extends BaseService {
    private LayoutToolSingleChoiceBinding binding;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    /**
     * Intent extra keys read in onStartCommand. ARG_INDEX defaults to 0, and ARG_ARRAY supplies
     * the string array passed to the view model.
     */
    public static final String ARG_TITLE = "ARGUMENTS_TITLE";
    public static final String ARG_SUB_TITLE = "ARGUMENTS_SUB_TITLE";
    public static final String ARG_INDEX = "ARGUMENTS_INDEX";
    public static final String ARG_ARRAY = "ARGUMENTS_ARRAY";
    private String title;
    private String subTitle;
    /**
     * Filled from ARG_ARRAY; a null intent keeps the array from an earlier start.
     */
    public String[] items;
    private int selectedIndex;
    private boolean isAttached;
    private SingleChoiceViewModel viewModel;

    /**
     * Every close path goes through here, so each close posts the WindowEvent before stopping.
     */
    private void dismissAndStop() {
        EventBus.getDefault().post(new WindowEvent(1));
        stopSelf();
    }

    public static void closeService(SingleChoiceService service) {
        service.dismissAndStop();
    }

    /**
     * A null or empty title leaves the layout's own title text in place. The subtitle view is made
     * visible only when a subtitle is given; otherwise its layout visibility stands.
     */
    private void bindTexts() {
        if (!TextUtils.isEmpty(title)) {
            binding.tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(subTitle)) {
            binding.tvSubTitle.setVisibility(View.VISIBLE);
            binding.tvSubTitle.setText(subTitle);
        }
        binding.contentView.bringToFront();
    }

    /**
     * Width is the real display width minus a margin: 400 dp in landscape, 38 dp otherwise. If
     * dp2px(38) returns 114, a 1080 px wide portrait display gives 966 px. layoutParams must
     * already exist.
     */
    private void updateWidth() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams.width = ScreenUtils.getRealSize(this).x - ScreenUtils.dp2px(400.0F);
        } else {
            layoutParams.width = ScreenUtils.getRealSize(this).x - ScreenUtils.dp2px(38.0F);
        }
    }

    /**
     * Returns a new adapter on every call; onStartCommand binds one to each new layout.
     */
    public ChoiceAdapter createAdapter() {
        return new ChoiceAdapter(this, R.layout.item_single_choice);
    }

    /**
     * A configuration change closes the list like a dismiss, instead of resizing it.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        dismissAndStop();
    }


    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (windowManager != null) {
            if (binding.getRoot().isAttachedToWindow()) {
                windowManager.removeView(binding.getRoot());
                windowManager = null;
            }
        }
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        if (intent != null) {
            title = intent.getStringExtra(ARG_TITLE);
            subTitle = intent.getStringExtra(ARG_SUB_TITLE);
            selectedIndex = intent.getIntExtra(ARG_INDEX, 0);
            items = intent.getStringArrayExtra(ARG_ARRAY);
        }

        LayoutInflater inflater = LayoutInflater.from(this);
        viewModel = getViewModelProvider().get(SingleChoiceViewModel.class);
        viewModel.setData(selectedIndex, items);
        // A second start while the overlay is shown removes the old root first, so only the new
        // layout stays on screen. The old binding is then replaced.
        if (binding != null && windowManager != null && binding.getRoot().isAttachedToWindow()) {
            windowManager.removeView(binding.getRoot());
        }
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_tool_single_choice, null, false);
        binding.setLifecycleOwner(this);
        binding.setVariable(BR.vm, viewModel);
        binding.setVariable(BR.click, new SingleChoiceClickHandler());
        binding.setVariable(BR.adapter, createAdapter());

        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            layoutParams = WindowUtils.createLayoutParams();
            // updateWidth writes into the layoutParams created on the line above.
            updateWidth();
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.windowAnimations = R.style.timingDialogWindowAnim;
            windowManager.addView(binding.getRoot(), layoutParams);
        }

        // Texts are applied to the new binding after its view has been added.
        bindTexts();
        return super.onStartCommand(intent, flags, startId);
    }

    public class ChoiceAdapter extends BaseRecyclerAdapter<SingleChoiceBean, ViewDataBinding> {

        public ChoiceAdapter(Context context, int layoutResId) {
            super(context, layoutResId, new SingleChoiceBean.DiffCallback());
        }

        /**
         * Items are compared by reference, so only the clicked bean is marked selected and every
         * other bean is cleared. The event carries that item's title, and the service closes right
         * after.
         */
        private void onItemClick(SingleChoiceBean item, View view) {
            List<SingleChoiceBean> items = getCurrentList();
            if (!items.isEmpty()) {
                for (SingleChoiceBean bean : items) {
                    if (bean == item) {
                        bean.setSelected(true);
                    } else {
                        bean.setSelected(false);
                    }
                }
            }
            EventBus.getDefault().post(new SingleChoiceEvent(item.getTitle()));
            closeService(SingleChoiceService.this);
        }

        /**
         * The click listener is set on the item's content layout rather than on the whole row.
         * executePendingBindings applies itemSelected at once instead of on the next frame, so a
         * recycled row does not briefly show an old state.
         */
        @Override
        public void onBindItem(ViewDataBinding binding, SingleChoiceBean item, RecyclerView.ViewHolder holder) {
            View itemView = holder.itemView;
            TextView textView = itemView.findViewById(R.id.tv_title);
            ConstraintLayout layout = itemView.findViewById(R.id.layout_content);
            textView.setText(item.getTitle());
            binding.setVariable(BR.itemSelected, item.isSelected());
            layout.setOnClickListener(view -> onItemClick(item, view));
            binding.executePendingBindings();
        }
    }

    /**
     * Bound as the layout's click variable; onDismiss closes the list the same way an item pick
     * does.
     */
    public class SingleChoiceClickHandler {
        public void onDismiss() {
            closeService(SingleChoiceService.this);
        }
    }
}
