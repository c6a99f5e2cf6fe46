package app.player;

/**
 * Told on every video message the stream receives.
 */
public interface PlayerCallback {

    /**
     * Called for every video message, not only the first one.
     */
    void start();
}
