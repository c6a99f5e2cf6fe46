/*
 * Shows whether the app may post notifications and links to this app's page in the system
 * settings. initView runs again in onResume, so the status text is read afresh when the user
 * returns from that page.
 */
package com.elreno.cloud.user

import androidx.core.app.NotificationManagerCompat
import app.binding.CardBinding
import com.elreno.cloud.BaseActivity
import com.elreno.cloud.R

class SettingActivity : BaseActivity<CardBinding>() {



    override fun initBinding() {
        binding = CardBinding.inflate(layoutInflater)
    }

    override fun loadData() {
    }

    override fun initView() {
        val manager = NotificationManagerCompat.from(context)
        // The footer text is chosen from the current notification permission: space_text when
        // enabled, setting_item_06 when not.
        if (manager.areNotificationsEnabled()) {
            binding.footerView.text = getString(R.string.space_text)
        } else {
            binding.footerView.text = getString(R.string.setting_item_06)
        }
        binding.dividerView.setOnClickListener {
            try {
                // Opens this package's details page in system settings; any exception from
                // startActivity is swallowed, so a missing settings screen just makes the tap do
                // nothing.
                val intent = android.content.Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                val uri = android.net.Uri.fromParts("package", packageName, null)
                intent.setData(uri)
                intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            } catch (e: Exception) {
                // ignore
            }
        }
        setTitle("设置")
    }

    override fun onResume() {
        super.onResume()
        // setOnClickListener replaces the earlier listener, so calling initView on each resume
        // does not stack click handlers.
        initView()
    }


}
