/*
 * Wraps a list of TutorialBean. The field is public, so it can be read or replaced without going
 * through the getter and setter.
 */
package com.galvonor.screenrecorder.http.entity;

import com.galvonor.screenrecorder.http.entity.bean.TutorialBean;

import java.util.List;

public class TutorialEntity {

    public List<TutorialBean> list;

    public List<TutorialBean> getList() {
        return list;
    }

    public void setList(List<TutorialBean> list) {
        this.list = list;
    }
}
