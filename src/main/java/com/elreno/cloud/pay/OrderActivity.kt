/*
 * Shows one order and lets the user pay for it. The screen starts from either a full Order parcel
 * or only an id: initView reads both extras and binds a parcelled order at once, while initData
 * fetches the order when orderId is positive, so it relies on initView having run first. Pressing
 * pay checks real-name verification, then requests payment data. That data goes either to the
 * Alipay SDK on a worker thread, whose result comes back through payHandler on the main looper, or
 * to ShareSender. PayResult events are also handled, and subscriptions added to disposables end in
 * onDestroy.
 */
package com.elreno.cloud.pay

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.TextAppearanceSpan
import android.view.View
import app.binding.ActivityOrderBinding
import app.ui.dialog.ActionDialog
import app.ui.dialog.MultiChoiceDialog
import app.util2.DisplayUtils
import app.util2.ToastNotifier
import app.ShareSender
import net.sydalor.ApiObserver
import api.ApiService
import com.alipay.sdk.app.PayTask
import com.elreno.cloud.BaseActivity
import com.elreno.cloud.MainActivity
import com.elreno.cloud.R
import com.elreno.cloud.model.AliPayResult
import com.elreno.cloud.model.IsRealName
import com.elreno.cloud.model.Order
import com.elreno.cloud.model.PayData
import com.elreno.cloud.model.event.PayResult
import com.elreno.cloud.model.event.RefreshMobileEvent
import com.elreno.cloud.user.RealNameActivity
import di.ApiClient
import di.EventBus
import io.reactivex.rxjava3.disposables.Disposable
import app.util2.RxSchedulers

class OrderActivity: BaseActivity<ActivityOrderBinding>() {

    /**
     * Taken from the "Type" extra (default 0) and sent as the "type" field when a payment is
     * created.
     */
    private var orderType: Int = 0
    /**
     * Taken from the "Order_id" extra; it is -1 when the screen was started with an Order parcel,
     * which is why the code tests orderId > 0 before using it.
     */
    var orderId = -1
        private set
    /**
     * Subscriptions collected here are disposed together in onDestroy.
     */
    val disposables = arrayListOf<Disposable>()
    /**
     * True means Alipay; selectPayMethod(true) in initView makes it the default.
     */
    var useAlipay = false
        private set
    /**
     * Set either from the parcel passed to startWithOrder or from the getOrder response; it stays
     * null until one of these happens.
     */
    var order: Order? = null
    /**
     * Main-looper handler that receives the Alipay result map posted from the worker thread in
     * requestPayment.
     */
    var payHandler: Handler? = null
        private set
    /**
     * Message code of the Alipay result; handleMessage ignores messages with any other what.
     */
    val payMsgWhat = 12121
    /**
     * Success dialog stored by the PayResult handler; onResume shows it once and then clears it.
     */
    var pendingAction: ActionDialog? = null

    /**
     * Each launcher sets only one of "Order_id" and "Order", so initView sees -1 or null for the
     * one left out.
     */
    companion object LAUNCHER {
        fun startWithOrderId(context: Context, orderId: Int, type: Int) {
            val intent = Intent(context, OrderActivity::class.java)
            intent.putExtra("Order_id", orderId)
            intent.putExtra("Type", type)
            context.startActivity(intent)
        }
        fun startWithOrder(context: Context, order: Order, type: Int) {
            val intent = Intent(context, OrderActivity::class.java)
            intent.putExtra("Order", order)
            intent.putExtra("Type", type)
            context.startActivity(intent)
        }
    }

    override fun initBinding() {
        binding = ActivityOrderBinding.inflate(layoutInflater)
    }

    /**
     * The PayResult subscription is stored in disposables so onDestroy ends it together with the
     * network calls.
     */
    override fun initData() {
        val payResultSubscription = EventBus.instance.getBus()
                .toObservable(PayResult::class.java)
                .compose(RxSchedulers.ioToMain())
                .subscribe{
                    if (it.success) {
                        // On success the dialog is only stored, not shown; onResume shows it, so
                        // it appears once the activity is in front again.
                        pendingAction = ActionDialog {
                            EventBus.instance.getBus().post(RefreshMobileEvent())
                            startActivity(Intent(context, MainActivity::class.java).apply {
                                putExtra(MainActivity.EXTRA_TAB, "active-" + 0)
                            })
                        }
                    } else {
                        // Tells the server which order failed: the id from the intent if it is
                        // positive, else the loaded order's id. The response is ignored in both
                        // outcomes.
                        ApiClient.instance
                                .create(ApiService::class.java)
                                .notifyPayFailed(if (orderId > 0) orderId else order!!.orderId)
                                .compose(RxSchedulers.ioToMain())
                                .subscribe(object : ApiObserver<Any>() {
                                    override fun onSubscribe(d: Disposable) {
                                        disposables.add(d)
                                    }

                                    override fun onSuccess(t: Any) {
                                    }

                                    override fun onFailure(e: Throwable?) {
                                    }

                                })
                    }
                }
        disposables.add(payResultSubscription)
        // Only a screen started by id fetches; a parcel-started screen has orderId -1 and was
        // already bound in initView.
        if (orderId > 0) {
            ApiClient.instance
                    .create(ApiService::class.java)
                    .getOrder(orderId)
                    .compose(RxSchedulers.ioToMain())
                    .subscribe(object : ApiObserver<Order>() {
                        override fun onSubscribe(d: Disposable) {
                            disposables.add(d)
                            // The loader shown here is cancelled on both success and failure.
                            showLoading()
                        }

                        override fun onSuccess(t: Order) {
                            // bindOrderInfo reads this field, so it must be set before the call.
                            order = t
                            bindOrderInfo()
                            cancelLoading()
                        }

                        override fun onFailure(e: Throwable?) {
                            cancelLoading()
                        }

                    })
        }
    }

