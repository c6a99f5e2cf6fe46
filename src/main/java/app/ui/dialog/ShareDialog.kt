/*
 * Offers sharing of a web page described by shareData, and copying url to the clipboard. Each of
 * the two share options loads shareIcon as a bitmap. Once it arrives, the page URL, title,
 * abstract, bitmap and share type go to ShareSender and the dialog dismisses. Copying the link
 * shows a toast and dismisses right away. The dialog registers itself with DialogRegistry every
 * time it starts.
 */
package app.ui.dialog

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.TripleSectionBinding
import app.base.BaseFragment
import com.elreno.cloud.R
import com.elreno.cloud.model.ShareData
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import helper.DialogRegistry
import app.ShareSender
import image.ImageLoader
import app.util2.DisplayUtils
import app.util2.ToastNotifier

class ShareDialog(val shareData: ShareData, private val url: String
) : BaseFragment<TripleSectionBinding>() {


    override fun inflateBinding(inflater: LayoutInflater?, parent: ViewGroup?,
        attachToParent: Boolean
    ): TripleSectionBinding = TripleSectionBinding.inflate(inflater!!, parent, attachToParent)


    override fun initViews() {
        binding.heading.setOnClickListener(::onCloseClick)
        binding.sectionTwo.setOnClickListener(::onShareTypeOneClick)
        binding.sectionThree.setOnClickListener(::onShareTypeZeroClick)
        binding.sectionOne.setOnClickListener(::onCopyLinkClick)
    }

    override fun initData() {}

    override fun onStart() {
        super.onStart()
        DialogRegistry.register(this)
    }

    private fun onCopyLinkClick(v: View) {
        DisplayUtils.copy(requireContext(), url)
        ToastNotifier.show(requireContext(),"复制成功")
        dismiss()
    }

    private fun onShareTypeZeroClick(v: View) {
        // Share type values 0 and 1 are passed straight through to ShareSender.shareWebpage.
        shareWithType(0)
    }

    private fun onShareTypeOneClick(v: View) {
        shareWithType(1)
    }

    private fun onCloseClick(v: View) {
        dismiss()
    }

    fun shareWithType(shareType: Int) {
        // Loading is hidden when the bitmap is ready or its load fails.
        showLoading()
        // Uses CustomTarget so the bitmap comes back in a callback instead of being set on a view.
        // If the load fails, a toast is shown only while a context is still attached, and the
        // dialog stays open.
        ImageLoader.with(context).load(shareData.shareIcon).asBitmap()
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?,
                ) {
                    hideLoading()
                    sendShare(resource, shareType, shareData)
                }

                override fun onLoadCleared(placeholder: Drawable?) {}

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    hideLoading()
                    context?.let { ToastNotifier.show(it, it.getString(R.string.fail)) }
                }
            })
    }

    /**
     * The bitmap parameter is nullable, but shareWithType only calls this with a loaded bitmap.
     */
    fun sendShare(
        bitmap: Bitmap?,
        shareType: Int,
        shareData: ShareData,
    ) {
        // Passes the hosting activity, which Fragment returns as null once the fragment has
        // detached.
        ShareSender.getInstance(activity).shareWebpage(
            shareData.navigateUrl, shareData.shareTitle, bitmap,
            shareData.shareAbstract, shareType
        )
        dismiss()
    }

}
