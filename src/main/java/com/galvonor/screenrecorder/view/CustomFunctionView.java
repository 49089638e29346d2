/*
 * Compound view that inflates custom_function_view into itself and passes calls on to its
 * background container, icon and label. Sizes from XML are read before inflation and applied once
 * the children exist, with -1 meaning "not given". Each setter does nothing while its child is
 * null.
 */
package com.galvonor.screenrecorder.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;

import com.galvonor.screenrecorder.R;

public class CustomFunctionView extends LinearLayout {
    private ImageView iconView;
    private FrameLayout bgContainer;
    private TextView textView;

    private int bgSize = -1;
    private int iconSize = -1;
    private float textSize = -1;

    public CustomFunctionView(Context context) {
        this(context, null);
    }

    public CustomFunctionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomFunctionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // readAttributes must run first because initViews applies the sizes it stores.
        readAttributes(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * 读取属性
     *
     * @param context  Android 上下文
     * @param attrs    属性集合
     * @param defStyle 默认Style
     */
    private void readAttributes(Context context, AttributeSet attrs, int defStyle) {
        // defStyle goes in as the default style attribute, with no default style resource.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomFunctionView,
                defStyle, 0);
        // Pixel sizes, rounded by getDimensionPixelSize.
        bgSize = ta.getDimensionPixelSize(R.styleable.CustomFunctionView_bg_size, -1);
        iconSize = ta.getDimensionPixelSize(R.styleable.CustomFunctionView_icon_size, -1);
        textSize = ta.getDimension(R.styleable.CustomFunctionView_function_text_size, -1);
        ta.recycle();
    }

    /**
     * 初始化视图
     *
     * @param context Android 上下文
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.custom_function_view, this);
        bgContainer = findViewById(R.id.fl_video_function_screen_pen);
        iconView = findViewById(R.id.iv_video_function_screen_pen);
        textView = findViewById(R.id.tv_video_function_screen_pen);
        if (bgSize != -1) setBgSize(bgSize);
        if (iconSize != -1) setIconSize(iconSize);
        // textSize is a float from getDimension, so -1 here is -1.0.
        if (textSize != -1) setTextSize(textSize);
    }

    /**
     * Sends the background to the inner container, not this view; before initViews the container
     * is null and the call does nothing.
     */
    @Override
    public void setBackgroundResource(int resource) {
        if (bgContainer != null) {
            bgContainer.setBackgroundResource(resource);
        }
    }

    /**
     * Sets width and height to the same value, making the container square; it edits the params
     * inflation gave it.
     */
    public void setBgSize(int size) {
        if (bgContainer != null) {
            ViewGroup.LayoutParams lp = bgContainer.getLayoutParams();
            lp.width = size;
            lp.height = size;
            bgContainer.setLayoutParams(lp);
        }
    }

    public void setIconSize(int size) {
        if (iconView != null) {
            ViewGroup.LayoutParams lp = iconView.getLayoutParams();
            lp.width = size;
            lp.height = size;
            iconView.setLayoutParams(lp);
        }
    }

    public void setImageAlpha(int alpha) {
        if (iconView != null) {
            iconView.setImageAlpha(alpha);
        }
    }

    /**
     * One color for every state, set as the icon's image tint.
     */
    public void setImageBackgroundTint(int color) {
        if (iconView != null) {
            ColorStateList colorStateList = ColorStateList.valueOf(color);
            ImageViewCompat.setImageTintList(iconView, colorStateList);
        }
    }

    public void setImageResource(int resId) {
        if (iconView != null) {
            iconView.setImageResource(resId);
        }
    }

    public void setText(CharSequence text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    public void setTextColor(int color) {
        if (textView != null) {
            textView.setTextColor(color);
        }
    }

    public void setTextSize(float size) {
        if (textView != null) {
            // Pixel units, matching the value getDimension returns; setTextSizeWithUnit takes
            // other units.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    public void setTextSizeWithUnit(int unit, float size) {
        if (textView != null) {
            textView.setTextSize(unit, size);
        }
    }
}
