package com.yd.yunapp.gameboxlib;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A game as the queue and device records carry it.
 */
public class GameInfo implements Parcelable {
    public int gid;
    public String downloadUrl;
    public String name;
    public String pkgName;
    public String iconUrl;
    public int playCount;
    public int totalTime;
    public int usedTime;
    public int size;

    public GameInfo() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding or moving a field
     * must change both.
     */
    protected GameInfo(Parcel in) {
        gid = in.readInt();
        downloadUrl = in.readString();
        name = in.readString();
        pkgName = in.readString();
        iconUrl = in.readString();
        playCount = in.readInt();
        totalTime = in.readInt();
        usedTime = in.readInt();
        size = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(gid);
        dest.writeString(downloadUrl);
        dest.writeString(name);
        dest.writeString(pkgName);
        dest.writeString(iconUrl);
        dest.writeInt(playCount);
        dest.writeInt(totalTime);
        dest.writeInt(usedTime);
        dest.writeInt(size);
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<GameInfo> CREATOR = new Creator<GameInfo>() {
        @Override
        public GameInfo createFromParcel(Parcel in) {
            return new GameInfo(in);
        }

        @Override
        public GameInfo[] newArray(int size) {
            // Only allocates the array; its slots start as null.
            return new GameInfo[size];
        }
    };
}
