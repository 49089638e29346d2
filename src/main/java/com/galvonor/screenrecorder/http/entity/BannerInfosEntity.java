/*
 * Carries three separate lists of BannerInfosBean, each with its own getter and setter. The lists
 * are stored and returned as the same references, so a change made through a returned list shows
 * up in the entity.
 */
package com.galvonor.screenrecorder.http.entity;

import com.galvonor.screenrecorder.http.entity.bean.BannerInfosBean;

import java.util.List;

public class BannerInfosEntity {

    /**
     * Each list stays null until its setter runs, so callers must handle null as well as an empty
     * list.
     */
    private List<BannerInfosBean> banner_01;
    private List<BannerInfosBean> banner_02;
    private List<BannerInfosBean> banner_03;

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
