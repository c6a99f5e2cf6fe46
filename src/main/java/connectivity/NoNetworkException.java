package connectivity;

import java.io.IOException;

/**
 * Thrown for a request made while the device has no network.
 */
public class NoNetworkException extends IOException {
    public NoNetworkException() {
        // An IOException, so code that handles I/O failures catches it too.
        super("no network");
    }
}
