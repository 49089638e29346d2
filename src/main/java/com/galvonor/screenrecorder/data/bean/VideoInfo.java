/*
 * Describes one video file for display and selection: path, thumbnail, name, size, resolution,
 * duration and last-modified time. It also keeps two UI flags, one for checked state and one for
 * renaming. An instance is either filled field by field or copied in one step from a VideoSource.
 */
package com.galvonor.screenrecorder.data.bean;

import unnamed.VideoSource;

public class VideoInfo {

    private String path;
    private String thumbUrl;
    private String videoName;
    private long videoSize;
    private String videoResolution;
    private long videoDuration;
    private long lastModified;
    /**
     * Neither constructor sets isCheck or isResetName, so both start false.
     */
    private boolean isCheck;
    private boolean isResetName;

    public VideoInfo() {
    }

    /**
     * Copies the seven descriptive fields once, so later reassignments on the source do not show
     * up here. The source must be non-null, and both flags stay false.
     */
    public VideoInfo(VideoSource source) {
        this.path = source.getPath();
        this.thumbUrl = source.getThumbUrl();
        this.videoName = source.getVideoName();
        this.videoSize = source.getVideoSize();
        this.videoResolution = source.getVideoResolution();
        this.videoDuration = source.getVideoDuration();
        this.lastModified = source.getLastModified();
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

    public boolean isCheck() {
        return isCheck;
    }

    public boolean isResetName() {
        return isResetName;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setResetName(boolean resetName) {
        isResetName = resetName;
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
