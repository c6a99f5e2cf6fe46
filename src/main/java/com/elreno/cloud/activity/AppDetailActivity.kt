/*
 * Shows one app's details, fetched by the id its open launcher puts in the intent. onResume reads
 * that id and requests the detail from ApiService, observing on the main thread. Each result is
 * stored through setDetail, and initView then runs again to fill the name, icon, version and size
 * label, description and a horizontal screenshot strip. initView returns at once while no detail
 * is stored, so it does nothing until data arrives. Because the request sits in onResume, every
 * resume fetches and redraws again. The download button forwards to GroupActivity with the current
 * app id.
 */
package com.elreno.cloud.activity

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.FrameImageBinding
import app.binding.ActivityAppDetailBinding
import image.ImageLoader
import transform.CornerTransform
import net.sydalor.ApiObserver
import api.ApiService
import com.elreno.cloud.BaseActivity
import com.elreno.cloud.R
import com.elreno.cloud.activity.group.GroupActivity
import com.elreno.cloud.model.AppDetailModel
import di.ApiClient
import io.reactivex.rxjava3.disposables.Disposable
import app.util2.RxSchedulers

class AppDetailActivity : BaseActivity<ActivityAppDetailBinding>() {
    /**
     * 0 until onResume reads the extra, and also when the extra is absent.
     */
    private var appId = 0
    private var detail: AppDetailModel? = null
    /**
     * Starts at 5 as a fallback until initView replaces it with the px5 dimension; the item
     * decoration reads it through getSpacing.
     */
    private var spacing: Int = 5

    override fun initBinding() {
        val layoutInflater = this.layoutInflater
        this.binding = ActivityAppDetailBinding.inflateDefault(layoutInflater)
    }

    /**
     * Reached from the download button through the companion's onDownloadClicked and passes the id
     * last read in onResume.
     */
    private fun joinGroup() {
        GroupActivity.startForInstall(this.context, this.appId)
    }

    override fun initView() {
        // Guards the early call that happens before any detail has been loaded; later calls come
        // from onNext.
        if (this.detail == null) {
            return
        }
        this.binding!!.timestamp.text = this.detail!!.name
        this.binding!!.avatar.setOnClickListener { view ->
            onBackClicked(this, view)
        }
        this.spacing = resources.getDimensionPixelOffset(R.dimen.px5)
        if (this.detail!!.apkIcon != null) {
            ImageLoader.with(this.context).load(this.detail!!.apkIcon!!).into(this.binding!!.cover)
        }
        // Joins the version string resource, the version, two spaces and the file size; for
        // example, a resource text "V", version 1.2 and size 8M give "V1.2  8M".
        val labelText: String = getString(R.string.version) + this.detail!!.version + "  " + this.detail!!.fileSize
        this.binding!!.count.text = labelText
        this.binding!!.title.text = this.detail!!.apkDesc
        this.binding!!.subtitle.setOnClickListener { view ->
            onDownloadClicked(this, view)
        }
        val imageList = this.detail!!.imgUrls
        // A null or empty list hides the strip along with its header and footer views instead of
        // showing an empty row.
        if ((imageList != null) && (imageList.size > 0)) {
            val recyclerView = this.binding!!.list
            val layoutManager = LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false)
            recyclerView.layoutManager = layoutManager
            // A new adapter is set on each reload, replacing the previous one and its list.
            val adapter = ImageAdapter(imageList)
            recyclerView.adapter = adapter
            // initView runs again after every reload, so drop the spacing added last time
            for (index in recyclerView.itemDecorationCount - 1 downTo 0) {
                // Removing from the highest index down keeps the remaining indices valid while the
                // count shrinks, so only one decoration is ever attached.
                recyclerView.removeItemDecorationAt(index)
            }
            recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State,
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // With a spacing of 5 px, position 0 gets a left offset of 15 and every later
                    // item 10; the last item also gets a right offset of 15, so a single image
                    // gets 15 on both sides.
                    val position = parent.getChildLayoutPosition(view)
                    if (position != 0) {
                        outRect.left = getSpacing() * 2
                    } else {
                        outRect.left = getSpacing() * 3
                    }
                    val itemCount = parent.adapter?.itemCount
                    if (position == (itemCount!! - 1)) {
                        outRect.right = getSpacing() * 3
                    }
                }
            })
        } else {
            this.binding!!.list.visibility = View.GONE
            this.binding!!.header.visibility = View.GONE
            this.binding!!.footer.visibility = View.GONE
        }
    }

    /**
     * Read by the decoration at each layout pass, so the value set in initView applies to all
     * items.
     */
    fun getSpacing(): Int {
        return this.spacing
    }

    override fun loadData() {

    }

    /**
     * Called by the API observer just before initView reruns; initView reads only this field.
     */
    fun setDetail(detail: AppDetailModel) {
        this.detail = detail
    }

    /**
     * Feeds the screenshot URLs one per item, loading each through ImageLoader with a
     * CornerTransform; the item count is the list's size.
     */
    class ImageAdapter :
        RecyclerView.Adapter<ImageViewHolder> {
        private val images: ArrayList<String>

        constructor(images: ArrayList<String>) {
            this.images = images
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): ImageViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = FrameImageBinding.inflate(layoutInflater, parent, false)
            val root = binding.root
            return ImageViewHolder(binding, root)
        }

        override fun onBindViewHolder(
            holder: ImageViewHolder,
            position: Int,
        ) {
            val imageUrl = this.images[position]
            ImageLoader.with(holder.itemView.context).load(imageUrl).transform(CornerTransform(9))
                .into(holder.binding.imageView)
        }

        override fun getItemCount(): Int {
            return this.images.size
        }
    }

    /**
     * Keeps the generated binding so onBindViewHolder can reach imageView directly.
     */
    class ImageViewHolder : RecyclerView.ViewHolder {
        val binding: FrameImageBinding

        constructor(binding: FrameImageBinding, itemView: View) : super(itemView) {
            this.binding = binding
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-read on every resume; a missing extra yields 0, which is still sent to getAppDetail.
        this.appId = this.intent.getIntExtra(APP_ID_KEY, 0)
        val observable =
            ApiClient.create(ApiService::class.java)
                .getAppDetail(this.appId)
                .observeOn(RxSchedulers.mainThread())
        observable.subscribe(object : ApiObserver<AppDetailModel>() {
            override fun onSubscribe(d: Disposable) {
                addDisposable(d)
                hideLoading()
            }

            override fun onNext(t: AppDetailModel) {
                cancelLoading()
                // The order matters: initView returns early unless the detail has been stored
                // first.
                setDetail(t)
                initView()
            }

            // A failed request only clears the loading state, so any detail shown earlier stays on
            // screen.
            override fun onError(e: Throwable) {
                cancelLoading()
            }
        })
    }

    companion object launcher {
        private val APP_ID_KEY: String = "APP_ID"

        private fun onBackClicked(activity: AppDetailActivity, view: View) {
            activity.finish()
        }

        private fun onDownloadClicked(activity: AppDetailActivity, view: View) {
            activity.joinGroup()
        }

        fun getAppIdKey(): String {
            return APP_ID_KEY
        }

        /**
         * Starts the screen with the app id under the APP_ID key that onResume reads back.
         */
        fun open(context: Context, appId: Int) {
            val intent = Intent(context, AppDetailActivity::class.java)
            intent.putExtra(this.getAppIdKey(), appId)
            context.startActivity(intent)
        }
    }
}
