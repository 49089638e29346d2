/*
 * Holds two VIP status flags plus title and slogan text, and implements Parcelable so the four
 * fields can be written and restored as one value, as VipInfoCache does through MMKV.
 */
package com.pridelor.libbase.libvipinfo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class VipInfoEntity implements Parcelable {
    public boolean isVip;
    public String title;
    public String slogan;
    public boolean member;

    @Override
    public String toString() {
        return "VipInfoEntity{" +
                "isVip=" + isVip +
                ", title='" + title + '\'' +
                ", slogan='" + slogan + '\'' +
                ", member=" + member +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans are stored as bytes 1 or 0, and on read any nonzero byte means true. The write
        // order here must match the read order in the Parcel constructor.
        dest.writeByte((byte) (this.isVip ? 1 : 0));
        dest.writeString(this.title);
        dest.writeString(this.slogan);
        dest.writeByte((byte) (this.member ? 1 : 0));
    }

    public VipInfoEntity() {
    }

    /**
     * Reads isVip, title, slogan and member in the same order writeToParcel writes them; changing
     * the order on only one side would shift every later field.
     */
    public VipInfoEntity(Parcel in) {
        this.isVip = in.readByte() != 0;
        this.title = in.readString();
        this.slogan = in.readString();
        this.member = in.readByte() != 0;
    }

    /**
     * Used by Parcel-based readers such as MMKV's decodeParcelable to rebuild instances through
     * the Parcel constructor.
     */
    public static final Parcelable.Creator<VipInfoEntity> CREATOR = new Parcelable.Creator<VipInfoEntity>() {
        @Override
        public VipInfoEntity createFromParcel(Parcel source) {
            return new VipInfoEntity(source);
        }

        @Override
        public VipInfoEntity[] newArray(int size) {
            return new VipInfoEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
