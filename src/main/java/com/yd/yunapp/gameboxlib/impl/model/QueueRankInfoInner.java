package com.yd.yunapp.gameboxlib.impl.model;

/**
 * A device's place in the play queue.
 */
public class QueueRankInfoInner {
    public int playQueueCount;
    public long queueRanking;
    public boolean supportPlayQueue;
    public long queueWaitTime;
}
