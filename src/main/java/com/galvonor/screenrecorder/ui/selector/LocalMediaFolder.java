/*
 * Describes one album: its id, name, cover path, image and checked counts, UI flags such as
 * selected, visible and expanded, and the LocalMedia items it holds. It is Parcelable, with the
 * item list nested through each LocalMedia's own parcel format, and writeToParcel and the Parcel
 * constructor must keep one field order.
 */
package com.galvonor.screenrecorder.ui.selector;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片专辑实体
 */
public class LocalMediaFolder implements Parcelable {
    /**
     * 专辑id
     */
    public long id = -1;
    /**
     * 专辑中图片数量
     */
    public int imageNumber;
    /**
     * 专辑选中的图片数量
     */
    public int checkedNumber;
    /**
     * 专辑名
     */
    public String name;
    /**
     * 专辑第一张图片路径
     */
    public String firstImagePath;
    /**
     * 当前选中的专辑
     */
    public boolean selected;
    /**
     * 专辑下标
     */
    public int index = -1;
    public boolean visible;
    /**
     * 专辑数据集合
     */
    public List<LocalMedia> medias = new ArrayList<>();


    public int sortOrder;

    /**
     * 是否展开
     */
    public boolean expanded;

    public long getId() {
        return id;
    }

    public int getCheckedNumber() {
        return checkedNumber;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public LocalMediaFolder() {
    }

    /**
     * Returns the field itself, so adding or removing through the result changes this folder's
     * list.
     */
    public List<LocalMedia> getMedias() {
        return medias;
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public int getImageNumber() {
        return imageNumber;
    }

    public String getName() {
        return name;
    }

    public int getIndex() {
        return index;
    }

    public boolean isVisible() {
        return visible;
    }


    public boolean isSelected() {
        return selected;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setCheckedNumber(int checkedNumber) {
        this.checkedNumber = checkedNumber;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    /**
     * Stores the given reference without copying; a null list is accepted and parcels as null.
     */
    public void setMedias(List<LocalMedia> medias) {
        this.medias = medias;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setImageNumber(int imageNumber) {
        this.imageNumber = imageNumber;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order must match the Parcel constructor; medias sits between visible and sortOrder, so
     * if LocalMedia's write and read ever disagree, sortOrder and expanded are read from the wrong
     * bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.firstImagePath);
        dest.writeInt(this.imageNumber);
        dest.writeInt(this.checkedNumber);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeInt(this.index);
        dest.writeByte(this.visible ? (byte) 1 : (byte) 0);
        // writeTypedList writes the count, or -1 for a null list, then each item through
        // LocalMedia.writeToParcel.
        dest.writeTypedList(this.medias);
        dest.writeInt(this.sortOrder);
        dest.writeByte(this.expanded ? (byte) 1 : (byte) 0);
    }

    public LocalMediaFolder(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.firstImagePath = in.readString();
        this.imageNumber = in.readInt();
        this.checkedNumber = in.readInt();
        this.selected = in.readByte() != 0;
        this.index = in.readInt();
        this.visible = in.readByte() != 0;
        // createTypedArrayList rebuilds the items through LocalMedia.CREATOR into a new ArrayList
        // that replaces the empty default, or returns null if null was written.
        this.medias = in.createTypedArrayList(LocalMedia.CREATOR);
        this.sortOrder = in.readInt();
        this.expanded = in.readByte() != 0;
    }

    /**
     * Required by Parcelable; used whenever a folder is read back from a Parcel or Bundle.
     */
    public static final Creator<LocalMediaFolder> CREATOR = new Creator<LocalMediaFolder>() {
        @Override
        public LocalMediaFolder createFromParcel(Parcel source) {
            return new LocalMediaFolder(source);
        }

        @Override
        public LocalMediaFolder[] newArray(int size) {
            return new LocalMediaFolder[size];
        }
    };
}
