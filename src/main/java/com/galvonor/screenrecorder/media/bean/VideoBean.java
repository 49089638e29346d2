/*
 * Holds metadata for one local video file, filled through public fields or setters. compareTo
 * orders videos by lastModified from newest to oldest, so sorting a list of them puts the most
 * recently changed file first. No other field takes part in the ordering.
 */
package com.galvonor.screenrecorder.media.bean;

public class VideoBean implements Comparable<VideoBean> {
    /**
     * 本地视频路径
     */
    public String path;
    // 视频缩略图的url
    public String thumbUrl;
    /**
     * 视频名称
     */
    public String name;
    /**
     * 视频的大小
     */
    public long size;
    /**
     * 视频分辨率
     */
    public String resolution;
    /**
     * 视频时长
     */
    public long duration = 0;

    /**
     * 视频拍摄角度
     */
    public String rotation;

    /**
     * 修改时间
     */
    public long lastModified;

    /**
     * Returns 0 until setDuration is called, since the field starts at 0.
     */
    public long getDuration() {
        return duration;
    }

    public long getLastModified() {
        return lastModified;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getResolution() {
        return resolution;
    }

    public String getRotation() {
        return rotation;
    }

    public long getSize() {
        return size;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setRotation(String rotation) {
        this.rotation = rotation;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    @Override
    public String toString() {
        // Builds a readable dump for logging; rotation is not included in the text.
        return "VideoBean{" +
                "path='" + path + '\'' +
                ", thumbUrl='" + thumbUrl + '\'' +
                ", name='" + name + '\'' +
                ", size=" + size +
                ", resolution='" + resolution + '\'' +
                ", duration=" + duration +
                ", lastModified=" + lastModified +
                '}';
    }


    @Override
    public int compareTo(VideoBean other) {
        // The sign of the timestamp difference decides the order. With 2000 here and 1000 in other
        // the difference is 1000, so -1 is returned and this video sorts first. Equal timestamps
        // give 0, so such videos keep their relative order under a stable sort.
        long compareDate = getLastModified() - other.getLastModified();
        if (compareDate > 0) { // this > other
            return -1;
        } else if (compareDate == 0) { // this == other
            return 0;
        } else {
            return 1; // this < other
        }
    }

}
