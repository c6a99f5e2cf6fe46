/*
 * Click handler that closes the owning LoginPage, first stopping its WebView from loading.
 */
package app.oauth.token;

import android.view.View;

public class ClosePageClickListener
        implements View.OnClickListener {
    public final LoginPage owner;

    public ClosePageClickListener(LoginPage owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        this.owner.webView.stopLoading();
        this.owner.close();
    }
}
