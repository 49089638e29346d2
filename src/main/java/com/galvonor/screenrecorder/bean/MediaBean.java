package com.galvonor.screenrecorder.bean;

import java.util.Objects;

/** A video picked for a merge: equal by path and duration, so a bean built anew matches the picked one. */
public class MediaBean {
    private final String path;
    private final long duration;

    public MediaBean(String path, long duration) {
        this.path = path;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MediaBean)) return false;
        MediaBean other = (MediaBean) o;
        // Duration is compared first; a null path equals only another null path.
        return duration == other.duration && Objects.equals(path, other.path);
    }

    @Override
    public int hashCode() {
        // This hashes the same two fields that equals compares, so equal beans always give equal
        // hashes.
        return Objects.hash(path, duration);
    }
}
