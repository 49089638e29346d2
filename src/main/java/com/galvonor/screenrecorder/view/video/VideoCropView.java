/*
 * Builds the crop editing panel. It inflates its layout, forwards close, confirm, play and preview
 * clicks to a CropListener, and fills a horizontal list with crop ratios taken from two resource
 * arrays. A ratio picked in the list reaches the listener as a string, and setCropRatioType pushes
 * a ratio string back into the list's selection.
 */
package com.galvonor.screenrecorder.view.video;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvonor.screenrecorder.R;

import unnamed.CropRatioAdapter;

public class VideoCropView extends FrameLayout {
    private CropListener listener;
    private CropRatioAdapter cropRatioAdapter;
    private ImageButton playButton;

    public VideoCropView(@NonNull Context context) {
        // Each constructor calls initView directly rather than chaining, so every path inflates
        // the layout exactly once.
        super(context);
        initView(context);
    }

    public VideoCropView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoCropView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_edit_trim, this, true);
        view.findViewById(R.id.ib_editor_close).setOnClickListener(v -> onCloseClicked(v));
        view.findViewById(R.id.ib_editor_yes).setOnClickListener(v -> onConfirmClicked(v));
        playButton = view.findViewById(R.id.ib_editor_play);
        playButton.setOnClickListener(v -> onPlayClicked(v));
        view.findViewById(R.id.tv_video_preview).setOnClickListener(v -> onPreviewClicked(v));
        setupCropRatios(view);
    }

    private void setupCropRatios(View view) {
        // 获取列表View
        RecyclerView cropRatioListView = view.findViewById(R.id.rc_list);
        // 获取裁剪比例的图标
        TypedArray cropIcons = getResources().obtainTypedArray(R.array.array_crop_ratio_ic_item);
        // 只用其长度确定图标数量
        int[] iconResId = getResources().getIntArray(R.array.array_crop_ratio_ic_item);
        // One icon id per array entry, with the free-ratio selector used for any entry that has no
        // resource id.
        int[] iconsResId = new int[iconResId.length];
        for (int i = 0; i < iconResId.length; i++) {
            iconsResId[i] = cropIcons.getResourceId(i, R.drawable.selector_image_crop_ratio_free);
        }
        // The TypedArray must be recycled after the ids are read; they stay valid as plain ints.
        cropIcons.recycle();
        // 初始化适配器
        cropRatioAdapter = new CropRatioAdapter(getContext(), getResources().getStringArray(R.array.array_crop_ratio_text_item), iconsResId);
        // 绑定裁剪比例被选中的监听事件
        bindRatioSelectListener();
        //绑定适配器
        cropRatioListView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        cropRatioListView.setAdapter(cropRatioAdapter);
    }

    private void onCloseClicked(View v) {
        if (listener != null) {
            listener.onClose();
        }
    }

    private void onConfirmClicked(View v) {
        if (listener != null) {
            listener.onConfirm();
        }
    }

    private void onPlayClicked(View v) {
        if (listener != null) {
            // The button's selected state flips only when a listener is set.
            playButton.setSelected(!playButton.isSelected());
            listener.onPlayToggled();
        }
    }

    private void onPreviewClicked(View v) {
        if (listener != null) {
            listener.onPreview();
        }
    }

    /**
     * 裁剪比例被选中时通知监听器
     **/
    private void bindRatioSelectListener() {
        // The adapter passes both ratio and index; only the ratio string goes to the listener.
        cropRatioAdapter.setRatioSelectListener((ratio, index) -> {
            if (listener != null) {
                listener.onCropRatioSelected(ratio);
            }
        });
    }

    public void setCropRatioType(String cropRatioType) {
        if (cropRatioAdapter != null) {
            cropRatioAdapter.selectRatio(cropRatioType);
        }
    }

    public void setListener(CropListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the play button state directly without calling the listener, so outside playback
     * changes can keep the button in step.
     */
    public void setPlaySelect(boolean selected) {
        playButton.setSelected(selected);
    }

    public interface CropListener {
        void onClose();

        void onConfirm();

        void onPlayToggled();

        void onPreview();

        void onCropRatioSelected(String cropRatioType);
    }
}
