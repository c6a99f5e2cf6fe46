package com.nortetec.play;

/**
 * One encoded frame handed from the data source to a decoder.
 */
public class DecoderInputBuffer {
    public byte[] data;

    public DecoderInputBuffer(byte[] data) {
        this.data = data;
    }

    /**
     * A null array and a zero-length array both count as empty.
     */
    public boolean haveData() {
        return data != null && data.length > 0;
    }

    /**
     * Shares other's array instead of copying it.
     */
    public void copyFrom(DecoderInputBuffer other) {
        data = other.data;
    }

    public void reset() {
        data = null;
    }
}
