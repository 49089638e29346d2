/*
 * Holds one thumbnail in a clip-editing strip: the bitmap, the frame time it was taken at, whether
 * it is a head or tail piece, a loading flag and an optional saved path.
 */
package com.galvonor.screenrecorder.bean;

import android.graphics.Bitmap;

/**
 * 剪辑分段缩略图数据
 */
public class SectionThumbBean {
    private Bitmap iconBitmap; //缩略图
    private long frameIndexTime; //截的是什么帧事件的数据
    private boolean isHeadTail; //是头尾
    private boolean isLoading; //是否正在加载
    private String iconBitmapPath; //缩略图的路径

    /**
     * Sets only the bitmap, the time and the head/tail flag. The path starts null and loading
     * starts false, so callers set those afterwards if they need them.
     */
    public SectionThumbBean(Bitmap iconBitmap, long frameIndexTime,boolean isHeadTail) {
        this.iconBitmap = iconBitmap;
        this.frameIndexTime = frameIndexTime;
        this.isHeadTail = isHeadTail;
    }

    public long getFrameIndexTime() {
        return frameIndexTime;
    }

    public Bitmap getIconBitmap() {
        return iconBitmap;
    }

    public String getIconBitmapPath() {
        return iconBitmapPath;
    }

    public boolean isHeadTail() {
        return isHeadTail;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setFrameIndexTime(long frameIndexTime) {
        this.frameIndexTime = frameIndexTime;
    }

    public void setHeadTail(boolean headTail) {
        isHeadTail = headTail;
    }

    public void setIconBitmap(Bitmap iconBitmap) {
        this.iconBitmap = iconBitmap;
    }

    public void setIconBitmapPath(String iconBitmapPath) {
        this.iconBitmapPath = iconBitmapPath;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }
}
