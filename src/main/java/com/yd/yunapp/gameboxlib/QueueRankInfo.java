/*
 * A Parcelable carrier for a queue position: the game, the queue ranking and the expected wait
 * time. writeToParcel and the Parcel constructor handle the three fields in the same order.
 * CREATOR is how Android rebuilds instances from a Parcel.
 */
package com.yd.yunapp.gameboxlib;

import android.os.Parcel;
import android.os.Parcelable;

public class QueueRankInfo implements Parcelable {
    public GameInfo gameInfo;
    /**
     * 正在排队的有多少人
     */
    public long queueRanking;
    /**
     * 预计排队等待时间
     */
    public long queueWaitTime;

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("QueueRankInfo{");
        sb.append("gameInfo=").append(gameInfo);
        sb.append(", queueRanking=").append(queueRanking);
        sb.append(", queueWaitTime=").append(queueWaitTime);
        sb.append('}');
        return sb.toString();
    }


    public QueueRankInfo() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor; changing one without the other puts values
        // into the wrong fields on read.
        dest.writeParcelable(this.gameInfo, flags);
        dest.writeLong(this.queueRanking);
        dest.writeLong(this.queueWaitTime);
    }

    protected QueueRankInfo(Parcel in) {
        this.gameInfo = in.readParcelable(GameInfo.class.getClassLoader());
        this.queueRanking = in.readLong();
        this.queueWaitTime = in.readLong();
    }

    public static final Creator<QueueRankInfo> CREATOR = new Creator<QueueRankInfo>() {
        @Override
        public QueueRankInfo createFromParcel(Parcel source) {
            return new QueueRankInfo(source);
        }

        @Override
        public QueueRankInfo[] newArray(int size) {
            return new QueueRankInfo[size];
        }
    };
}
