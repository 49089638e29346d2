/*
 * Holds the descriptive fields of one video file as a plain mutable record: path, thumbnail, name,
 * size, resolution, duration and last-modified time. An instance is either filled field by field
 * after the no-argument constructor or copied in one step from a VideoInfoSource. The public
 * fields and the setters write the same state.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.data.bean;

import unnamed.VideoInfoSource;

public class VideoInfo {
    public long lastModified;
    public String path;
    public String thumbUrl;
    public long videoDuration;
    public String videoName;
    public String videoResolution;
    public long videoSize;

    /**
     * Leaves every field at its Java default (null for the three strings, 0 for the three longs)
     * until setters or direct field writes fill it.
     */
    public VideoInfo() {
    }

    /**
     * Copies all seven values once, so later changes to source do not show here; a null source
     * throws NullPointerException at the first getter.
     */
    public VideoInfo(VideoInfoSource source) {
        path = source.getPath();
        thumbUrl = source.getThumbUrl();
        videoName = source.getVideoName();
        videoSize = source.getVideoSize();
        videoResolution = source.getVideoResolution();
        videoDuration = source.getVideoDuration();
        lastModified = source.getLastModified();
    }

    public long getLastModified() {
        return lastModified;
    }

    public String getPath() {
        return path;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getVideoResolution() {
        return videoResolution;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setVideoResolution(String videoResolution) {
        this.videoResolution = videoResolution;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }
}
