/*
 * Binds the web_page layout, whose root must be a LinearLayout, to its single required WebView;
 * inflate inflates the layout and delegates to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WebPageBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final WebView webView;

    private WebPageBinding(LinearLayout rootView, WebView boundWebView) {
        this.rootView = rootView;
        this.webView = boundWebView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static WebPageBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the layout root itself reaches bind; addView attaches it only
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.web_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WebPageBinding bind(View rootView) {
        int id;
        missingId: {
            id = 2131297116;
            WebView boundWebView = (WebView) ViewBindings.findChildViewById(rootView, id);
            if (boundWebView != null) {
                return new WebPageBinding((LinearLayout) rootView, boundWebView);
            }
            break missingId;
        }
        // Reached only when no view was found under the looked-up ID; the message names that
        // resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
