/*
 * Stand-in for AndroidPicker (com.github.gzu-liyujiang:WheelPicker / WheelView, not served by the
 * registry here): a row of wheels. A subclass names its layout and its wheels; the layout\n * passes its settings on to every wheel and is told when one of them settles.
 */
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.gzuliyujiang.wheelview.contract.OnWheelChangedListener;
import com.github.gzuliyujiang.wheelview.widget.WheelView;

import java.util.List;

public abstract class BaseWheelLayout extends LinearLayout implements OnWheelChangedListener {
    public BaseWheelLayout(Context context) {
        this(context, null);
    }

    public BaseWheelLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseWheelLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public BaseWheelLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setOrientation(HORIZONTAL);
        int layout = provideLayoutRes();
        // a subclass may inflate its own layout (through its binding) while naming it
        if (layout != 0 && getChildCount() == 0) {
            inflate(context, layout, this);
        }
        onInit(context);
        for (WheelView wheel : provideWheelViews()) {
            wheel.setOnWheelChangedListener(this);
        }
        onAttributeSet(context, attrs);
    }

    public abstract int provideLayoutRes();

    public abstract List<WheelView> provideWheelViews();

    public void onInit(@NonNull Context context) {
    }

    public void onAttributeSet(@NonNull Context context, @Nullable AttributeSet attrs) {
    }

    @Override
    public void onWheelSelected(WheelView view, int position) {
    }

    public void setVisibleItemCount(int count) {
        for (WheelView wheel : provideWheelViews()) {
            wheel.setVisibleItemCount(count);
        }
    }

    public void setCyclicEnabled(boolean enabled) {
        for (WheelView wheel : provideWheelViews()) {
            wheel.setCyclicEnabled(enabled);
        }
    }

    public void setCurtainEnabled(boolean enabled) {
        for (WheelView wheel : provideWheelViews()) {
            wheel.setCurtainEnabled(enabled);
        }
    }

    public void setCurtainColor(int color) {
        for (WheelView wheel : provideWheelViews()) {
            wheel.setCurtainColor(color);
        }
    }

    public void setCurtainRadius(float radius) {
        for (WheelView wheel : provideWheelViews()) {
            wheel.setCurtainRadius(radius);
        }
    }

    /** This stand-in draws its wheels flat. */
    public void setCurvedEnabled(boolean enabled) {
    }

    /** This stand-in draws its wheels flat. */
    public void setCurvedMaxAngle(int angle) {
    }

    /** The rows of this stand-in's wheels share the wheel's height evenly. */
    public void setItemSpace(int space) {
    }

    /** This stand-in draws no indicator lines, only the curtain. */
    public void setIndicatorEnabled(boolean enabled) {
    }

    /** This stand-in always fades the rows off the selected one. */
    public void setAtmosphericEnabled(boolean enabled) {
    }
}
