/*
 * Shows a purchase screen that either sells new products or renews devices, chosen by the "ids"
 * and "is_all" extras that initView reads. With no ids, loadProducts fills a horizontal product
 * carousel, each chosen product loads its packages and purchase limit through loadSetInfo, and the
 * price is worked out locally as package price times quantity. With ids, packages come from
 * loadRenewPackages and prices from the single- or multi-device price endpoints. Package taps and
 * quantity edits all go through refreshPrice, which rebuilds priceInfos for the price list dialog
 * and redraws the styled header through updatePriceText. submitOrder posts a new or a renewal
 * order and hands the result to OrderActivity, and each resume first checks for an unpaid order.
 */
package com.elreno.cloud.pay

import adapter.PackageAdapter
import adapter.SpacingDecoration
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.TextAppearanceSpan
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.sydalor.ApiObserver
import api.ApiService
import app.binding.ActivityShoppingBinding
import cardscale.CardScaleConfig
import app.adapter2.ProductCarouselAdapter
import com.elreno.cloud.BaseActivity
import com.elreno.cloud.R
import com.elreno.cloud.model.MultiplePriceInfo
import com.elreno.cloud.model.Order
import com.elreno.cloud.model.PriceInfo
import com.elreno.cloud.model.Product
import com.elreno.cloud.model.ProductPackage
import com.elreno.cloud.model.RenewPackets
import com.elreno.cloud.model.SetInfo
import com.elreno.cloud.model.SinglePriceInfo
import com.elreno.cloud.model.UnPayOrder
import di.ApiClient
import app.ui.dialog.ConfirmDialog
import app.ui.dialog.PriceListDialog
import io.reactivex.rxjava3.disposables.Disposable
import text.TextViewHelper
import app.util2.DisplayUtils
import app.util2.Logger
import app.util2.RxSchedulers
import app.util2.ScreenHelper
import app.util2.ToastNotifier
import kotlin.math.abs
import kotlin.math.max

class ProductActivity : BaseActivity<ActivityShoppingBinding>() {
    /**
     * Three entry points. start passes no extras, so deviceIds stays null and the screen runs in
     * new-purchase mode. The other two pass device ids, which switches to renewal mode.
     */
    companion object Launcher {
        fun start(context: Context) {
            val intent = Intent(context, ProductActivity::class.java)
            context.startActivity(intent)
        }

        /**
         * Wraps one id in a list with isAll false, so loadProducts takes its single-device branch
         * (renew packages plus that device's product).
         */
        fun startForDevice(context: Context, deviceId: Int, isService: Boolean) {
            val ids = ArrayList<Int>()
            ids.add(deviceId)
            startForIds(context, ids, isService, false)
        }

        /**
         * The extra keys written here must match the ones initView reads back ("ids", "is_all").
         */
        fun startForIds(context: Context, ids: ArrayList<Int>, isService: Boolean, isAll: Boolean) {
            val intent = Intent(context, ProductActivity::class.java)
            intent.putExtra("ids", ids)
            intent.putExtra("service", isService)
            intent.putExtra("is_all", isAll)
            context.startActivity(intent)
        }
    }

    private var setInfo: SetInfo? = null

    /**
     * Horizontal distance used as 100% when fading the divider. It stays 0 until the post in
     * initProductList runs after layout, and onScrolled skips fading while it is 0.
     */
    var scrollRange: Int = 0

    /**
     * Sum of the absolute horizontal scroll deltas since the last carousel selection. Scrolling
     * left or right both increase it, and onItemSelected resets it to 0.
     */
    var scrollOffset: Int = 0

    lateinit var packageAdapter: PackageAdapter

    /**
     * Carousel data. It holds every product in new-purchase mode, or only the one device product
     * loaded by loadProductById.
     */
    private val products = ArrayList<Product>()
    /**
     * Backing list handed to packageAdapter. loadSetInfo and loadRenewPackages replace its
     * contents in place rather than swapping the list.
     */
    val packages = ArrayList<ProductPackage>()

