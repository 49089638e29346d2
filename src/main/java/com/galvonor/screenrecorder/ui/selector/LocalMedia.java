/*
 * Holds the metadata of one local media item, such as ids, paths, size, duration and UI flags, as
 * public mutable fields with plain setters and getters, and carries it between Android components
 * as a Parcelable. writeToParcel and the Parcel constructor form one wire format: each field is
 * written and read in the same fixed order, so a new field must go in at the same position in
 * both. DiffCallback lets a RecyclerView ListAdapter judge item identity by id and content change
 * by equals.
 */
package com.galvonor.screenrecorder.ui.selector;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

/**
 * Fields that the chosen constructor leaves unset keep Java defaults, except timestamp, rotation
 * and mediaType, which start at -1.
 */
public class LocalMedia implements Parcelable {


    /**
     * Required by Parcelable; rebuilds items through the Parcel constructor, and Parcel readers
     * such as createTypedArrayList in LocalMediaFolder rely on it.
     */
    public static final Creator<LocalMedia> CREATOR = new Creator<LocalMedia>() {
        @Override
        public LocalMedia createFromParcel(Parcel in) {
            return new LocalMedia(in);
        }

        @Override
        public LocalMedia[] newArray(int size) {
            return new LocalMedia[size];
        }
    };
    /**
     * 媒体资源id
     */
    public long id;
    /**
     * 资源路径
     */
    public String path;

    /**
     * 媒体路径
     */
    public String uri;

    /**
     * 所属相册名
     */
    public String bucketName;

    /**
     * 所属相册名
     */
    public String albumName;
    /**
     * minThumbnailPath
     */
    public String thumbnailPath;
    public String editedPath;
    /**
     * 视频、音频时长
     */
    public long duration;
    /**
     * 是否选中
     */
    public boolean selected;
    /**
     * 是否裁剪
     */
    public boolean cropped;
    /**
     * 位置
     */
    public int position;
    public int count;
    /**
     * 媒体类型
     */
    public String mimeType;
    /**
     * 图片宽
     */
    public int width;
    /**
     * 图片高
     */
    public int height;
    public boolean pinned;
    /**
     * Starts at -1 and keeps that value unless setTimestamp, the twelve-argument constructor or
     * the Parcel constructor sets another.
     */
    public long timestamp = -1;
    /**
     * original real local path
     */
    public String realPath;
    /**
     * 图片名
     */
    public String fileName;
    /**
     * 图片角度
     */
    public int orientation;
    /**
     * 图片旋转角度
     */
    public int rotation = -1;
    public long dateAdded;
    public boolean hidden;

