/*
 * Groups three lists of BannerInfosBean, in banner_01, banner_02 and banner_03, each readable and
 * writable directly or through its getter and setter.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.http.entity;

import com.ym.yun.screenrecorder.recording.videoeditor.http.entity.bean.BannerInfosBean;

import java.util.List;

public class BannerInfosEntity {

    /**
     * Each list stays null until it is set, and setters store the list they are given.
     */
    public List<BannerInfosBean> banner_01;
    public List<BannerInfosBean> banner_02;
    public List<BannerInfosBean> banner_03;

    public List<BannerInfosBean> getBanner_01() {
        return banner_01;
    }

    public List<BannerInfosBean> getBanner_02() {
        return banner_02;
    }

    public List<BannerInfosBean> getBanner_03() {
        return banner_03;
    }

    public void setBanner_01(List<BannerInfosBean> banner_01) {
        this.banner_01 = banner_01;
    }

    public void setBanner_02(List<BannerInfosBean> banner_02) {
        this.banner_02 = banner_02;
    }

    public void setBanner_03(List<BannerInfosBean> banner_03) {
        this.banner_03 = banner_03;
    }
}
