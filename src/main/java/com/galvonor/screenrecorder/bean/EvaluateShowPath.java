/*
 * A plain holder for five independent boolean flags, each marking one way a recording or editing
 * session ended or that the app was started again. Every flag starts false and has only a getter
 * and a setter.
 */
package com.galvonor.screenrecorder.bean;

/**
 * Fields are plain and unsynchronized, so callers that share one instance across threads must
 * order their own reads and writes.
 */
public class EvaluateShowPath {

    private boolean editFinishGoHome; //: 点击编辑完成之后点击完成的情况
    private boolean recordFinishBackClick; //： 点击后退结束录制的情况
    private boolean recordFinishPreview; //： 点击预览结束录制的情况
    private boolean recordFinishPreviewFinish; //： 点击录制完成结束录制的情况
    private boolean twoStartApp; //： 点击来两次以上的情况

    public boolean isEditFinishGoHome() {
        return editFinishGoHome;
    }

    public boolean isRecordFinishBackClick() {
        return recordFinishBackClick;
    }

    public boolean isRecordFinishPreview() {
        return recordFinishPreview;
    }

    public boolean isRecordFinishPreviewFinish() {
        return recordFinishPreviewFinish;
    }

    public boolean isTwoStartApp() {
        return twoStartApp;
    }

    /**
     * Each setter only stores its value and never touches another flag, so several flags can be
     * true at once.
     */
    public void setEditFinishGoHome(boolean editFinishGoHome) {
        this.editFinishGoHome = editFinishGoHome;
    }

    public void setRecordFinishBackClick(boolean recordFinishBackClick) {
        this.recordFinishBackClick = recordFinishBackClick;
    }

    public void setRecordFinishPreview(boolean recordFinishPreview) {
        this.recordFinishPreview = recordFinishPreview;
    }

    public void setRecordFinishPreviewFinish(boolean recordFinishPreviewFinish) {
        this.recordFinishPreviewFinish = recordFinishPreviewFinish;
    }

    public void setTwoStartApp(boolean twoStartApp) {
        this.twoStartApp = twoStartApp;
    }
}
