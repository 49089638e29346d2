/*
 * Stand-in for AndroidPicker's BaseWheelLayout (io.github.gzu-liyujiang:WheelPicker 4.x, not served
 * by the registry here): a row of wheels. A subclass gives its layout (provideLayoutRes, inflated
 * here unless the subclass already added its views) and its wheels (provideWheelViews); onInit and
 * onAttributeSet run after that, then every wheel reports its selection to onWheelSelected. The
 * look setters apply to all wheels.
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
        super(context, attrs);
        init(context, attrs);
    }

    public BaseWheelLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public BaseWheelLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        int layout = provideLayoutRes();
        if (layout != 0 && getChildCount() == 0) inflate(context, layout, this);
        onInit(context);
        onAttributeSet(context, attrs);
        for (WheelView wheel : provideWheelViews()) wheel.setOnWheelChangedListener(this);
    }

    /** The layout holding the wheels; 0 when the subclass builds them itself. */
    protected abstract int provideLayoutRes();

    protected abstract List<WheelView> provideWheelViews();

    protected void onInit(@NonNull Context context) {
    }

    protected void onAttributeSet(@NonNull Context context, @Nullable AttributeSet attrs) {
    }

    @Override
    public void onWheelSelected(WheelView view, int position) {
    }

    public void setVisibleItemCount(int count) {
        for (WheelView w : provideWheelViews()) w.setVisibleItemCount(count);
    }

    public void setItemSpace(int space) {
        for (WheelView w : provideWheelViews()) w.setItemSpace(space);
    }

    public void setCyclicEnabled(boolean enabled) {
        for (WheelView w : provideWheelViews()) w.setCyclicEnabled(enabled);
    }

    public void setCurvedEnabled(boolean enabled) {
        for (WheelView w : provideWheelViews()) w.setCurvedEnabled(enabled);
    }

    public void setCurvedMaxAngle(int angle) {
        for (WheelView w : provideWheelViews()) w.setCurvedMaxAngle(angle);
    }

    public void setAtmosphericEnabled(boolean enabled) {
        for (WheelView w : provideWheelViews()) w.setAtmosphericEnabled(enabled);
    }

    public void setIndicatorEnabled(boolean enabled) {
        for (WheelView w : provideWheelViews()) w.setIndicatorEnabled(enabled);
    }

    public void setCurtainEnabled(boolean enabled) {
        for (WheelView w : provideWheelViews()) w.setCurtainEnabled(enabled);
    }

    public void setCurtainColor(int color) {
        for (WheelView w : provideWheelViews()) w.setCurtainColor(color);
    }

    public void setCurtainRadius(float radius) {
        for (WheelView w : provideWheelViews()) w.setCurtainRadius(radius);
    }
}
