package socket;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * Opens WebSockets on the app's OkHttp client as an Observable of {@link SocketEvent}s; disposing
 * the subscription closes the socket.
 */
public class SocketClient {
    /**
     * Created eagerly when the class loads.
     */
    private static final SocketClient instance = new SocketClient();

    /**
     * Read when a connect() Observable is subscribed, not when connect() is called. setClient
     * therefore affects only later subscriptions.
     */
    private OkHttpClient client = new OkHttpClient();

    public static SocketClient getInstance() {
        return instance;
    }

    public void setClient(OkHttpClient client) {
        this.client = client;
    }

    public Observable<SocketEvent> connect(String url) {
        // Cold: each subscription opens its own socket.
        return Observable.create(emitter -> {
            Request request = new Request.Builder().url(url).build();
            WebSocket webSocket = client.newWebSocket(request, new WebSocketListener() {
                @Override
                public void onOpen(WebSocket webSocket, Response response) {
                    emitter.onNext(new SocketEvent(webSocket, null));
                }

                @Override
                public void onMessage(WebSocket webSocket, ByteString bytes) {
                    emitter.onNext(new SocketEvent(webSocket, bytes));
                }

                @Override
                public void onMessage(WebSocket webSocket, String text) {
                    // Text frames are turned into UTF-8 bytes, so subscribers handle both frame
                    // kinds the same way.
                    emitter.onNext(new SocketEvent(webSocket, ByteString.encodeUtf8(text)));
                }

                @Override
                public void onClosed(WebSocket webSocket, int code, String reason) {
                    emitter.onComplete();
                }

                @Override
                public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                    // tryOnError drops a failure that arrives after disposal instead of sending it
                    // to RxJava's global error handler.
                    emitter.tryOnError(t);
                }
            });
            // Disposing closes the socket with the normal closure code 1000 and no reason.
            emitter.setCancellable(() -> webSocket.close(1000, null));
        });
    }

    /**
     * An opened socket (message null) or a message received on it.
     */
    public static class SocketEvent {
        /**
         * The message is null only for the open event.
         */
        public final WebSocket webSocket;
        public final ByteString message;

        SocketEvent(WebSocket webSocket, ByteString message) {
            this.webSocket = webSocket;
            this.message = message;
        }
    }
}
