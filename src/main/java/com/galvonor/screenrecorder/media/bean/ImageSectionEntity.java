/*
 * Represents one entry of a date-sectioned image list. A header entry carries a formatted date
 * label in time, while an item entry carries an ImageBean and leaves time null. Equality, hashing
 * and sorting all rely on that split. compareTo orders entries newest first while keeping each
 * header ahead of the items of its own date.
 */
package com.galvonor.screenrecorder.media.bean;

import android.os.Build;

import androidx.annotation.RequiresApi;

import com.pridelor.libbase.utils.DateFormatUtils;

import com.chad.library.adapter.base.entity.JSectionEntity;

public class ImageSectionEntity extends JSectionEntity implements Comparable<ImageSectionEntity> {
    private long date;
    private ImageBean imageBean;
    private boolean isHeader;
    private String time;
    private boolean isCheck;

    public ImageSectionEntity(long date, boolean isHeader) {
        this.date = date;
        this.isHeader = isHeader;
        this.time =DateFormatUtils.formatDate(date);
    }

    public ImageSectionEntity(long date, ImageBean imageBean) {
        this.date = date;
        this.imageBean = imageBean;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ImageSectionEntity)) return false;
        ImageSectionEntity that = (ImageSectionEntity) o;
        // Headers match by their label and items by their ImageBean. ImageBean does not override
        // equals, so two items are equal only when they share the same bean object.
        return this.getTime() == null ? this.getImageBean().equals(that.getImageBean()) : this.getTime().equals(that.getTime());
    }

    public ImageBean getImageBean() {
        return imageBean;
    }

    public String getTime() {
        return time;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public int hashCode() {
        // Follows the same header-or-item split as equals, so equal entries hash alike.
        return time == null ? getImageBean().hashCode() : time.hashCode();
    }

    public boolean isCheck() {
        return isCheck;
    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public void setImageBean(ImageBean imageBean) {
        this.imageBean = imageBean;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public int compareTo(ImageSectionEntity other) {
        long compareDate = date - other.date;

        // An item whose date formats to the other entry's header label always sorts after that
        // header, even when the item is newer. For example, an item compared with the header of
        // its own day returns 1.
        if (other.isHeader && !isHeader) {
            String myItemLabel =DateFormatUtils.formatDate(date);
            if (myItemLabel != null && myItemLabel.equals(other.time)) {
                return 1;
            }
        }

        if (isHeader && !other.isHeader) {
            String otherItemLabel =DateFormatUtils.formatDate(other.date);
            // The mirror case: a header always sorts before an item of its own date. Only entries
            // that are not paired this way fall through to the plain newest-first comparison of
            // dates.
            if (otherItemLabel != null && otherItemLabel.equals(time)) {
                return -1;
            }
        }

        if (compareDate > 0) { // this > other
            return -1;
        } else if (compareDate == 0) { // this == other
            return 0;
        } else {
            return 1; // this < other
        }
    }
}
