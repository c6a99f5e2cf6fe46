package callback;

/**
 * Receives encoded frames: type is the frame kind, data its bytes.
 */
public interface FrameCallback<T> {

    /**
     * Returns nothing, so a receiver cannot refuse or hold back a frame through this call.
     */
    void onData(int type, T data);
}
