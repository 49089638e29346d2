/*
 * Holds the latest version of the app, a forced-update flag, an update description, the
 * isOpenUploadPic flag and the int uploadMinDur. The fields are public and can also be reached
 * through getters and setters.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.http.entity;

/**
 * App 最新的版本信息
 */
public class AppConfigEntity {
    public String lastVersion;
    public boolean isForceUpdate;
    public String updateDesc;
    public boolean isOpenUploadPic;
    public int uploadMinDur;

    public void setLastVersion(String lastVersion) {
        this.lastVersion = lastVersion;
    }

    public String getLastVersion() {
        return lastVersion;
    }

    /**
     * The accessor names drop the "is" prefix: setForceUpdate and isForceUpdate act on the field
     * isForceUpdate, and the same holds for the pair for isOpenUploadPic.
     */
    public void setForceUpdate(boolean forceUpdate) {
        isForceUpdate = forceUpdate;
    }

    public boolean isForceUpdate() {
        return isForceUpdate;
    }

    public void setUpdateDesc(String updateDesc) {
        this.updateDesc = updateDesc;
    }

    public String getUpdateDesc() {
        return updateDesc;
    }

    public void setOpenUploadPic(boolean openUploadPic) {
        isOpenUploadPic = openUploadPic;
    }

    public boolean isOpenUploadPic() {
        return isOpenUploadPic;
    }

    public void setUploadMinDur(int uploadMinDur) {
        this.uploadMinDur = uploadMinDur;
    }

    public int getUploadMinDur() {
        return uploadMinDur;
    }
}
