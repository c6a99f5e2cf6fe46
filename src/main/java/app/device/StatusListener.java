/*
 * Receives fatal error codes and status codes from a play session.
 */
package app.device;

public interface StatusListener {
    void onFatalError(int errorStatus);
    void onStatus(int status);
}
