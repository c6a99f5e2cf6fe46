/*
 * Two-option picker dialog. Selecting an option swaps a pair of drawables between the two option
 * images, and confirming hands the chosen index to the listener before closing. Each option can be
 * picked from its image or from its label. When showOptions is false, the images and labels are
 * hidden, leaving only cancel and confirm, so confirm reports the default index 0.
 */
package app.ui.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.DetailPanelBinding
import app.base.BaseFragment
import com.elreno.cloud.R

class OptionPickerFragment(private val listener: OptionListener, private val showOptions: Boolean) :
    BaseFragment<DetailPanelBinding>() {

    private var selectedIndex = 0


    private fun onFirstOptionClicked(view: View) {
        selectOption(0)
    }

    private fun onSecondOptionClicked(view: View) {
        selectOption(1)
    }

    private fun onFirstOptionAltClicked(view: View) {
        selectOption(0)
    }

    private fun onSecondOptionAltClicked(view: View) {
        selectOption(1)
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    private fun onConfirmClicked(view: View) {
        listener.onOptionSelected(selectedIndex)
        dismiss()
    }

    override fun inflateBinding(inflater: LayoutInflater?, container: ViewGroup?, attach: Boolean): DetailPanelBinding {
        return DetailPanelBinding.inflate(inflater!!, container, attach)
    }

    /**
     * Any index other than 0 counts as the second option. For example, selectOption(1) gives icon
     * yes_show and badge no_show, the reverse of index 0.
     */
    fun selectOption(index: Int) {
        selectedIndex = index
        if (index == 0) {
            binding.icon.setImageResource(R.drawable.no_show)
            binding.badge.setImageResource(R.drawable.yes_show)
        } else {
            binding.icon.setImageResource(R.drawable.yes_show)
            binding.badge.setImageResource(R.drawable.no_show)
        }
    }


    override fun initViews() {
        // Applies the drawables for the initial selectedIndex before any listener exists, so the
        // images match the state when shown.
        selectOption(selectedIndex)
        binding.icon.setOnClickListener { onFirstOptionClicked(it) }
        binding.badge.setOnClickListener { onSecondOptionClicked(it) }
        binding.firstOptionLabel.setOnClickListener { onFirstOptionAltClicked(it) }
        binding.secondOptionLabel.setOnClickListener { onSecondOptionAltClicked(it) }
        binding.cancelLabel.setOnClickListener { onCancelClicked(it) }
        binding.confirmLabel.setOnClickListener { onConfirmClicked(it) }
        if(showOptions.not()){
            binding.icon.visibility=View.GONE
            binding.badge.visibility=View.GONE
            binding.firstOptionLabel.visibility=View.GONE
            binding.secondOptionLabel.visibility=View.GONE
        }
    }

    override fun clearViews() {

    }

    interface OptionListener {
        fun onOptionSelected(index: Int)
    }

}
