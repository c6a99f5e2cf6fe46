package com.nortetec.play;

/**
 * Result of PlaySdkManager.init: code 0 = the player runtime is ready.
 */
public interface PlayInitListener {
    /**
     * Any code other than 0 means the runtime is not ready.
     */
    void initCallBack(int code, String info);
}
