/*
 * Contact screen with four entries: two open external links in whatever app handles ACTION_VIEW,
 * one opens SupportActivity, and one shows an ImageDialog. Each handler takes the clicked View
 * only to match the click-listener signature.
 */
package com.elreno.cloud.user

import android.content.Intent
import android.net.Uri
import android.view.View
import app.binding.ActivityContactBinding
import app.ui.dialog.ImageDialog
import com.elreno.cloud.BaseActivity
import com.elreno.cloud.R

class ContactActivity : BaseActivity<ActivityContactBinding>() {

    /**
     * Opened by the statusText entry through openWeComChat.
     */
    private val customerServiceUrl = "https://work.weixin.qq.com/kfid/YOUR_KF_ID"

    override fun initBinding() {
        binding = ActivityContactBinding.inflate(layoutInflater)
    }

    override fun initView() {
        setTitle(getString(R.string.connect_us))

        binding.statusText.setOnClickListener(this::openWeComChat)
        // Unlike the WeCom link, this group link is written inline rather than kept in a field.
        binding.nameText.setOnClickListener(this::openQqGroup)
        binding.valueText.setOnClickListener(this::openSupportPage)
        binding.subtitleText.setOnClickListener(this::showServiceDialog)
    }

    private fun openWeComChat(view: View) {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(customerServiceUrl)
            )
        )
    }

    private fun openQqGroup(view: View) {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://h5.qun.qq.com/s/YOUR_GROUP_ID")
            )
        )
    }

    private fun openSupportPage(view: View) {
        startActivity(Intent(context, SupportActivity::class.java))
    }

    private fun showServiceDialog(view: View) {
        // A new dialog is created on each tap.
        val dialog = ImageDialog()
        dialog.showAsDialog(this)
    }

    override fun loadData() {

    }
}
