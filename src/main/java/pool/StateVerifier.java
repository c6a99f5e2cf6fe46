package pool;

/**
 * Records whether a pooled object is currently released to its pool.
 */
public class StateVerifier {
    /**
     * Volatile, so a value set on one thread is seen by others without locking.
     */
    private volatile boolean isReleased;

    public void setRecycled(boolean isRecycled) {
        this.isReleased = isRecycled;
    }
}