    /**
     * Purchase limit from the last SetInfo. It stays 0 until loadSetInfo answers, so until then
     * any quantity of 1 or more fails the submit check while the quantity container is visible.
     */
    private var maxQuantity: Int = 0
    /**
     * Subscriptions of the price, product, package and order requests, all disposed together in
     * onDestroy.
     */
    val disposables = ArrayList<Disposable>()
    /**
     * Driven by the quantity input's text watcher. An empty field counts as 1, and the field
     * starts as "1".
     */
    var quantity: Int = 1

    /**
     * Carousel selection. refreshPrice in new-purchase mode needs both it and selectedPackage to
     * show a non-zero price.
     */
    var selectedProduct: Product? = null

    /**
     * Set only by a package tap. loadSetInfo resets it to null whenever a product's packages
     * reload, so the user must pick again before submitOrder will proceed.
     */
    var selectedPackage: ProductPackage? = null

    /**
     * Null selects new-purchase mode everywhere. refreshPrice, loadSetInfo, submitOrder and
     * initView all branch on it.
     */
    private var deviceIds: ArrayList<Int>? = null

    private var isAll: Boolean = false

    /**
     * Offers an unpaid order found by checkUnPayOrder. Confirming opens that order in
     * OrderActivity, while cancelling asks the server to cancel it through cancelOrder.
     */
    private fun showConfirmDialog(id: Int) {
        val dialog: ConfirmDialog = ConfirmDialog(getString(R.string.prompt), null)
        dialog.setFooter(getString(R.string.last_unpay))
        dialog.setListener(object : ConfirmDialog.ConfirmListener {
            override fun onConfirm() {
                OrderActivity.LAUNCHER.startWithOrderId(this@ProductActivity, id, 1)
            }

            override fun cancel() {
                cancelOrder(id)
            }
        })
        dialog.showAsDialog(this)
    }

    /**
     * Rebuilds priceInfos and the header price for the current mode. New-purchase mode computes
     * the total locally. One device asks the server for a single price, and several devices ask
     * for a per-device list. Server errors are ignored, so a failed request leaves the previous
     * priceInfos in place.
     */
    private fun refreshPrice() {
        // New-purchase mode: the list is cleared first, so a missing product or package leaves an
        // empty list and a header of 0.
        if (deviceIds == null) {
            priceInfos.clear()
            if (selectedProduct != null && selectedPackage != null) {
                if (selectedProduct == null && selectedPackage != null) {
                    priceInfos.add(
                        PriceInfo(
                            DisplayUtils.formatString(R.string.day_price, selectedPackage!!.days),
                            selectedPackage?.discountPriceFen!!, quantity, -1
                        )
                    )
                } else if (selectedProduct != null && selectedPackage != null) {
                    priceInfos.add(
                        PriceInfo(
                            selectedProduct?.name + DisplayUtils.formatString(
                                R.string.day_price,
                                selectedPackage!!.days
                            ),
                            selectedPackage?.discountPriceFen!!, quantity, -1
                        )
                    )
                }
                // Local total is the package price times quantity. For example, 1990 × 3 = 5970,
                // which updatePriceText shows as 59.7.
                var price: Int = 0
                if (selectedPackage != null) {
                    price = selectedPackage?.discountPriceFen!! * quantity
                }

                updatePriceText(price)
                return
            }

            updatePriceText(0)
            return;
        }

        // Single-device mode needs a selected package; without one, the header and list keep their
        // previous values.
        if (deviceIds?.size == 1) {
            if (selectedPackage == null) {
                return
            }
            // The header shows the server's product price rather than price times quantity, since
            // this path builds each entry with quantity 1.
            ApiClient.getService(ApiService::class.java)
                .getSinglePrice(deviceIds!![0], selectedPackage!!.id).compose(RxSchedulers.ioToMain())
                .subscribe(object : ApiObserver<SinglePriceInfo>() {
                    override fun onNext(t: SinglePriceInfo) {
                        priceInfos.clear()
                        priceInfos.add(
                            PriceInfo(
                                t.productInfo.name + DisplayUtils.formatString(
                                    R.string.day_price,
                                    t.productInfo.days
                                ),
                                t.productInfo.discountPrice, 1, -1
                            )
                        )

                        // Extension services follow the product line. They pass the product's days
                        // as the last argument, where the product line passes -1.
                        var services = t.extendServiceList
                        if (services != null) {
                            for (info in services) {
                                priceInfos.add(
                                    PriceInfo(
                                        info.name.toString(), info.discountPriceFen, 1,
                                        t.productInfo.days
                                    )
                                )
                            }
                        }
                        updatePriceText(t.productInfo.discountPrice)
                    }

                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }

                    override fun onError(e: Throwable) {
                    }
                })
        } else {
            // Multi-device mode needs a selected package before it can ask for prices.
            if (selectedPackage == null) {
                return
            }
            // Joins the ids with commas and no trailing comma; for example, [3, 7, 9] gives
            // "3,7,9".
            var ids: String = ""
            for (i in deviceIds!!.indices) {
                ids += deviceIds!!.get(i)
                if (i < deviceIds!!.size - 1) {
                    ids += ","
                }
            }

            // Passes 1 for isAll so the server prices every device, otherwise 0 with the explicit
            // id list.
            ApiClient.getService(ApiService::class.java).getMultiplePrice(
                if (this.isAll) 1 else 0, ids, selectedPackage!!.id
            )
                .compose(RxSchedulers.ioToMain())
                .subscribe(object : ApiObserver<MutableList<MultiplePriceInfo>>() {
                    override fun onNext(t: MutableList<MultiplePriceInfo>) {
                        priceInfos.clear()
                        // The response replaces the list with one line per entry. Its price is
                        // scaled by 100 and rounded, so 12.34 becomes 1234, the same units the Int
                        // header overload divides by 100.
                        for (info in t) {
                            priceInfos.add(
                                PriceInfo(
                                    info.name,
                                    Math.round(info.price.toFloat() * 100), -1, -1
                                )
                            )
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }

                    override fun onError(e: Throwable) {
                    }
                })

            // Runs as soon as the request is sent, not when it answers, so the header shows the
            // package's own price while the list fills in asynchronously.
            updatePriceText(selectedPackage!!.discountPrice)
        }
    }

