/*
 * Holds a subtitle sticker image path with the start and end times of its display window, plus a
 * toString that prints all three fields.
 */
package com.galvonor.screenrecorder.bean;

public class SubtitleStickerBean {
    private String stickerImagePath;
    /**
     * Nothing here checks that the start comes at or before the end, or fixes the time unit.
     */
    private long startTime;
    private long entTime;

    public long getEntTime() {
        return entTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getStickerImagePath() {
        return stickerImagePath;
    }

    public void setEntTime(long entTime) {
        this.entTime = entTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStickerImagePath(String stickerImagePath) {
        this.stickerImagePath = stickerImagePath;
    }

    @Override
    public String toString() {
        return "SubtitleStickerBean{stickerImagePath='" + stickerImagePath + '\'' +
                ", startTime=" + startTime +
                ", entTime=" + entTime +
                '}';
    }
}
