/*
 * Holds five boolean flags with plain getters and setters; the fields are public too, so callers
 * may also read or write them directly, and AppConfigViewModel keeps one shared static instance.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.bean;

public class EvaluateShowPath {
    /**
     * All flags start false, since nothing here sets them apart from the setters or direct field
     * writes.
     */
    public boolean editFinishGoHome;
    public boolean recordFinishPreview;
    public boolean recordFinishBackClick;
    public boolean recordFinishPreviewFinish;
    public boolean twoStartApp;

    public boolean isEditFinishGoHome() {
        return editFinishGoHome;
    }

    public boolean isRecordFinishPreview() {
        return recordFinishPreview;
    }

    public boolean isRecordFinishBackClick() {
        return recordFinishBackClick;
    }

    public boolean isRecordFinishPreviewFinish() {
        return recordFinishPreviewFinish;
    }

    public boolean isTwoStartApp() {
        return twoStartApp;
    }

    /**
     * Setters store the value as given, with no check and no notification, so a change is seen
     * only by reading the getters again.
     */
    public void setEditFinishGoHome(boolean editFinishGoHome) {
        this.editFinishGoHome = editFinishGoHome;
    }

    public void setRecordFinishPreview(boolean recordFinishPreview) {
        this.recordFinishPreview = recordFinishPreview;
    }

    public void setRecordFinishBackClick(boolean recordFinishBackClick) {
        this.recordFinishBackClick = recordFinishBackClick;
    }

    public void setRecordFinishPreviewFinish(boolean recordFinishPreviewFinish) {
        this.recordFinishPreviewFinish = recordFinishPreviewFinish;
    }

    public void setTwoStartApp(boolean twoStartApp) {
        this.twoStartApp = twoStartApp;
    }
}
