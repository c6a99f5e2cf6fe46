/*
 * Holds one set of video stream settings, turns it into an SWPlayInfo.VideoLevel through
 * toVideoLevel, and carries it between Android components as a Parcelable. The first time either
 * the width or the height getter sees a zero, both sides are filled from a table keyed on
 * resolution. The compression type is forced to 1 or 2 whenever it is read. writeToParcel and the
 * Parcel constructor must move the same thirteen fields in the same order, and raw is not among
 * them. compareTo orders instances by level, highest first.
 */
package com.yd.yunapp.gameboxlib.impl.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.nortetec.play.SWPlayInfo;

import org.json.JSONObject;

public class GameQualityInfo implements Parcelable, Comparable {


    /**
     * Not written to the Parcel, so an instance rebuilt from a Parcel has raw null.
     */
    JSONObject raw;

    // 控制码率分辨率
    int resolutionLevel;
    // 码率分辨率
    int resolution;
    /**
     * The initial values of gop, maxFrameRate, minFrameRate, compressionType and sound hold for
     * both public constructors; the Parcel constructor overwrites them.
     */
    int gop = 50;
    int bitRate;
    // 压缩类型：1 或 2（默认 2，非 1 时按 2 处理）
    int compressionType = 2;

    // 最大下降帧数
    int maxDescentFrame;
    // 最大帧率
    int maxFrameRate = 30;
    // 最小下降帧数
    int minDescentFrame;
    // 最小帧率
    int minFrameRate = 15;
    // 游戏声音 1开启，0关闭
    boolean sound = true;
    // 视频输出宽度
    int width;
    // 视频输出高度
    int height;

    // 客户端记录使用，用于排序
    int level;

    /**
     * Goes through the getters, so the resolution table fills a zero width or height and
     * compression is normalised before the values reach VideoLevel; the last four arguments are
     * always 0.
     */
    public SWPlayInfo.VideoLevel toVideoLevel() {
        return new SWPlayInfo.VideoLevel(getCompressionType(), getWidth(),getHeight(),getMaxFrameRate(),getMinFrameRate(),getBitRate(),getGOP(),0,0,0,0);
    }

    public int getBitRate() {
        return bitRate;
    }

    public int getCompressionType() {
        // Writes the normalised value back, so 0 or 3 becomes 2 and stays 2 in toString and
        // writeToParcel afterwards.
        compressionType = (compressionType == 1) ? 1 : 2;
        return compressionType;
    }

    /**
     * Sets both sides together: resolution 1 gives 432x768, 2 gives 576x1024, 3 gives 720x1280, 4
     * gives 1080x1920, and any other value, 0 included, gives 720x1280. A side set earlier is
     * overwritten; for example, width 0, height 600 and resolution 2 make getWidth return 576 and
     * getHeight then return 1024.
     */
    public void setDefaultWidthHeight() {
        switch (getResolution()) {
            case 1:
                width = 432;
                height = 768;
                break;
            case 2:
                width = 576;
                height = 1024;
                break;
            case 3:
                width = 720;
                height = 1280;
                break;
            case 4:
                width = 1080;
                height = 1920;
                break;
            default:
                width = 720;
                height = 1280;
        }
    }

    /**
     * getGOP and getGop, like setGOP and setGop, read and write the same gop field.
     */
    public int getGOP() {
        return gop;
    }

    public int getGop() {
        return gop;
    }

    public int getHeight() {
        // Zero means unset; the fallback also replaces width, even if width was set.
        if (height == 0) {
            setDefaultWidthHeight();
        }
        return height;
    }

    public int getLevel() {
        return level;
    }

    public int getMaxDescentFrame() {
        return maxDescentFrame;
    }

    public int getMaxFrameRate() {
        return maxFrameRate;
    }

    public int getMinDescentFrame() {
        return minDescentFrame;
    }

    public int getMinFrameRate() {
        return minFrameRate;
    }

    public JSONObject getRaw() {
        return raw;
    }

    public int getResolution() {
        return resolution;
    }

    public int getResolutionLevel() {
        return resolutionLevel;
    }

    public boolean getSound() {
        return sound;
    }

