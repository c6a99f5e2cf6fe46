/*
 * Holds a request outcome: either data with an error listener, or an error alone, with the other
 * side left null; canceled is its only mutable field.
 */
package app.oauth.token;

public class NetworkResult {

    /**
     * Callback interfaces that request code implements to receive success data or a RequestError.
     */
    public interface SuccessCallback
    {
        public void onSuccess(Object data);
    }

    public interface ErrorCallback
    {
        public void onError(RequestError error);
    }

    public final Object data;

    public final RequestError error;

    public boolean canceled = false;

    public final RequestListeners.ErrorListener errorCallback;

    public NetworkResult(RequestError error)
    {
        this.data = null;
        this.errorCallback = null;
        this.error = error;
    }

    public NetworkResult(Object data, RequestListeners.ErrorListener errorCallback)
    {
        this.data = data;
        this.errorCallback = errorCallback;
        this.error = null;
    }

}
