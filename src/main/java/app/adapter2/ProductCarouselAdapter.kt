/*
 * Shows a list of product images with rounded corners and uses CardScaleHelper to lay out each
 * card. The constructor sets up ClipboardHelper with the context and builds the helper from the
 * config's page padding and left-card width. onCreateViewHolder attaches each new cell to the
 * parent through the helper. onBindViewHolder loads the image and passes the cell, its position
 * and the item count to the helper. The product list is kept as the same reference, so the
 * caller's list decides the item count.
 */
package app.adapter2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.CellImageCaptionBinding
import transform.CornerTransform
import image.ImageLoader
import cardscale.CardScaleConfig
import cardscale.CardScaleHelper
import app.util2.ClipboardHelper
import com.elreno.cloud.model.Product

class ProductCarouselAdapter(data: List<Product>, cardScaleConfig: CardScaleConfig, context: Context) :
    RecyclerView.Adapter<ProductCarouselAdapter.ProductViewHolder>() {
    private val products = data
    private val defaultImageUrl = "https://cloud-mobile.s3.cn-east-2.jdcloud-oss.com/device-first-cover.png"
    private var imageSize: Int = 7
    /**
     * Assigned in init, so it is set before any create or bind call.
     */
    lateinit var helper: CardScaleHelper
    init {
        ClipboardHelper.init(context)
        ClipboardHelper.dp2px(90f)
        imageSize = ClipboardHelper.dp2px(imageSize.toFloat())
        helper = CardScaleHelper(cardScaleConfig.pagePadding,   cardScaleConfig.showLeftCardWidth)
    }


    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        val product = products[position]
        // A null or empty URL falls back to the default image, e.g. "" becomes defaultImageUrl.
        val imageUrl = product.imageUrl?.takeIf { it.isNotEmpty() } ?: defaultImageUrl
        ImageLoader.with(holder.itemView.context)
            .load(imageUrl)
            .transform(CornerTransform(15, true))
            .into(holder.binding.imageView)
        // Runs on every bind, so a recycled view gets its new position.
        helper.bind(holder.itemView,position,itemCount)
    }

    // 重写onCreateViewHolder，inflate布局，并返回一个ViewHolder实例。
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        // attachToParent is false because RecyclerView adds the view itself.
        val binding = CellImageCaptionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Runs once per created view, not once per bind.
        helper.attach(parent,binding.root)
        return ProductViewHolder(binding.root, binding)
    }

    // 重写getItemCount，返回数据的总数量。
    override fun getItemCount() = products.size

    // 创建一个ViewHolder类，用于保存视图的引用。
    class ProductViewHolder(itemView: View, val binding: CellImageCaptionBinding) :
        RecyclerView.ViewHolder(itemView)
}
