package app.ui.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.TwoLabelBinding
import app.session.BaseDialogFragment

class ActionDialog(private val listener: ActionListener) : BaseDialogFragment<TwoLabelBinding>() {


    override fun createBinding(inflater: LayoutInflater?, parent: ViewGroup?,
        attachToParent: Boolean
    ): TwoLabelBinding = TwoLabelBinding.inflate(inflater!!, parent, attachToParent)


    override fun bindViews() {
        binding.primaryLabel.setOnClickListener(::onConfirmClick)
        // Not cancelable, so the confirm label is the only way to close the dialog, and onAction
        // always runs before it closes.
        setCancelable(false)
    }

    override fun initData() {}

    private fun onConfirmClick(v: View) {
        listener.onAction()
        dismissDialog()
    }

}
