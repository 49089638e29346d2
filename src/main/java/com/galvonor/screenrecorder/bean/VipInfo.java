/*
 * Carries a VIP status with a title and slogan, and is Parcelable so it can travel in an Intent or
 * Bundle.
 */
package com.galvonor.screenrecorder.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VipInfo implements Parcelable {

    /*
     * 是否是VIP
     * */
    public boolean isVip;
    /*
     * 标题
     * */
    public String title;
    /*
     * 描述或者Slogan
     * */
    public String slogan;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is written as one byte, 1 or 0. The Parcel constructor must read the fields
        // in exactly this order.
        dest.writeByte(this.isVip ? (byte) 1 : (byte) 0);
        dest.writeString(this.title);
        dest.writeString(this.slogan);
    }

    public VipInfo() {
    }

    public VipInfo(Parcel in) {
        // Any nonzero byte reads as true.
        this.isVip = in.readByte() != 0;
        this.title = in.readString();
        this.slogan = in.readString();
    }

    public static final Parcelable.Creator<VipInfo> CREATOR = new Parcelable.Creator<VipInfo>() {
        @Override
        public VipInfo createFromParcel(Parcel source) {
            return new VipInfo(source);
        }

        @Override
        public VipInfo[] newArray(int size) {
            return new VipInfo[size];
        }
    };
}
