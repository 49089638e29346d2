/*
 * Plain data holder for the app configuration: version and update text, interval values, upload
 * switches, tracking identifiers and a nested ContentPageConfig holding an icon, link and name.
 * Each field is read and written only through its getter and setter, and unset fields keep Java
 * defaults, so strings and contentPageConfig are null while ints are 0 and booleans false. Two
 * accessor pairs share one version field, and toString prints every field.
 */
package com.pridelor.libbase.http.entity;

public class AppConfigEntity {
    /**
     * Backs both the LastVersion and NewLastVersion accessor pairs, so a value set through either
     * pair is returned by both getters.
     */
    private String newLastVersion;
    private String updateDesc;
    private boolean isForceUpdate;
    private String hidesSwitch;
    private int intervals;
    private int twoStageInterval;
    private int saveInterval;
    private boolean isOpenUploadPic;
    private int uploadMinDur;
    /**
     * Null until set; toString prints it with Object's default toString, because ContentPageConfig
     * does not override it.
     */
    private ContentPageConfig contentPageConfig;
    private String icpCode;
    private boolean unFlow;
    private String creativeId;
    private String requestId;
    private String fromChannel;
    private boolean appStorePlace;
    private String oppoAdId;
    private String advertiserId;
    private String trackId;
    private boolean updateStatus;
    private boolean forceUpdate;//是否强制更新

    public String getAdvertiserId() {
        return advertiserId;
    }

    public ContentPageConfig getContentPageConfig() {
        return contentPageConfig;
    }

    public String getCreativeId() {
        return creativeId;
    }

    public String getFromChannel() {
        return fromChannel;
    }

    public String getHidesSwitch() {
        return hidesSwitch;
    }

    public String getIcpCode() {
        return icpCode;
    }

    public int getIntervals() {
        return intervals;
    }

    /**
     * Same result as getNewLastVersion; both read newLastVersion.
     */
    public String getLastVersion() {
        return newLastVersion;
    }

    public String getNewLastVersion() {
        return newLastVersion;
    }

    public String getOppoAdId() {
        return oppoAdId;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getSaveInterval() {
        return saveInterval;
    }

    public String getTrackId() {
        return trackId;
    }

    public int getTwoStageInterval() {
        return twoStageInterval;
    }

    public String getUpdateDesc() {
        return updateDesc;
    }

    public int getUploadMinDur() {
        return uploadMinDur;
    }

    public boolean isAppStorePlace() {
        return appStorePlace;
    }

    /**
     * Returns the forceUpdate field, the one written by setForceUpdate.
     */
    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public boolean isOpenUploadPic() {
        return isOpenUploadPic;
    }

    public boolean isUnFlow() {
        return unFlow;
    }

    public boolean isUpdateStatus() {
        return updateStatus;
    }

    public void setAdvertiserId(String advertiserId) {
        this.advertiserId = advertiserId;
    }

    public void setAppStorePlace(boolean appStorePlace) {
        this.appStorePlace = appStorePlace;
    }

    public void setContentPageConfig(ContentPageConfig contentPageConfig) {
        this.contentPageConfig = contentPageConfig;
    }

    public void setCreativeId(String creativeId) {
        this.creativeId = creativeId;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setFromChannel(String fromChannel) {
        this.fromChannel = fromChannel;
    }

    public void setHidesSwitch(String hidesSwitch) {
        this.hidesSwitch = hidesSwitch;
    }

    public void setIcpCode(String icpCode) {
        this.icpCode = icpCode;
    }

    public void setIntervals(int intervals) {
        this.intervals = intervals;
    }

    /**
     * Writes the same field as setNewLastVersion, replacing any value set there.
     */
    public void setLastVersion(String newLastVersion) {
        this.newLastVersion = newLastVersion;
    }

    public void setNewLastVersion(String newLastVersion) {
        this.newLastVersion = newLastVersion;
    }

    /**
     * Together with isOpenUploadPic, this exposes the isOpenUploadPic field as a property named
     * openUploadPic.
     */
    public void setOpenUploadPic(boolean openUploadPic) {
        isOpenUploadPic = openUploadPic;
    }

    public void setOppoAdId(String oppoAdId) {
        this.oppoAdId = oppoAdId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setSaveInterval(int saveInterval) {
        this.saveInterval = saveInterval;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public void setTwoStageInterval(int twoStageInterval) {
        this.twoStageInterval = twoStageInterval;
    }

    public void setUnFlow(boolean unFlow) {
        this.unFlow = unFlow;
    }

    public void setUpdateDesc(String updateDesc) {
        this.updateDesc = updateDesc;
    }

    public void setUpdateStatus(boolean updateStatus) {
        this.updateStatus = updateStatus;
    }

    public void setUploadMinDur(int uploadMinDur) {
        this.uploadMinDur = uploadMinDur;
    }

    @Override
    public String toString() {
        // Prints all fields in declaration order, isForceUpdate and forceUpdate as separate
        // entries; a null string prints as 'null' inside the quotes.
        return "AppConfigEntity{" + "newLastVersion='" + newLastVersion + '\'' + ", updateDesc='" + updateDesc + '\'' + ", isForceUpdate=" + isForceUpdate + ", hidesSwitch='" + hidesSwitch + '\'' + ", intervals=" + intervals + ", twoStageInterval=" + twoStageInterval + ", saveInterval=" + saveInterval + ", isOpenUploadPic=" + isOpenUploadPic + ", uploadMinDur=" + uploadMinDur + ", contentPageConfig=" + contentPageConfig + ", icpCode='" + icpCode + '\'' + ", unFlow=" + unFlow + ", creativeId='" + creativeId + '\'' + ", requestId='" + requestId + '\'' + ", fromChannel='" + fromChannel + '\'' + ", appStorePlace=" + appStorePlace + ", oppoAdId='" + oppoAdId + '\'' + ", advertiserId='" + advertiserId + '\'' + ", trackId='" + trackId + '\'' + ", updateStatus=" + updateStatus + ", forceUpdate=" + forceUpdate + '}';
    }

    /**
     * Static nested, so it can be created without an AppConfigEntity instance; its three strings
     * stay null until set.
     */
    public static class ContentPageConfig {
        private String icon;
        private String link;
        private String name;

        public String getIcon() {
            return icon;
        }

        public String getLink() {
            return link;
        }

        public String getName() {
            return name;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
