/*
 * Thin front end over the AuthManager singleton: each request method forwards the caller's context
 * and listener together with the ModelCallback given at construction, and storing an auth code
 * also refreshes the shared session token.
 */
package app.oauth.token;

import android.content.Context;

import com.rich.oauth.callback.ModelCallback;
import com.rich.oauth.core.UIConfigBuild;

public class AuthEntry {
    public ModelCallback callback;

    public void requestPreLogin(Context activity, AuthListeners.LoginListener listener) {
        AuthManager.getInstance().preLogin(activity, callback, listener);
    }

    public void requestLogin(Context activity, AuthListeners.LoginListener listener) {
        AuthManager.getInstance().login(activity, callback, listener);
    }

    public void requestLoginWithUi(Context activity, AuthListeners.LoginListener listener, UIConfigBuild uiConfig) {
        AuthManager.getInstance().loginWithUi(activity, callback, listener, uiConfig);
    }

    public void storeAuthCode(String authCode) {
        AuthManager authManager = AuthManager.getInstance();
        authManager.storage.saveAuthCode(authCode);
        // Runs after the save so the session picks up the token read back from storage, not the
        // value held before the save.
        authManager.session.token = authManager.storage.readToken();
    }

    public AuthEntry(ModelCallback callback) {
        this.callback = callback;
    }


}