    public int getWidth() {
        if (width == 0) {
            setDefaultWidthHeight();
        }
        return width;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    public void setCompressionType(int compressionType) {
        this.compressionType = compressionType;
    }

    public void setGOP(int GOP) {
        this.gop = GOP;
    }

    public void setGop(int gop) {
        this.gop = gop;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMaxDescentFrame(int maxDescentFrame) {
        this.maxDescentFrame = maxDescentFrame;
    }

    public void setMaxFrameRate(int maxFrameRate) {
        this.maxFrameRate = maxFrameRate;
    }

    public void setMinDescentFrame(int minDescentFrame) {
        this.minDescentFrame = minDescentFrame;
    }

    public void setMinFrameRate(int minFrameRate) {
        this.minFrameRate = minFrameRate;
    }

    public void setRaw(JSONObject raw) {
        this.raw = raw;
    }

    public void setResolution(int resolution) {
        this.resolution = resolution;
    }

    public void setResolutionLevel(int resolutionLevel) {
        this.resolutionLevel = resolutionLevel;
    }

    /**
     * Any nonzero value, such as 2 or -1, turns sound on.
     */
    public void setSound(int sound) {
        if (sound == 0) {
            this.sound = false;
        } else {
            this.sound = true;
        }
    }

    public void setSound(boolean sound) {
        this.sound = sound;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {
        // Shows fields as stored, so width and height may still be 0 and compressionType not yet
        // normalised if their getters have not run.
        return "GameQualityInfo{" +
                "raw=" + raw +
                ", resolutionLevel=" + resolutionLevel +
                ", resolution=" + resolution +
                ", gop=" + gop +
                ", bitRate=" + bitRate +
                ", compressionType=" + compressionType +
                ", maxDescentFrame=" + maxDescentFrame +
                ", maxFrameRate=" + maxFrameRate +
                ", minDescentFrame=" + minDescentFrame +
                ", minFrameRate=" + minFrameRate +
                ", sound=" + sound +
                ", width=" + width +
                ", height=" + height +
                ", level=" + level +
                '}';
    }

    /**
     * The other fields keep their initial values, and a width or height passed as 0 still triggers
     * the resolution fallback on first read.
     */
    public GameQualityInfo(int bitRate, int width, int height) {
        this.bitRate = bitRate;
        this.width = width;
        this.height = height;
    }

    public GameQualityInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor exactly; sound goes as one byte, 1 for
        // on.
        dest.writeInt(this.resolutionLevel);
        dest.writeInt(this.resolution);
        dest.writeInt(this.gop);
        dest.writeInt(this.bitRate);
        dest.writeInt(this.compressionType);
        dest.writeInt(this.maxDescentFrame);
        dest.writeInt(this.maxFrameRate);
        dest.writeInt(this.minDescentFrame);
        dest.writeInt(this.minFrameRate);
        dest.writeByte(this.sound ? (byte) 1 : (byte) 0);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.level);
    }

    protected GameQualityInfo(Parcel in) {
        // Reads in the write order; a field added to one side but not the other shifts every later
        // value.
        this.resolutionLevel = in.readInt();
        this.resolution = in.readInt();
        this.gop = in.readInt();
        this.bitRate = in.readInt();
        this.compressionType = in.readInt();
        this.maxDescentFrame = in.readInt();
        this.maxFrameRate = in.readInt();
        this.minDescentFrame = in.readInt();
        this.minFrameRate = in.readInt();
        this.sound = in.readByte() != 0;
        this.width = in.readInt();
        this.height = in.readInt();
        this.level = in.readInt();
    }

    public static final Creator<GameQualityInfo> CREATOR = new Creator<GameQualityInfo>() {
        @Override
        public GameQualityInfo createFromParcel(Parcel source) {
            return new GameQualityInfo(source);
        }

        @Override
        public GameQualityInfo[] newArray(int size) {
            return new GameQualityInfo[size];
        }
    };

    @Override
    public int compareTo(Object o) {
        // Subtracts this level from the other's, so sorting puts higher levels first: with levels
        // 1 and 3, item 1 compared to item 3 gives 3-1=2, placing it after. A non-GameQualityInfo
        // argument throws ClassCastException.
        return ((GameQualityInfo)o).level-this.level;
    }
}
