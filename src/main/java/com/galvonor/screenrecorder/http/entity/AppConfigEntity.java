/*
 * Holds the app configuration as plain fields with getters and setters, plus a nested
 * ContentPageConfig holding an icon, a name and a link. Nothing here checks or derives values, so
 * each field keeps its Java default (null, 0 or false) until a setter or a mapper fills it.
 */
package com.galvonor.screenrecorder.http.entity;

public class AppConfigEntity {
    /**
     * Stays null until setContentPageConfig runs, so code that calls getContentPageConfig must
     * check for null before reading the icon, name or link.
     */
    private ContentPageConfig contentPageConfig;
    /***
     * 是否需要强制更新
     */
    private boolean isForceUpdate;
    /***
     * 要隐藏的ui功能按钮
     */
    private String hidesSwitch;
    private String icpCode;
    private String updateDesc;
    private String lastVersion;
    /**
     * No unit or range is enforced. Because 0 is both the default and a storable value, an
     * interval that was never set cannot be told apart from one set to zero.
     */
    private int intervals;
    private boolean isOpenUploadPic;
    /**
     * Like intervals, this stays 0 when it is never set, and no minimum or unit is checked.
     */
    private int    uploadMinDur;

    public ContentPageConfig getContentPageConfig() {
        return contentPageConfig;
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

    public String getLastVersion() {
        return lastVersion;
    }

    public String getUpdateDesc() {
        return updateDesc;
    }

    public boolean isForceUpdate() {
        return isForceUpdate;
    }

    public int getUploadMinDur() {
        return uploadMinDur;
    }

    public boolean isOpenUploadPic() {
        return isOpenUploadPic;
    }

    public void setContentPageConfig(ContentPageConfig contentPageConfig) {
        this.contentPageConfig = contentPageConfig;
    }

    /**
     * The boolean accessors drop the "is" prefix that the field name has, so isForceUpdate and
     * setForceUpdate pair up as one property. The same holds for isOpenUploadPic and
     * setOpenUploadPic.
     */
    public void setForceUpdate(boolean forceUpdate) {
        isForceUpdate = forceUpdate;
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

    public void setLastVersion(String lastVersion) {
        this.lastVersion = lastVersion;
    }

    public void setOpenUploadPic(boolean openUploadPic) {
        isOpenUploadPic = openUploadPic;
    }

    public void setUpdateDesc(String updateDesc) {
        this.updateDesc = updateDesc;
    }

    public void setUploadMinDur(int uploadMinDur) {
        this.uploadMinDur = uploadMinDur;
    }




    /**
     * Because the nested class is static, it can be built without an AppConfigEntity instance. All
     * three of its strings start as null.
     */
    public static class ContentPageConfig {
        /***
         * 启动页关于我们图标
         */
        private String icon;
        private String name;
        private String link;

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
