/*
 * Records the path of a file moved to the recycle bin and when it was put there, in a Serializable
 * form.
 */
package com.galvonor.screenrecorder.bean;

import java.io.Serializable;

/**
 * 回收站数据 bean
 */
public class RecyclerBinBean implements Serializable {

    private String path;
    /**
     * Defaults to creation time in epoch milliseconds unless a setter replaces it.
     */
    private long recyclerTime = System.currentTimeMillis();

    public String getPath() {
        return path;
    }

    public long getRecyclerTime() {
        return recyclerTime;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setRecyclerTime(long recyclerTime) {
        this.recyclerTime = recyclerTime;
    }
}
