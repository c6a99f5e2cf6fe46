package app.device;

/**
 * Seconds left of the session.
 */
public interface CountdownListener {
    /**
     * Called with whole seconds remaining in the session.
     */
    void onCountdown(int secondsLeft);
}
