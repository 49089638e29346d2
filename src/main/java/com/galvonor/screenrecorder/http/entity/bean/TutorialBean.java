/*
 * Holds one tutorial's title, content, cover, video URL and length as strings, with getters,
 * setters and a toString that lists all five in the order they are declared.
 */
package com.galvonor.screenrecorder.http.entity.bean;

public class TutorialBean {

    /**
     * The fields are public as well as having accessors, so writes can bypass the setters. All of
     * them start as null.
     */
    public String title;
    public String content;
    public String videoCover;
    public String videoUrl;
    /**
     * Kept as a string, so no unit or format is parsed or checked here.
     */
    public String longTime;

    public String getContent() {
        return content;
    }

    public String getLongTime() {
        return longTime;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLongTime(String longTime) {
        this.longTime = longTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    public String toString() {
        // A null field prints as null inside the quotes, for example videoCover='null', because
        // string concatenation turns a null reference into that text.
        return "TutorialBean{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", videoCover='" + videoCover + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", longTime='" + longTime + '\'' +
                '}';
    }
}