    /**
     * Starts at -1; no constructor sets it, so only setMediaType or a parcel changes it.
     */
    public int mediaType = -1;
    /**
     * 标记图片是否被收藏
     */
    public boolean favorite;
    /**
     * 标记图片是否被锁
     */
    public boolean locked;

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public void setCropped(boolean cropped) {
        this.cropped = cropped;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setRealPath(String realPath) {
        this.realPath = realPath;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public String getEditedPath() {
        return editedPath;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getWidth() {
        return width;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public long getDuration() {
        return duration;
    }

    public String getRealPath() {
        return realPath;
    }

    public int getHeight() {
        return height;
    }

    public long getId() {
        return id;
    }

    /**
     * Falls back to "image/jpeg" when the field is null or empty, so callers never get null here;
     * writeToParcel still writes the raw field, so an empty type stays empty after a round trip
     * and keeps getting the fallback.
     */
    public String getMimeType() {
        return TextUtils.isEmpty(mimeType) ? "image/jpeg" : mimeType;
    }

    public int getCount() {
        return count;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getFileName() {
        return fileName;
    }

    public String getPath() {
        return path;
    }

    public int getPosition() {
        return position;
    }

    public String getUri() {
        return uri;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public int getOrientation() {
        return orientation;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isPinned() {
        return pinned;
    }

    public boolean isCropped() {
        return cropped;
    }

    public LocalMedia() {
    }

    /**
     * Writes every field, including rotation and favorite, which have no accessors here, in the
     * order the Parcel constructor reads them; orientation goes before height, for example, so
     * swapping either side would exchange those two values on read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.path);
        dest.writeString(this.uri);
        dest.writeString(this.bucketName);
        dest.writeString(this.albumName);
        dest.writeString(this.thumbnailPath);
        dest.writeString(this.editedPath);
        dest.writeLong(this.duration);
        // Booleans travel as one byte, 1 or 0, and come back true for any nonzero byte.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeByte(this.cropped ? (byte) 1 : (byte) 0);
        dest.writeInt(this.position);
        dest.writeInt(this.count);
        dest.writeString(this.mimeType);
        dest.writeInt(this.width);
        dest.writeByte(this.pinned ? (byte) 1 : (byte) 0);
        dest.writeInt(this.orientation);
        dest.writeInt(this.height);
        dest.writeLong(this.dateAdded);
        dest.writeByte(this.hidden ? (byte) 1 : (byte) 0);
        dest.writeString(this.realPath);
        dest.writeString(this.fileName);
        dest.writeInt(this.mediaType);
        dest.writeInt(this.rotation);
        dest.writeByte(this.favorite ? (byte) 1 : (byte) 0);
        dest.writeLong(this.timestamp);
        dest.writeByte(this.locked ? (byte) 1 : (byte) 0);

    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setEditedPath(String editedPath) {
        this.editedPath = editedPath;
    }

    /**
     * Sets only path, duration, width and mimeType; id stays 0, so unless setId is called later,
     * DiffCallback treats all items built this way as the same row.
     */
    public LocalMedia(String path, long duration, int width, String mimeType) {
        this.path = path;
        this.duration = duration;
        this.width = width;
        this.mimeType = mimeType;
    }

    /**
     * Same as the twelve-argument form without uri and timestamp, so uri stays null and timestamp
     * stays -1.
     */
    public LocalMedia(long id, String path, String realPath, String fileName, long duration, int width, String mimeType, int orientation, int height, long dateAdded) {
        this.id = id;
        this.path = path;
        this.realPath = realPath;
        this.fileName = fileName;
        this.duration = duration;
        this.width = width;
        this.mimeType = mimeType;
        this.orientation = orientation;
        this.height = height;
        this.dateAdded = dateAdded;
    }

    /**
     * Sets the ten fields of the form above plus uri and timestamp; bucketName, the flags and the
     * rest keep their defaults.
     */
    public LocalMedia(long id, String path, String uri, String realPath, String fileName, long duration, int width, String mimeType, int orientation, int height, long dateAdded, long timestamp) {
        this.id = id;
        this.path = path;
        this.uri = uri;
        this.realPath = realPath;
        this.fileName = fileName;
        this.duration = duration;
        this.width = width;
        this.mimeType = mimeType;
        this.orientation = orientation;
        this.height = height;
        this.dateAdded = dateAdded;
        this.timestamp = timestamp;
    }

    /**
     * Sets path, duration, selected, position, count and width; id stays 0 and mimeType null, so
     * getMimeType returns "image/jpeg" for these items.
     */
    public LocalMedia(String path, long duration, boolean selected, int position, int count, int width) {
        this.path = path;
        this.duration = duration;
        this.selected = selected;
        this.position = position;
        this.count = count;
        this.width = width;
    }

    /**
     * Must read in exactly the order writeToParcel writes; reading a String where an int was
     * written shifts every later field.
     */
    public LocalMedia(Parcel in) {
        this.id = in.readLong();
        this.path = in.readString();
        this.uri = in.readString();
        this.bucketName = in.readString();
        this.albumName = in.readString();
        this.thumbnailPath = in.readString();
        this.editedPath = in.readString();
        this.duration = in.readLong();
        this.selected = in.readByte() != 0;
        this.cropped = in.readByte() != 0;
        this.position = in.readInt();
        this.count = in.readInt();
        this.mimeType = in.readString();
        this.width = in.readInt();
        this.pinned = in.readByte() != 0;
        this.orientation = in.readInt();
        this.height = in.readInt();
        this.dateAdded = in.readLong();
        this.hidden = in.readByte() != 0;
        this.realPath = in.readString();
        this.fileName = in.readString();
        this.mediaType = in.readInt();
        this.rotation = in.readInt();
        this.favorite = in.readByte() != 0;
        this.timestamp = in.readLong();
        this.locked = in.readByte() != 0;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * areItemsTheSame decides whether a row is the same entry, and areContentsTheSame decides
     * whether that row must be rebound.
     */
    public static class DiffCallback extends DiffUtil.ItemCallback<LocalMedia> {
        @Override
        public boolean areItemsTheSame(@NonNull LocalMedia oldItem, @NonNull LocalMedia newItem) {
            // Compares ids only, so two items with the same id, including the default 0, count as
            // the same row.
            return LocalMedia.idOf(oldItem) == LocalMedia.idOf(newItem);
        }

        @Override
        public boolean areContentsTheSame(@NonNull LocalMedia oldItem, @NonNull LocalMedia newItem) {
            // LocalMedia does not override equals, so this is reference identity: a new object
            // with identical fields still counts as changed, and its row is rebound.
            return Objects.equals(oldItem, newItem);
        }
    }

    /**
     * Reads the field directly; a null argument throws NullPointerException.
     */
    public static long idOf(LocalMedia object) {
        return object.id;
    }

}
