package socket;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import okhttp3.WebSocket;
import okio.ByteString;

/**
 * Observes a {@link SocketClient} connection: onOpen once, then onMessage and onSocketMessage for
 * each message; onError when the socket fails or closes.
 */
public abstract class SocketObserver implements Observer<SocketClient.SocketEvent> {

    /**
     * The Disposable is not kept, so this observer cannot end the connection. The subscriber must
     * keep the subscription.
     */
    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onNext(SocketClient.SocketEvent event) {
        // SocketClient sends a null message only on open.
        if (event.message == null) {
            onOpen(event.webSocket);
        } else {
            // Both hooks run for every message, onMessage first.
            onMessage(event.message);
            onSocketMessage(event.webSocket, event.message);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        onError();
    }

    /**
     * A normal close ends the same way as a failure, so subclasses cannot tell the two apart.
     */
    @Override
    public void onComplete() {
        onError();
    }

    protected void onOpen(WebSocket webSocket) {
    }

    protected void onMessage(ByteString message) {
    }

    protected void onSocketMessage(WebSocket webSocket, ByteString message) {
    }

    protected void onError() {
    }
}
