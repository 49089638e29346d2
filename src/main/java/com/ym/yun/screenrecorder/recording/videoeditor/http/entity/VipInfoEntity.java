/*
 * Plain holder for a title, a slogan and a VIP flag.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.http.entity;

public class VipInfoEntity {
    public String title;
    public String slogan;
    public boolean isVip;

}
