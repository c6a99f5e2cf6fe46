/*
 * Confirmation dialog with a "never show again" toggle stored as a boolean preference.
 * showIfNeeded reads that flag, opens the dialog only when it is unset and reports whether it did.
 * Confirming calls the listener's onOk and then closes. The toggle flips an in-memory flag, swaps
 * the icon and writes the preference at once, so the choice is kept even when the dialog is closed
 * without confirming.
 */
package app.ui.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.binding.ProfileCardBinding
import app.base.BaseFragment
import com.elreno.cloud.R
import app.util2.PreferenceHelper

class NeverShowDialogFragment(private val listener: ConfirmDialog.OkListener) :
    BaseFragment<ProfileCardBinding>() {

    /**
     * Mirrors the stored preference. initViews loads it, so toggleNeverShow flips the saved value
     * rather than a default.
     */
    private var neverShowChecked = false

    companion object {

        private const val neverShowKey = "is_never_show"

        fun getNeverShowKey(): String {
            return neverShowKey
        }

        fun showIfNeeded(activity: FragmentActivity, listener: ConfirmDialog.OkListener): Boolean {
            // Returns false without showing anything when the flag is true, so the caller can go
            // on directly.
            if (PreferenceHelper.getInstance().getBoolean(getNeverShowKey())) return false
            NeverShowDialogFragment(listener).showAsDialog(activity)
            return true
        }
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun onConfirmClicked(view: View) {
        listener.onOk()
        dismiss()
    }

    private fun onIconClicked(view: View) {
        toggleNeverShow()
    }

    private fun onIconAltClicked(view: View) {
        toggleNeverShow()
    }

    override fun inflateBinding(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        attach: Boolean
    ): ProfileCardBinding {
        return ProfileCardBinding.inflate(inflater!!, container, attach)
    }

    fun toggleNeverShow() {
        neverShowChecked = !neverShowChecked
        // no_show is drawn when the flag is set and yes_show otherwise; initViews uses the same
        // mapping.
        binding.neverShowIcon.setImageResource(if (neverShowChecked) R.drawable.no_show else R.drawable.yes_show)
        PreferenceHelper.getInstance().putBoolean(getNeverShowKey(), neverShowChecked)
    }

    override fun initViews() {
        neverShowChecked = PreferenceHelper.getInstance().getBoolean(getNeverShowKey())
        binding.closeText.setOnClickListener { onCloseClicked(it) }
        binding.confirmText.setOnClickListener { onConfirmClicked(it) }
        binding.neverShowIcon.setImageResource(if (neverShowChecked) R.drawable.no_show else R.drawable.yes_show)
        binding.neverShowIcon.setOnClickListener { onIconClicked(it) }
        // The never-show text toggles the same flag as the icon, which gives a larger tap area.
        binding.neverShowText.setOnClickListener { onIconAltClicked(it) }
    }

    override fun clearViews() {
    }

}
