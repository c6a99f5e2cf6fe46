/*
 * Exposes three methods to JavaScript in a WebView under interfaceName and forwards each call to a
 * Listener. Each method posts its work to a Handler created on the thread that constructed the
 * bridge, so the listener runs on that thread's looper rather than on the thread that delivered
 * the JavaScript call. Exceptions thrown by the invite and title callbacks are swallowed, but
 * those thrown by the back callback are not.
 */
package app;

import android.os.Handler;
import android.webkit.JavascriptInterface;

public class JsBridge {

    public static String interfaceName="CloudPhone";

    Listener listener;

    public JsBridge(Listener listener){
        this.listener=listener;
        // Handler() binds to the current thread's Looper, so the bridge must be constructed on a
        // thread that has one, normally the main thread.
        handler=new Handler();
    }

    private Handler handler;


    private void notifyInvite(String code){
        try {
            listener.onInvite(code);
        }catch (Exception e){

        }
    }

    private void notifyTitleUpdate(String title){
        try {
            listener.onTitleUpdated(title);
        }catch (Exception e){
        }
    }

    private void notifyBack(){
        listener.onBack();
    }

    public interface Listener{
        void onInvite(String code);

        void onTitleUpdated(String title);

        void onBack();
    }


    @JavascriptInterface
    public final void SendInvite(final String code){
        handler.post(() -> notifyInvite(code));
    }

    @JavascriptInterface
    public final void UpdateTitle(final String title){
        handler.post(() -> notifyTitleUpdate(title));
    }

    @JavascriptInterface
    public final void nativeBack(){
        handler.post(() -> notifyBack());
    }
}
