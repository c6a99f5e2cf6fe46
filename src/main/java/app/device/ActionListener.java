package app.device;

/**
 * Result of a session request: content and a code.
 */
public interface ActionListener<T> {
    /**
     * content and code come together in one call; the code's values are set by the session.
     */
    void onResult(T content, int code);
}