    override fun initView() {
        // Both extras have fallbacks, so either launcher works: a missing parcel gives null and a
        // missing id gives -1.
        order = intent.getParcelableExtra("Order")
        orderType = intent.getIntExtra("Type", 0)
        orderId = intent.getIntExtra("Order_id", -1)
        setTitle(getString(R.string.activity_title_order))
        if (null != order) {
            bindOrderInfo()
        }
        // Payment goes ahead only after a verification check: status true calls requestPayment
        // with the chosen method, false opens RealNameActivity with a toast, and a failed check
        // just hides the loader.
        binding.btnPay.setOnClickListener { _ ->
            ApiClient.instance
                    .create(ApiService::class.java)
                    .isRealName()
                    .compose(RxSchedulers.ioToMain())
                    .subscribe(object : ApiObserver<IsRealName>() {
                        override fun onSubscribe(d: Disposable) {
                            addDisposable(d)
                            showLoading()
                        }

                        override fun onSuccess(t: IsRealName) {
                            cancelLoading()
                            if (t.status) {
                                requestPayment(useAlipay)
                            }
                            else {
                                startActivity(Intent(context, RealNameActivity::class.java))
                                ToastNotifier.instance.show2(context,context.getString(R.string.please_authentication))
                            }
                        }

                        override fun onFailure(e: Throwable?) {
                            cancelLoading()
                        }

                    })
        }
        binding.tvService.setOnClickListener {
            // The service text is split on '+' into dialog entries, so "A+B" gives two entries;
            // nothing opens when the text is null or empty.
            if (!order?.supportService.isNullOrEmpty()) {
                MultiChoiceDialog(order?.supportService?.split("+"),
                        getString(R.string.product_service_dialog_title))
                        .showAsDialog(this)
            }
        }
        payHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                if (msg.what == payMsgWhat) {
                    // The SDK's result map is wrapped in AliPayResult to read its status and
                    // result strings.
                    val payResult = AliPayResult(msg.obj as MutableMap<String, String>)
                    val resultInfo: String = payResult.result
                    val status: String = payResult.resultStatus

                    // The status string picks the outcome: "9000" shows the same success dialog as
                    // the PayResult path, right away rather than deferred, each other listed code
                    // has its own toast, and any unlisted value gets the generic failure toast.
                    if (TextUtils.equals(status, "9000")) {
                        ActionDialog {
                            EventBus.instance.getBus().post(RefreshMobileEvent())
                            startActivity(Intent(context, MainActivity::class.java).apply {
                                putExtra(MainActivity.EXTRA_TAB, "active-" + 0)
                            })
                        }.showAsDialog(this@OrderActivity)
                    }
                    else {
                        if (TextUtils.equals(status, "8000")) {
                            ToastNotifier.instance.show2(context,"支付结果确认中")
                        } else if (TextUtils.equals(status, "6001")) {
                            ToastNotifier.instance.show2(context,"支付取消")
                        } else if (TextUtils.equals(status, "6002")) {
                            ToastNotifier.instance.show2(context,"网络异常")
                        } else if (TextUtils.equals(status, "5000")) {
                            ToastNotifier.instance.show2(context,"重复请求")
                        } else {
                            ToastNotifier.instance.show2(context,"支付失败")
                        }
                    }
                }
            }
        }
        binding.ivAlipay.setOnClickListener { selectPayMethod(true) }
        binding.ivOtherPay.setOnClickListener { selectPayMethod(false) }
        // Called once here so that useAlipay and the check icons agree before any tap.
        selectPayMethod(true)
    }

    /**
     * Fills the views from order and returns at once while it is null, so initView and the
     * getOrder callback can both call it.
     */
    fun bindOrderInfo() {
        if (null == order) return
        binding.tvOrderType.text = order?.orderTypeName
        binding.tvOrderDays.text = order?.orderDays
        val unknown = getString(R.string._null)
        // The service row keeps its text and drawable unless the service text is null, empty or
        // equal to the _null string; in those cases it shows that string with no drawables.
        if (!order?.supportService.isNullOrEmpty()) {
            if (unknown == order?.supportService) {
                binding.tvService.text = unknown
                binding.tvService.setCompoundDrawables(null, null, null, null)
            }
        }
        else {
            binding.tvService.text = unknown
            binding.tvService.setCompoundDrawables(null, null, null, null)
        }
        // A quantity of 0 hides both the label and the value instead of showing zero.
        if (order?.orderQuantity == 0) {
            binding.tvQuantityLabel.visibility = View.GONE
            binding.tvQuantity.visibility = View.GONE
        }
        else binding.tvQuantity.text = DisplayUtils.instance.formatRes(R.string.order_quantity, order!!.orderQuantity)
        val price = DisplayUtils.instance.formatPrice(R.string.order_price, order!!.totalPrice)
        // Separate styles for the text before the currency sign, the sign, the integer part and the decimals
        val labelStyle = TextAppearanceSpan(null, Typeface.BOLD, DisplayUtils.instance.spToPx(13),
                ColorStateList.valueOf(0xFF282828.toInt()), null)
        val signStyle = TextAppearanceSpan(null, Typeface.BOLD, DisplayUtils.instance.spToPx(13),
                ColorStateList.valueOf(0xFFFA6401.toInt()), null)
        val integerStyle = TextAppearanceSpan(null, Typeface.BOLD, DisplayUtils.instance.spToPx(20),
                ColorStateList.valueOf(0xFFFA6401.toInt()), null)
        val decimalStyle = TextAppearanceSpan(null, Typeface.BOLD, DisplayUtils.instance.spToPx(13),
                ColorStateList.valueOf(0xFFFA6401.toInt()), null)
        // The price is split at the last '￥' and the last '.': for a text such as "Total ￥12.50"
        // the label span covers "Total ", the sign span covers "￥", the integer span covers "12"
        // and the decimal span covers ".50". These spans need both characters, with the sign
        // before the dot.
        val decimalIndex = price.lastIndexOf('.')
        val signIndex = price.lastIndexOf('￥')
        val builder = SpannableStringBuilder(price)
        builder.setSpan(labelStyle, 0, signIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        builder.setSpan(signStyle, signIndex, signIndex + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        builder.setSpan(integerStyle, signIndex + 1, decimalIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        builder.setSpan(decimalStyle, decimalIndex, price.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        binding.tvPrice.text = builder
    }

    /**
     * Keeps useAlipay and the two icons in step, so exactly one icon shows as checked.
     */
    fun selectPayMethod(alipay: Boolean) {
        useAlipay = alipay
        binding.ivAlipay.setImageResource(if (alipay) R.drawable.product_service_checked
        else R.drawable.product_service_uncheck)
        binding.ivOtherPay.setImageResource(if (alipay) R.drawable.product_service_uncheck
        else R.drawable.product_service_checked)
    }

    /**
     * Creates the payment on the server. An empty result in the reply sends the PayData to
     * ShareSender; otherwise result is handed to PayTask.payV2.
     */
    fun requestPayment(alipay: Boolean) {
        showLoading()
        val params = HashMap<String, String>()
        // Takes the id from the loaded order, else the id the screen was started with.
        params["order_id"] = "" + (order?.orderId ?: orderId)
        // repayment is always "0" here; pay_way is "1" for Alipay and "2" for the other method.
        params["repayment"] = "0"
        params["type"] = "" + orderType
        params["pay_way"] = if (alipay) "1" else "2"
        ApiClient.instance
                .create(ApiService::class.java)
                .createPayment(params)
                .compose(RxSchedulers.ioToMain())
                .subscribe(object : ApiObserver<PayData>() {
                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }

                    override fun onSuccess(t: PayData) {
                        cancelLoading()
                        if (TextUtils.isEmpty(t.result)) {
                            ShareSender.getInstance(context).pay(t)
                        }
                        else {
                            // payV2 blocks until the payment flow ends, so it runs on a new thread
                            // and posts its result map to payHandler for handling on the main
                            // looper.
                            Thread(Runnable {
                                val alipay = PayTask(this@OrderActivity)
                                val result = alipay.payV2(t.result, true)
                                val message = Message()
                                message.what = payMsgWhat
                                message.obj = result
                                payHandler?.sendMessage(message)
                            }).start()
                        }
                    }

                    override fun onFailure(e: Throwable?) {
                        cancelLoading()
                    }
                })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes everything added to disposables, including the pay-failed notice and the
        // PayResult subscription.
        RxSchedulers.disposeAll(disposables)
    }

    override fun onResume() {
        super.onResume()
        // A dialog queued while the activity was in the background is shown once it is visible again
        pendingAction?.showAsDialog(this)
        pendingAction = null
    }

}
