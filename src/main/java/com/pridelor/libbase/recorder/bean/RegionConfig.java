package com.pridelor.libbase.recorder.bean;

/**
 * The part of the screen a region recording keeps: the selection's edges in pixels, and as
 * ratios the recorder crops with: left and top are the fractions of the width and height before
 * the region, right and bottom the fractions after it.
 */
public class RegionConfig {
    /**
     * start() records the whole screen while this is false, even if ratios are set.
     */
    private boolean regionEnabled;
    private float left;
    private float top;
    private float right;
    private float bottom;
    /**
     * E.g. on a 1080 px wide screen, a selection from 108 to 864 px gives leftRatio 0.1 and
     * rightRatio 0.2, that is, 216 px after the region.
     */
    private float leftRatio;
    private float topRatio;
    private float rightRatio;
    private float bottomRatio;

    public boolean isRegionEnabled() {
        return regionEnabled;
    }

    public void setRegionEnabled(boolean regionEnabled) {
        this.regionEnabled = regionEnabled;
    }

    public void setLeft(float left) {
        this.left = left;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public void setRight(float right) {
        this.right = right;
    }

    public void setBottom(float bottom) {
        this.bottom = bottom;
    }

    public float getLeftRatio() {
        return leftRatio;
    }

    public void setLeftRatio(float leftRatio) {
        this.leftRatio = leftRatio;
    }

    public float getTopRatio() {
        return topRatio;
    }

    public void setTopRatio(float topRatio) {
        this.topRatio = topRatio;
    }

    public float getRightRatio() {
        return rightRatio;
    }

    public void setRightRatio(float rightRatio) {
        this.rightRatio = rightRatio;
    }

    public float getBottomRatio() {
        return bottomRatio;
    }

    public void setBottomRatio(float bottomRatio) {
        this.bottomRatio = bottomRatio;
    }
}
