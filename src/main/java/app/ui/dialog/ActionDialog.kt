package app.ui.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.TwoLabelBinding
import app.base.BaseFragment

class ActionDialog(private val listener: ConfirmDialog.OkListener) : BaseFragment<TwoLabelBinding>() {


    override fun inflateBinding(inflater: LayoutInflater?, parent: ViewGroup?,
        attachToParent: Boolean
    ): TwoLabelBinding = TwoLabelBinding.inflate(inflater!!, parent, attachToParent)


    override fun initViews() {
        binding.primaryLabel.setOnClickListener(::onConfirmClick)
        // Not cancelable, so the confirm label is the only way to close the dialog, and onOk
        // always runs before it closes.
        setCancelable(false)
    }

    override fun initData() {}

    private fun onConfirmClick(v: View) {
        listener.onOk()
        dismiss()
    }

}
