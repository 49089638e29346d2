/*
 * Parcelable pair of a tag string and a uuid string. writeToParcel writes tag and then uuid, and
 * the Parcel constructor reads them back in that same order. Either field may be null, and
 * writeString and readString carry null across.
 */
package com.pridelor.libbase.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * UUIDBean 是保存 tag 与 uuid 的bean类
 */
public class UUIDBean implements Parcelable {
    public String tag;
    public String uuid;

    public UUIDBean() {
    }

    @Override
    public String toString() {
        return "UUIDBean{" +
                "tag='" + tag + '\'' +
                ", uuid='" + uuid + '\'' +
                '}';
    }

    public static final Creator<UUIDBean> CREATOR = new Creator<UUIDBean>() {
        @Override
        public UUIDBean createFromParcel(Parcel in) {
            return new UUIDBean(in);
        }

        @Override
        public UUIDBean[] newArray(int size) {
            return new UUIDBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tag);
        dest.writeString(this.uuid);
    }

    /**
     * The read order must match writeToParcel exactly; swapping either side would put the tag into
     * uuid and the uuid into tag.
     */
    public UUIDBean(Parcel in) {
        this.tag = in.readString();
        this.uuid = in.readString();
    }
}
