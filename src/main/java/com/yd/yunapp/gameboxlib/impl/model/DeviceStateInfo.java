/*
 * A Parcelable record of a device's identity and status fields plus an optional Bitmap. getDefault
 * builds an instance with only code, padStatus 1 and a fixed idcAddress set. writeToParcel and the
 * protected Parcel constructor handle all fifteen fields in one fixed order, and CREATOR relies on
 * that order to rebuild instances.
 */
package com.yd.yunapp.gameboxlib.impl.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 设备信息和状态信息
 */
public class DeviceStateInfo implements Parcelable {
    public int id;//设备ID

    public int padStatus;
    public int statusControl;
    public int statusOnline;

    public String code;
    public String deviceCode;
    public String deviceIp;
    public String idcAddress;
    public long expireTime;

    public String catpurePath;
    public String tag1;
    public String tag2;
    public String tag3;
    public String tag4;
    
    public Bitmap baseImg;

    public DeviceStateInfo() {
        super();
    }

    /**
     * All other fields keep their Java defaults: zero for numbers, null for strings and a null
     * bitmap.
     */
    public static DeviceStateInfo getDefault(String code){
        DeviceStateInfo info= new DeviceStateInfo();
        info.idcAddress = "武汉";
        info.padStatus = 1;
        info.code = code;
        return info;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DeviceStateInfo{");
        sb.append("id=").append(id);
        sb.append(", padStatus=").append(padStatus);
        sb.append(", statusControl=").append(statusControl);
        sb.append(", statusOnline=").append(statusOnline);
        // The code field is labelled padCode here, and deviceCode and deviceIp are left out of the
        // text.
        sb.append(", padCode='").append(code).append('\'');
        sb.append(", idcAddress='").append(idcAddress).append('\'');
        sb.append(", expireTime=").append(expireTime);
        sb.append(", catpurePath='").append(catpurePath).append('\'');
        sb.append(", tag1='").append(tag1).append('\'');
        sb.append(", tag2='").append(tag2).append('\'');
        sb.append(", tag3='").append(tag3).append('\'');
        sb.append(", tag4='").append(tag4).append('\'');
        sb.append(", baseImg=").append(baseImg);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is a contract with the Parcel constructor: four ints, four strings, a
        // long, five strings, then the bitmap.
        dest.writeInt(this.id);
        dest.writeInt(this.padStatus);
        dest.writeInt(this.statusControl);
        dest.writeInt(this.statusOnline);
        dest.writeString(this.code);
        dest.writeString(this.deviceCode);
        dest.writeString(this.deviceIp);
        dest.writeString(this.idcAddress);
        dest.writeLong(this.expireTime);
        dest.writeString(this.catpurePath);
        dest.writeString(this.tag1);
        dest.writeString(this.tag2);
        dest.writeString(this.tag3);
        dest.writeString(this.tag4);
        dest.writeParcelable(this.baseImg, flags);
    }

    protected DeviceStateInfo(Parcel in) {
        this.id = in.readInt();
        this.padStatus = in.readInt();
        this.statusControl = in.readInt();
        this.statusOnline = in.readInt();
        this.code = in.readString();
        this.deviceCode = in.readString();
        this.deviceIp = in.readString();
        this.idcAddress = in.readString();
        this.expireTime = in.readLong();
        this.catpurePath = in.readString();
        this.tag1 = in.readString();
        this.tag2 = in.readString();
        this.tag3 = in.readString();
        this.tag4 = in.readString();
        // Bitmap is Parcelable, so it is read with its own class loader, and a null written here
        // reads back as null.
        this.baseImg = in.readParcelable(Bitmap.class.getClassLoader());
    }

    public static final Creator<DeviceStateInfo> CREATOR = new Creator<DeviceStateInfo>() {
        @Override
        public DeviceStateInfo createFromParcel(Parcel source) {
            return new DeviceStateInfo(source);
        }

        @Override
        public DeviceStateInfo[] newArray(int size) {
            return new DeviceStateInfo[size];
        }
    };
}
