/*
 * Shows a URL in the WebViewFragment declared in its layout, with an optional title bar. The
 * launchers put the URL and an optional title into extras. initView reads them, shows the title
 * when one was passed, and hands the URL to the fragment's setUrlWithToken. The back key goes to
 * the fragment first, and the activity handles it only when the fragment declines.
 */
package com.elreno.cloud.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import app.binding.IncludeContainerBinding
import app.session.AgreementConfig
import com.elreno.cloud.BaseActivity
import com.elreno.cloud.R
import com.elreno.cloud.fragment.WebViewFragment
import com.elreno.cloud.model.event.RefreshMobileEvent
import di.EventBus

class WebViewActivity : BaseActivity<IncludeContainerBinding>() {
    private var url: String? = null

    /**
     * Assigned in initView; touching it earlier, for example in onBackPressed, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fragment: WebViewFragment

    companion object launcher {
        private val URL_KEY: String = "url"
        private val TITLE_KEY: String = "title"

        fun getUrlKey(): String {
            return URL_KEY
        }

        fun getTitleKey(): String {
            return TITLE_KEY
        }

        fun openUrl(context: Context, url: String) {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra(this.getUrlKey(), url)
            context.startActivity(intent)
        }

        fun openUrlWithTitle(context: Context, url: String, title: String) {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra(this.getUrlKey(), url)
            intent.putExtra(this.getTitleKey(), title)
            context.startActivity(intent)
        }

        /**
         * launch and start are aliases for openUrlWithTitle and openUrl with the same extras.
         */
        fun launch(context: Context, url: String, title: String) = openUrlWithTitle(context, url, title)

        fun start(context: Context, url: String) = openUrl(context, url)
    }

    override fun initBinding() {
        this.binding = IncludeContainerBinding.inflate(this.layoutInflater)
    }

    override fun initView() {
        val fragment = supportFragmentManager.findFragmentById(R.id.list_fragment)
        // This is a non-null cast, so the list_fragment container must hold a WebViewFragment or
        // initView throws.
        this.fragment = fragment as WebViewFragment
        this.url = this.intent.getStringExtra(URL_KEY)
        val title = this.intent.getStringExtra(TITLE_KEY)
        // Without a title extra the title bar keeps its layout visibility; a passed empty title
        // hides it through showTitle.
        if (title != null) {
            this.showTitle(title)
        }
        // Passed as read, so it is null when the activity was started without a URL extra.
        this.fragment.setUrlWithToken(url)
    }

    fun showTitle(title: String) {
        // An empty title hides the included title view; any other text shows it and sets the
        // activity title.
        if (TextUtils.isEmpty(title)) {
            this.binding.content.root.visibility = View.GONE
        } else {
            this.binding.content.root.visibility = View.VISIBLE
            this.setTitle(title)
        }
    }

    override fun onBackPressed() {
        // A true result means the fragment consumed the press, so the activity stays open.
        if (!fragment.handleBackPress()) {
            super.onBackPressed()
        }
    }

    override fun loadData() {

    }

    override fun onPause() {
        super.onPause()

        // Leaving the contract page posts a refresh event so listeners can update mobile-related
        // state; other urls post nothing.
        if (AgreementConfig.contractUrl.equals(url)){
            EventBus.getInstance().post(RefreshMobileEvent())
        }
    }
}
