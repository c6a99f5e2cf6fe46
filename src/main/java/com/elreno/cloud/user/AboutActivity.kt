/*
 * About screen that shows the app logo and a formatted version string, and wires its rows to an
 * update check, the agreement and privacy pages in WebViewActivity, and an external website. The
 * update check goes through a nested ApiObserver that toggles the loading indicator. When the
 * response reports a new version, the observer stores it and asks for confirmation. The
 * ConfirmDialog then calls back onOk, which builds the upgrade dialog from the stored response.
 */
package com.elreno.cloud.user

import android.content.Intent
import android.net.Uri
import android.view.View
import app.binding.DetailBinding
import app.session.AgreementConfig
import app.ui.dialog.ConfirmDialog
import app.util2.DisplayUtils
import app.util2.RxSchedulers
import app.util2.ToastNotifier
import com.elreno.cloud.BaseActivity
import com.elreno.cloud.R
import com.elreno.cloud.activity.WebViewActivity
import com.elreno.cloud.model.UpdateData
import di.ApiClient
import net.sydalor.ApiObserver
import api.ApiService
import app.ui.dialog.UpgradeDialog
import io.reactivex.rxjava3.disposables.Disposable
import image.ImageLoader

class AboutActivity : BaseActivity<DetailBinding>(), ConfirmDialog.OkListener {

    /**
     * Holds the last response that reported a new version. It stays null until such a response
     * arrives, so onOk does nothing before then.
     */
    private var updateData: UpdateData? = null

    override fun initBinding() {
        binding = DetailBinding.inflate(layoutInflater)
    }

    override fun initView() {
        // Set the logo
        ImageLoader.with(this).load(R.drawable.ic_logo).into(binding.avatarImage)

        // Set the version information
        binding.statusText.text = DisplayUtils.formatString(R.string
            .version_format, DisplayUtils.getVersionName(this))

        // Check for new version
        binding.subtitleText.setOnClickListener(this::checkUpdate)

        // Set the cloud related agreements
        setTitle(getString(R.string.about))
        binding.nameText.setOnClickListener(this::openAgreement)
        binding.countText.setOnClickListener(this::openPrivacyPolicy)
        binding.dateText.setOnClickListener(this::openWebsite)
    }

    /**
     * Each tap sends a new request. Results are observed on the main thread because the callback
     * shows dialogs and toasts; the view argument only matches the click-listener signature.
     */
    private fun checkUpdate(view: View) {
        ApiClient.create(ApiService::class.java)
            .getUpdate(2)
            .observeOn(RxSchedulers.mainThread())
            .subscribe(UpdateCheckCallback(this))
    }

    private fun openAgreement(view: View) {
        val url = AgreementConfig.getAgreement()
        val title = getString(R.string.agreement)
        WebViewActivity.openUrlWithTitle(context, url, title)
    }

    private fun openPrivacyPolicy(view: View) {
        val url = AgreementConfig.getPrivacy()
        val title = getString(R.string.privacy_policy)
        WebViewActivity.openUrlWithTitle(context, url, title)
    }

    private fun openWebsite(view: View) {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://www.vendor-site.example/")
            )
        )
    }

    override fun loadData() {

    }

    /**
     * Shows the upgrade dialog for the last update result; it downloads the release.
     */
    override fun onOk() {
        updateData?.let {
            UpgradeDialog(it.info) {}.showAsDialog(this)
        }
    }

    /**
     * Keeps a reference to the activity so it can show and hide the loading indicator and assign
     * updateData directly.
     */
    private class UpdateCheckCallback(private val activity: AboutActivity) : ApiObserver<UpdateData>() {
        override fun onSubscribe(d: Disposable) {
            activity.addDisposable(d)

            // Loading is shown at subscription time, and both onError and onSuccess cancel it, so
            // whichever terminal callback arrives hides it.
            activity.showLoading()
        }

        override fun onError(e: Throwable) {
            activity.cancelLoading()
            // Hides loading first, then passes the error to the ApiObserver default handling.
            super.onError(e)
        }

        override fun onSuccess(t: UpdateData) {
            activity.cancelLoading()
            // Only a response with updateStatus true is kept. The activity is passed as the
            // OkListener, so confirming reaches onOk with this data.
            if(t.updateStatus) {
                activity.updateData = t
                ConfirmDialog(activity.context.getString(R.string.new_version_title), activity).apply {
                    setMessage(this@UpdateCheckCallback.activity.context.getString(R.string.new_version_message))
                }.showAsDialog(activity)
            } else {
                ToastNotifier.show2(activity.context, activity.context.getString(R.string.no_new_version))
            }
        }
    }
}
