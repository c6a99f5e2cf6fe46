/*
 * Shows a promotional image from dialogData in a centered, non-cancelable dialog. Tapping the
 * image opens its linkUrl through RouterActivity and dismisses, while the other view only
 * dismisses. onStart sizes the window from the screen width each time the dialog starts.
 */
package app.ui.dialog

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.TwoImageBinding
import app.base.BaseFragment
import com.elreno.cloud.R
import com.elreno.cloud.RouterActivity
import com.elreno.cloud.model.DialogData
import image.ImageLoader
import transform.CornerTransform
import app.util2.DisplayUtils

class PromoDialog(private val dialogData: DialogData) : BaseFragment<TwoImageBinding>() {


    override fun inflateBinding(inflater: LayoutInflater?, parent: ViewGroup?,
        attachToParent: Boolean
    ): TwoImageBinding = TwoImageBinding.inflate(inflater!!, parent, attachToParent)


    override fun initViews() {
        binding.right.setOnClickListener(::onCloseClick)
        setCancelable(false)
        ImageLoader.with(context).load(dialogData.imageUrl)
            .transform(CornerTransform(15, true)).into(binding.left)
        binding.left.setOnClickListener(::onLinkClick)
    }

    override fun initData() {
    }

    private fun onLinkClick(v: View) {
        RouterActivity.start(context, dialogData.linkUrl)
        dismiss()
    }

    private fun onCloseClick(v: View) {
        dismiss()
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                val windowParams = window.attributes
                // Removes the decor view padding so the content fills the whole window size set
                // below.
                window.decorView.setPadding(0, 0, 0, 0)
                windowParams.gravity = Gravity.CENTER
                val deviceWidth = DisplayUtils.screenWidth(requireContext())
                // Width is the screen width minus one inset, and height is that width plus an
                // extra amount; for a 1080 px screen, a 120 px inset and a 200 px extra, the
                // window is 960 px wide and 1160 px tall.
                val dialogWidth = deviceWidth - DisplayUtils.dimenPx(requireContext(), R.dimen.promo_width_inset)
                windowParams.width = dialogWidth
                windowParams.height =
                    dialogWidth + DisplayUtils.dimenPx(requireContext(), R.dimen.promo_height_extra)
                window.attributes = windowParams
            }
        }
    }

}
