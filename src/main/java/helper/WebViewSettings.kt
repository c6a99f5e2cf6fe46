package helper

import android.annotation.SuppressLint
import android.webkit.WebSettings
import android.webkit.WebView

/**
 * Settings shared by the app's web pages.
 */
object WebViewSettings {

    /**
     * JavaScript must be on for the JS bridge; DOM storage, file access and a wide viewport are
     * what the H5 pages expect; http content is allowed on https pages.
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun setup(webView: WebView) {
        val settings = webView.settings
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.allowFileAccess = true
        settings.useWideViewPort = true
        // Together with the wide viewport, opens a page zoomed out to the screen's width.
        settings.loadWithOverviewMode = true
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
    }
}
