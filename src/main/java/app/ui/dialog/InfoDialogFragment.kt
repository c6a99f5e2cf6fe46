/*
 * Shows a simple text view inside a base fragment and closes itself when that text is tapped.
 * Inflation goes through the generated binding, and there is nothing to release on teardown.
 */
package app.ui.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.SimpleTextBinding
import app.base.BaseFragment

class InfoDialogFragment : BaseFragment<SimpleTextBinding>() {

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    override fun inflateBinding(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        attach: Boolean
    ): SimpleTextBinding {

        return SimpleTextBinding.inflate(inflater!!, container, attach)
    }

    override fun initViews() {
        binding.text.setOnClickListener { onCloseClicked(it) }
    }

    override fun clearViews() {

    }

}
