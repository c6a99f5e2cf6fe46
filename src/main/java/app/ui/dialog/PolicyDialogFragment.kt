/*
 * Consent dialog for the agreement and privacy policy that cannot be cancelled. initViews renders
 * an HTML string resource into the subtitle and replaces each URLSpan with a LinkSpan, so taps
 * open the in-app web view. Agree and decline only notify the listener; neither button dismisses
 * the dialog here.
 */
package app.ui.dialog

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ThreeLabelBinding
import app.session.AgreementConfig
import app.base.BaseFragment
import com.elreno.cloud.R
import com.elreno.cloud.activity.WebViewActivity

class PolicyDialogFragment(private val listener: PolicyListener) :
    BaseFragment<ThreeLabelBinding>() {

    companion object {

        fun buildLinkedText(html: String?, context: Context): CharSequence {
            // The flags-based fromHtml is used only above N (API 25 and up), so API 24 and lower
            // take the single-argument form.
            val clickableHtmlBuilder = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) Html.fromHtml(
                html,
                Html.FROM_HTML_MODE_LEGACY, null, null
            ) else Html.fromHtml(html)
            val text = clickableHtmlBuilder.toString()
            val spannableStringBuilder = SpannableStringBuilder(clickableHtmlBuilder)
            // getSpans returns an array, so replacing spans inside the loop does not disturb the
            // iteration.
            val urls = spannableStringBuilder.getSpans(0, text.length, URLSpan::class.java)
            for (urlSpan in urls) {
                replaceUrlSpan(spannableStringBuilder, urlSpan, context)
            }
            return spannableStringBuilder
        }


        fun replaceUrlSpan(
            clickableHtmlBuilder: SpannableStringBuilder,
            span: URLSpan?,
            context: Context
        ) {
            // Start and end are read before removal, because a removed span no longer has a
            // position. The new span covers the same range.
            val start = clickableHtmlBuilder.getSpanStart(span)
            val end = clickableHtmlBuilder.getSpanEnd(span)
            val linkSpan = LinkSpan(span, context)
            clickableHtmlBuilder.removeSpan(span)
            clickableHtmlBuilder.setSpan(linkSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        class LinkSpan(private val span: URLSpan?, private val context: Context) : ClickableSpan() {
            override fun onClick(view: View) {
                val url = span?.url
                // Only whether the href contains "agreement" matters. That case opens the
                // agreement URL; every other link opens the privacy URL. Both URLs come from
                // AgreementConfig and get a localized title.
                if (url!!.contains("agreement")) {
                    WebViewActivity.launcher.openUrlWithTitle(
                        context,
                        AgreementConfig.getAgreement(),
                        context.getString(R.string.agreement)
                    )
                } else {
                    WebViewActivity.launcher.openUrlWithTitle(
                        context,
                        AgreementConfig.getPrivacy(),
                        context.getString(R.string.privacy_policy)
                    )
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                // This colour and the missing underline apply to every link in the text.
                ds.color = Color.parseColor("#6049DE")
                ds.setUnderlineText(false) //去除超链接的下划线
            }
        }
    }

    private fun onAgreeClicked(view: View) {
        listener.onAgree()
    }

    private fun onDeclineClicked(view: View) {
        listener.onDecline()
    }


    override fun inflateBinding(inflater: LayoutInflater?, container: ViewGroup?, attach: Boolean): ThreeLabelBinding {
        return ThreeLabelBinding.inflate(inflater!!, container, attach)
    }

    override fun initViews() {
        binding.subtitleLabel.text = context?.let {
            buildLinkedText(
                it.getString(R.string.register_view_html),
                it
            )
        }
        // Without LinkMovementMethod, the TextView would not pass taps on to the clickable spans.
        binding.subtitleLabel.movementMethod = LinkMovementMethod.getInstance()
        binding.agreeText.setOnClickListener { onAgreeClicked(it) }
        binding.declineText.setOnClickListener { onDeclineClicked(it) }
        isCancelable = false
    }

    override fun clearViews() {

    }

    interface PolicyListener {
        fun onAgree()
        fun onDecline()
    }
}