    /**
     * Called from loadData. It picks the data source by mode, and every branch updates the screen
     * only from its response callback.
     */
    private fun loadProducts() {
        // New-purchase mode: the first product becomes the selection, its packages load, and the
        // carousel is built. An empty response leaves the screen without a product.
        if (deviceIds == null && !this.isAll) {
            ApiClient.getService(ApiService::class.java).getProducts()
                .compose(RxSchedulers.ioToMain())
                .subscribe(object : ApiObserver<MutableList<Product>>() {
                    override fun onNext(t: MutableList<Product>) {
                        products.clear()
                        products.addAll(t)
                        if (products.size > 0) {
                            selectedProduct = products.get(0)
                            if (selectedProduct != null) {
                                loadSetInfo(selectedProduct!!.id)
                            }
                            initProductList()
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }

                    override fun onError(e: Throwable) {
                    }
                })
        } else {
            // One device loads its renew packages and its current product, which becomes the only
            // carousel card.
            if (deviceIds?.size == 1) {
                loadRenewPackages(deviceIds!!.get(0).toString())
                loadProductById(deviceIds!!.get(0))
            } else if (deviceIds?.size!! > 1 && !this.isAll) {
                // Several devices are joined as "3,7,9" for the renew package request; no product
                // is loaded here, and initView hides the carousel in this case.
                var ids = deviceIds!!.get(0).toString()
                for (i in 1..<deviceIds!!.size) {
                    ids += "," + deviceIds!!.get(i)
                }
                loadRenewPackages(ids)
            } else if (this.isAll) {
                // For all devices, an empty id string is sent and the isAll flag carries the
                // selection.
                loadRenewPackages("")
            }
        }
    }

    /**
     * Requires a selected package. Renewal mode (ids present or isAll) posts a renewal order with
     * the device id list, and otherwise a new order is posted for the selected product. Both show
     * a loading state that ends on success or error, and both pass the returned Order to
     * OrderActivity with a different second argument.
     */
    private fun submitOrder() {
        if (selectedPackage == null) {
            ToastNotifier.show2(context, getString(R.string.select_package))
            return
        }
        if (!deviceIds.isNullOrEmpty() || this.isAll) {
            showLoading()
            val params: MutableMap<String, String> = HashMap<String, String>()
            params.put("product_id", selectedPackage?.id.toString() + "")
            params.put("order_quantity", "" + quantity)
            params.put("pay_way", "1")
            params.put("pay_type", "4")
            var temp: String = ""

            // Every id gets a trailing comma, so [3, 7] becomes "3,7,"; with no ids, the field is
            // sent empty.
            if (deviceIds != null) {
                for (id in deviceIds!!) {
                    temp += id.toString() + ","
                }
            }
            params.put("d_ids", temp)
            params.put("is_all", if (this.isAll) "1" else "0")
            ApiClient.getService(ApiService::class.java).createRenewOrder(params)
                .compose(RxSchedulers.ioToMain())
                .subscribe(object : ApiObserver<Order>() {
                    override fun onError(e: Throwable) {
                        cancelLoading()
                    }

                    override fun onNext(t: Order) {
                        cancelLoading()
                        OrderActivity.LAUNCHER.startWithOrder(this@ProductActivity, t, 2)
                    }

                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }
                })
        } else {
            // New-order path: quantity comes from the input, and submit checks against maxQuantity
            // have already run in noteText's listener.
            val params: MutableMap<String, String> = HashMap<String, String>()
            params.put("order_type", selectedProduct?.id.toString() + "")
            params.put("product_id", selectedPackage?.id.toString() + "")
            params.put("order_quantity", "" + quantity)
            params.put("pay_way", "1")
            params.put("pay_type", "4")
            params.put("support_service", "")


            showLoading()
            ApiClient.getService(ApiService::class.java).createOrder(params)
                .compose(RxSchedulers.ioToMain())
                .subscribe(object : ApiObserver<Order>() {
                    override fun onError(e: Throwable) {
                        cancelLoading()
                    }

                    override fun onNext(t: Order) {
                        OrderActivity.LAUNCHER.startWithOrder(this@ProductActivity, t, 1)
                        cancelLoading()
                    }

                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }
                })
        }
    }

    /**
     * Stores the limit used by the submit and increment checks, and shows it in maxNum.
     */
    fun setMaxQuantity(quantity: Int) {
        this.maxQuantity = quantity
        TextViewHelper.setText(
            binding.maxNum, DisplayUtils.formatString(
                R.string.empty_text,
                maxQuantity
            )
        )
    }

    /**
     * Formats a price given in hundredths, dividing as a Float. For example, 1990 gives "19.9" and
     * 0 gives "0.0", so the text always has the '.' the spans need.
     */
    fun updatePriceText(price: Int) {
        val priceText = DisplayUtils.formatPrice(R.string.min_price, (price.toFloat() / 100).toString())
        val textSize = DisplayUtils.spToPx(13)
        val textSize2 = DisplayUtils.spToPx(20)

        // 货币符号前的文字、货币符号、整数部分、小数部分分别使用不同样式
        val labelStyle = TextAppearanceSpan(null, Typeface.BOLD, textSize, ColorStateList.valueOf(-0xd7d7d8), null)
        val signStyle = TextAppearanceSpan(null, Typeface.BOLD, textSize, ColorStateList.valueOf(-0x59bff), null)
        val integerStyle = TextAppearanceSpan(null, Typeface.BOLD, textSize2, ColorStateList.valueOf(-0x59bff), null)
        val decimalStyle = TextAppearanceSpan(null, Typeface.BOLD, textSize, ColorStateList.valueOf(-0x59bff), null)

        // Both indices use lastIndexOf, so the formatted text must contain '￥' and then a '.'
        // after it, or the span ranges below are invalid.
        val decimalIndex = priceText.lastIndexOf('.')

        val signIndex = priceText.lastIndexOf('￥')

        // 应用样式到特定的字符区间
        val builder: SpannableStringBuilder = SpannableStringBuilder(priceText)
        // Spans split the text at those indices. For "￥19.9" after a label, the label span ends
        // before '￥', '￥' gets its own span, "19" gets the larger size, and ".9" gets the small
        // size.
        builder.setSpan(labelStyle, 0, signIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        builder.setSpan(
            signStyle,
            signIndex,
            signIndex + 1,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        builder.setSpan(integerStyle, signIndex + 1, decimalIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        builder.setSpan(
            decimalStyle,
            decimalIndex,
            priceText.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        binding.headerText.setText(builder)
    }

    /**
     * Same layout as the Int overload, but the price text is passed through unscaled and the last
     * three spans use a different color constant. It is used for package prices in multi-device
     * mode.
     */
    fun updatePriceText(price: String) {
        var priceText = DisplayUtils.formatPrice(R.string.min_price, price)
        val textSize: Int = DisplayUtils.spToPx(13)
        val textSize2 = DisplayUtils.spToPx(20)
        // 货币符号前的文字、货币符号、整数部分、小数部分分别使用不同样式
        val labelStyle =
            TextAppearanceSpan(null, Typeface.BOLD, textSize, ColorStateList.valueOf(-0xd7d7d8), null)
        val signStyle =
            TextAppearanceSpan(null, Typeface.BOLD, textSize, ColorStateList.valueOf(-0x20badd), null)
        val integerStyle =
            TextAppearanceSpan(null, Typeface.BOLD, textSize2, ColorStateList.valueOf(-0x20badd), null)
        val decimalStyle =
            TextAppearanceSpan(null, Typeface.BOLD, textSize, ColorStateList.valueOf(-0x20badd), null)

        val decimalIndex = priceText.lastIndexOf('.')

        val signIndex = priceText.lastIndexOf('￥')
        // 应用样式到特定的字符区间
        val builder: SpannableStringBuilder = SpannableStringBuilder(priceText)
        builder.setSpan(labelStyle, 0, signIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        builder.setSpan(
            signStyle,
            signIndex,
            signIndex + 1,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        builder.setSpan(integerStyle, signIndex + 1, decimalIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        builder.setSpan(
            decimalStyle,
            decimalIndex,
            priceText.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        binding.headerText.setText(builder)
    }


    /**
     * Lines shown by PriceListDialog. refreshPrice refills it, and a carousel selection clears it.
     */
    val priceInfos = ArrayList<PriceInfo>()

    override fun initBinding() {
        this.binding = ActivityShoppingBinding.inflate(layoutInflater)
    }

    /**
     * Runs loadProducts, which reads deviceIds and isAll, so those must already be set by
     * initView.
     */
    override fun loadData() {
        loadProducts()
    }

    /**
     * Reads the mode from the intent before anything else uses deviceIds or isAll. It then wires
     * the package grid, quantity controls, submit and price-list clicks, and tab icons.
     */
    override fun initView() {
        deviceIds = intent.getIntegerArrayListExtra("ids")
        this.isAll = intent.getBooleanExtra("is_all", false)
        // 初始化第二个滚动列表
        binding.secondList.setLayoutManager(GridLayoutManager(this, 3)) // 第二个列表为3列
        packageAdapter = PackageAdapter(packages)
        binding.secondList.setAdapter(packageAdapter)
        binding.secondList.addItemDecoration(SpacingDecoration(this)) // 自定义间距

        // A package tap is the only place selectedPackage gets a value, and every tap recomputes
        // the price.
        packageAdapter.setOnItemClickListener(object : PackageAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                selectedPackage = packages.get(position)
                refreshPrice()
            }
        })

        // Setting "1" here fires no watcher, because the listener is added on the next statement.
        binding.searchInput.setText("1")

        // Every change, typed or set by the increment and decrement clicks, re-parses the field
        // and runs refreshPrice.
        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val quantityStr: String = binding.searchInput.getText().toString()
                if (quantityStr.isEmpty()) {
                    quantity = 1
                } else {
                    // A number too long for an Int counts as the largest Int, above any maximum.
                    quantity = quantityStr.toIntOrNull() ?: Int.MAX_VALUE
                }
                refreshPrice()
            }
        })

        // Quantity checks run only while the quantity container is visible. initView hides it
        // whenever deviceIds is non-null, so renewals submit without them.
        binding.noteText.setOnClickListener { v: View? ->
            if (binding.container.getVisibility() == View.VISIBLE) {
                if (quantity == 0) {
                    ToastNotifier.show2(this, getString(R.string.empty_quantity))
                    return@setOnClickListener
                } else if (quantity > maxQuantity) {
                    ToastNotifier.show2(
                        this, DisplayUtils.formatString(
                            R.string.quantity_empty,
                            maxQuantity
                        )
                    )
                    return@setOnClickListener
                }
            }

            submitOrder()
        }

        // Increments quantity unless it already equals maxQuantity. Writing the new value into the
        // input triggers the watcher, which parses it back and refreshes the price.
        binding.titleText.setOnClickListener { v: View? ->
            if (quantity == maxQuantity) {
                ToastNotifier.show2(
                    this, DisplayUtils.formatString(
                        R.string.quantity_empty,
                        maxQuantity
                    )
                )
                return@setOnClickListener
            }
            quantity++
            binding.searchInput.setText(quantity.toString())
        }

        // Decrements quantity but stops at 0. The watcher then re-reads the field and refreshes
        // the price.
        binding.labelText.setOnClickListener { v: View? ->
            if (quantity == 0) {
                return@setOnClickListener
            }
            quantity--
            binding.searchInput.setText(quantity.toString())
        }
        // Shows a zero price until a package is chosen.
        updatePriceText(0)
        // Nothing opens while priceInfos is empty, for example right after a carousel selection or
        // before any price request succeeds.
        binding.footerText.setOnClickListener { v: View? ->
            if (priceInfos.size == 0) {
                return@setOnClickListener
            }

            PriceListDialog(priceInfos).showAsDialog(this)
        }

        // One device hides only the quantity container. Several devices also hide the carousel,
        // since no product is loaded for it.
        if (deviceIds != null) {
            if (deviceIds!!.size == 1) {
                binding.container.setVisibility(View.GONE)
            } else {
                binding.container.setVisibility(View.GONE)
                binding.listView.setVisibility(View.GONE)
            }
        }

        // The button text depends on whether device ids were passed.
        var txt: String = ""

        if (deviceIds != null && !deviceIds!!.isEmpty()) {
            txt = getString(R.string.pay_now)
        } else {
            txt = getString(R.string.buy_phone)
        }

        binding.actionText.setText(txt)

        binding.coverImage.setOnClickListener { v: View? -> this.finish() }

        // Each of the four feature views gets its icon here once; setSelectedTab later changes
        // only their text and the divider background.
        binding.priceText.setCompoundDrawablesWithIntrinsicBounds(0, tabIcons[0], 0, 0)
        binding.ratingText.setCompoundDrawablesWithIntrinsicBounds(0, tabIcons[1], 0, 0)
        binding.infoText.setCompoundDrawablesWithIntrinsicBounds(0, tabIcons[2], 0, 0)
        binding.statusText.setCompoundDrawablesWithIntrinsicBounds(0, tabIcons[3], 0, 0)

        setSelectedTab(0)
    }

    /**
     * Starts at -1 so the first setSelectedTab(0) from initView is never skipped as a repeat.
     */
    private var selectedTab: Int = -1

    private val firstTabTitles = arrayOf("安卓10", "8核cpu", "3.2G内存+30G存储", "支持拍照")
    private val secondTabTitles = arrayOf("安卓11", "4核cpu", "4G内存+32G存储", "支持拍照")
    private val tabIcons = arrayOf( // 对应的icon图标
        R.drawable.tab_icon_lifetime, R.drawable.tab_icon_shield,
        R.drawable.tab_icon_ip, R.drawable.tab_icon_online
    )
    private val tabBackgrounds = arrayOf( // 背景选择器
        R.drawable.tab_bg_selector_left, R.drawable.tab_bg_selector_right
    )

    /**
     * Repeated positions are ignored. Position 0 shows the first title set with the first
     * background, and any other position shows the second set.
     */
    fun setSelectedTab(position: Int) {
        if (this.selectedTab == position) {
            return
        }

        // 更新文字
        if (position == 0) {
            binding.priceText.setText(firstTabTitles[0])
            binding.ratingText.setText(firstTabTitles[1])
            binding.infoText.setText(firstTabTitles[2])
            binding.statusText.setText(firstTabTitles[3])

            binding.divider.setBackgroundResource(tabBackgrounds[0])
        } else {
            binding.priceText.setText(secondTabTitles[0])
            binding.ratingText.setText(secondTabTitles[1])
            binding.infoText.setText(secondTabTitles[2])
            binding.statusText.setText(secondTabTitles[3])

            binding.divider.setBackgroundResource(tabBackgrounds[1])
        }

        this.selectedTab = position
    }

    /**
     * This subscription goes through addDisposable rather than this screen's disposables; the base activity
     * disposes it when the screen goes.
     */
    fun cancelOrder(id: Int) {
        ApiClient.getService(ApiService::class.java).cancelOrder(id)
            .compose(RxSchedulers.ioToMain())
            .subscribe(object : ApiObserver<Any>() {
                override fun onSubscribe(d: Disposable) {
                    addDisposable(d)
                }

                override fun onNext(t: Any) {
                }

                override fun onError(e: Throwable) {
                }
            })
    }

    /**
     * Builds the horizontal product carousel from products and attaches CardScaleConfig for
     * selection. It also registers a scroll listener that fades the divider as the carousel moves.
     */
    fun initProductList() {
        // 初始化第一个滚动列表
        binding.listView.setClipChildren(false) // 禁止子控件被裁剪
        binding.listView.setLayoutManager(LinearLayoutManager(this, RecyclerView.HORIZONTAL, false))

        val scaleConfig: CardScaleConfig = CardScaleConfig(
            context.getResources().getDimensionPixelOffset(R.dimen.card_scale_margin),
            context.getResources().getDimensionPixelOffset(R.dimen.card_scale_min_width)
        )
        binding.listView.setAdapter(ProductCarouselAdapter(products, scaleConfig, this))


        // 添加卡片缩放配置
        scaleConfig.attachToRecyclerView(binding.listView)
        // A new selection reloads that product's packages and limit, zeroes the header and price
        // list, and restores the divider fully.
        scaleConfig.setOnItemSelectedListener(object : CardScaleConfig.OnItemSelectedListener {
            override fun onItemSelected(position: Int) {
                // 更新选中的产品
                selectedProduct = products.get(position)
                loadSetInfo(selectedProduct!!.id)
                updatePriceText(0)
                priceInfos.clear()

                // Titles alternate by position: position 3 gives 3 % 2 = 1, the second title set.
                setSelectedTab(position % 2)
                binding.divider.setAlpha(1f)
                scrollOffset = 0
            }
        })
        // Posted so the width is measured after layout. The range is the list width less one
        // default card width.
        binding.listView.post(Runnable {
            scrollRange =
                binding.listView.width - context.getResources().getDimensionPixelOffset(R.dimen.card_width_default)
        })
        (binding.listView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Divider alpha is 1 − offset/range, limited to at least 0.2. For a range of 800, an
            // offset of 200 gives 0.75 and an offset of 1000 gives 0.2; the 0.01 floor on the
            // ratio caps alpha at 0.99.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dx != 0) {
                    scrollOffset += Math.abs(dx)
                }
                if (scrollRange == 0) {
                    return
                }
                val s: Float = max((abs(scrollOffset) * 1.0 / scrollRange), 0.01).toFloat()
                Log.d("addOnScrollListener", "onScrolled: $s")
                binding.divider.setAlpha(max((1.0f - s), 0.2f))
            }
        }))
    }

    /**
     * Loads the single device's product and builds a one-card carousel from it. loadSetInfo
     * returns early here because deviceIds is set.
     */
    fun loadProductById(deviceId: Int) {
        ApiClient.getService(ApiService::class.java).getDeviceProduct(deviceId)
            .compose(RxSchedulers.ioToMain())
            .subscribe(object : ApiObserver<Product>() {
                // The screen closes if the device's product cannot be loaded.
                override fun onError(e: Throwable) {
                    this@ProductActivity.finish()
                    Logger.log("onBackPressed", "1")
                }

                override fun onNext(t: Product) {
                    selectedProduct = t
                    products.clear()
                    products.add(t)
                    if (products.size > 0) {
                        selectedProduct = products.get(0)
                        if (selectedProduct != null) {
                            loadSetInfo(selectedProduct!!.id)
                        }
                        initProductList()
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }
            })
    }

    /**
     * Only in new-purchase mode, this replaces packages with the product's package list, clears
     * the package selection, and sets the purchase limit.
     */
    fun loadSetInfo(product_id: Int) {
        if (deviceIds != null) {
            return
        }

        ApiClient.getService(ApiService::class.java).getSetInfo(product_id)
            .compose(RxSchedulers.ioToMain())
            .subscribe(object : ApiObserver<SetInfo>() {
                override fun onNext(t: SetInfo) {
                    packages.clear()
                    setInfo = t
                    var list = t.productPackage

                    if (list != null) {
                        packages.addAll(list)
                    }

                    packageAdapter.clear()
                    selectedPackage = null
                    packageAdapter.notifyDataSetChanged()
                    // This local quantity shadows the field, so the user's chosen quantity is left
                    // untouched. It picks googleStoreQuantity when googleSupportServiceIsFree,
                    // otherwise purchasableQuantity.
                    var quantity: Int = 0
                    if (t.googleSupportServiceIsFree) {
                        quantity = t.googleStoreQuantity
                    } else {
                        quantity = t.purchasableQuantity
                    }
                    setMaxQuantity(quantity)
                }

                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onError(e: Throwable) {
                }
            })
    }

    /**
     * Replaces packages with the renewal packages for the given comma-joined ids, or for all
     * devices when isAll sends 1. selectedPackage is not reset here.
     */
    fun loadRenewPackages(ids: String) {
        ApiClient.getService(ApiService::class.java).getRenewPackets(if (this.isAll) 1 else 0, ids)
            .compose(RxSchedulers.ioToMain())
            .subscribe(object : ApiObserver<RenewPackets>() {
                override fun onNext(t: RenewPackets) {
                    // A null orderList leaves the current packages and adapter as they were.
                    if (t.orderList != null) {
                        packageAdapter.clear()
                        packages.clear()
                        packages.addAll(t.orderList!!)
                        packageAdapter.notifyDataSetChanged()
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onError(e: Throwable) {}
            })
    }

    override fun onBackPressed() {
        super.onBackPressed()
        Logger.log("onBackPressed", "onBackPressed")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ScreenHelper.setFullScreen(this)

        // 增加状态栏的高度
        val params: ViewGroup.LayoutParams = binding.separator.getLayoutParams()
        // Sets the separator to the status bar height so content starts below it. binding is used
        // here, so it must already be inflated when super.onCreate returns.
        params.height = ScreenHelper.getStatusBarHeight(context)
        binding.root.setOnApplyWindowInsetsListener(View.OnApplyWindowInsetsListener { v: View, insets: WindowInsets ->
            var navigationBarHeight: Int
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // 直接获取导航栏高度
                navigationBarHeight = insets.getInsets(WindowInsets.Type.navigationBars()).bottom
            } else {
                // 兼容 Android 10 或更早版本的方式
                navigationBarHeight = insets.getSystemWindowInsetBottom()
            }

            // The overlay tracks the bottom navigation inset, with at least 1 pixel when the inset
            // is 0.
            binding.overlay.getLayoutParams().height = (if (navigationBarHeight == 0) 1 else navigationBarHeight)
            insets
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Every request registered in disposables is dropped when the screen goes, which
        // includes in-flight price and package loads; a pause lets them finish.
        RxSchedulers.dispose(disposables)
    }

    /**
     * Runs on every resume, including returns from OrderActivity, so a still-unpaid order is
     * offered again each time.
     */
    override fun onResume() {
        super.onResume()

        checkUnPayOrder()
    }

    /**
     * Any order id above 0 counts as unpaid and opens the confirm dialog. Its subscription goes
     * through addDisposable, not disposables.
     */
    fun checkUnPayOrder() {
        ApiClient.getService(ApiService::class.java).getUnPayOrder()
            .compose(RxSchedulers.ioToMain())
            .subscribe(object : ApiObserver<UnPayOrder>() {
                override fun onNext(t: UnPayOrder) {
                    if (t.orderId > 0) {
                        showConfirmDialog(t.orderId)
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    addDisposable(d)
                }

                override fun onError(e: Throwable) {
                }
            })
    }
}
