/*
 * Shows the user's queue rank for an application and polls the server for changes while the dialog
 * is resumed. onResume calls pollStatus, each successful poll schedules the next one through a
 * main-looper Handler, and onPause and onDestroyView remove the queued message. A poll with status
 * 1 redraws the rank through showRank, and status 2 posts ApplySuccess on the event bus, dismisses
 * and shows a toast. One label submits an application through SubmitCallback, and destroying the
 * view always posts ApplyDialogCloseEvent.
 */
package app.ui.dialog

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.TextAppearanceSpan
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.TextDetailBinding
import app.base.BaseFragment
import com.elreno.cloud.R
import com.elreno.cloud.model.ApplyResult
import com.elreno.cloud.model.event.ApplyDialogCloseEvent
import com.elreno.cloud.model.event.ApplySuccess
import com.elreno.cloud.pay.ProductActivity
import di.ApiClient
import di.EventBus
import net.sydalor.ApiObserver
import api.ApiService
import io.reactivex.rxjava3.disposables.Disposable
import app.util2.RxSchedulers
import app.util2.ToastNotifier
import app.util2.DisplayUtils

/**
 * 申请结果
 */
class ApplyResultDialog(private val applyResult : ApplyResult) : BaseFragment<TextDetailBinding>() {


    /**
     * Marks a poll request in Message.what: handleMessage ignores any other message, and both
     * removeMessages calls key on this value.
     */
    val pollMessageId = 232323
    /**
     * Null until initData assigns it, so handler?. calls made before that do nothing; only this
     * class can replace it.
     */
    var handler: Handler? = null
        private set
    override fun inflateBinding(
        inflater: LayoutInflater?,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): TextDetailBinding = TextDetailBinding.inflate(inflater!!, parent, attachToParent)

    override fun initViews() {
        showRank(applyResult)
        binding.subtitle.setOnClickListener(::openProduct)
        binding.title.setOnClickListener(::onCloseClick)
        binding.cover.setOnClickListener(::onDismissClick)
        binding.date.setOnClickListener(::onPayClick)
    }

    override fun initData() {
        //更结结果轮询
        val mainLooper = Looper.getMainLooper()
        // Bound to the main looper, so pollStatus is started on the main thread.
        handler = object : Handler(mainLooper) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                if (msg.what == pollMessageId) {
                    pollStatus()
                }
            }
        }
    }


    private fun openProduct(v: View) {
        ProductActivity.Launcher.start(requireContext())
    }

    private fun onCloseClick(v: View) {
        dismiss()
    }

    private fun onDismissClick(v: View) {
        dismiss()
    }

    private fun onPayClick(v: View) {
        // The result is observed on the main thread so SubmitCallback can hide loading, show a
        // toast and dismiss.
        ApiClient.create(ApiService::class.java).submitApply()
            .observeOn(RxSchedulers.mainThread())
            .subscribe(SubmitCallback(this))
    }

    /**
     * Loading is shown on subscribe and hidden on both success and error; only success shows a
     * toast and dismisses, so after an error the dialog stays open.
     */
    class SubmitCallback(private val dialog: ApplyResultDialog) : ApiObserver<Any>() {

        override fun onSubscribe(d: Disposable) {
            dialog.showLoading()
            dialog.addDisposable(d)
        }

        override fun onError(e: Throwable) {
            dialog.hideLoading()
        }

        override fun onNext(t: Any) {
            dialog.hideLoading()
            ToastNotifier.show(dialog.context!!, dialog.getString(R.string.submit_success))
            dialog.dismiss()
        }

    }

    //结果轮询
    fun pollStatus() {
        ApiClient.create(ApiService::class.java).getApplyResult()
            .observeOn(RxSchedulers.mainThread())
            .subscribe(object : ApiObserver<ApplyResult>() {
                override fun onSubscribe(d: Disposable) {
                    addDisposable(d)
                }

                override fun onNext(t: ApplyResult) {
                    // Statuses other than 1 and 2 change nothing on screen, but the next poll is
                    // still scheduled.
                    when (t.status) {
                        1 -> {
                            showRank(t)
                        }

                        2 -> {
                            EventBus.getInstance().post(ApplySuccess())
                            dismiss()
                            // Runs after dismiss, so it relies on context still being
                            // attached at this point.
                            ToastNotifier.show(context!!, getString(R.string.apply_success))
                        }
                    }
                    // Reschedules only while resumed (onResume polls again); after status 2,
                    // onDestroyView removing the pending message is what stops the loop.
                    if (isResumed) handler?.sendEmptyMessageDelayed(pollMessageId, 10000L)
                }

                // An error schedules no further poll, so polling only starts again the next time
                // onResume runs.
                override fun onError(e: Throwable) {
                }

            })
    }

    //显示排名
    fun showRank(result: ApplyResult) {
        val unit = getString(R.string.apply_unit)
        // Puts the unit after each number; for rank 3, total 50 and a unit written u, the text is
        // 3u/50u and slashIndex is 2.
        val text = "${result.currentRank}$unit" + "/" + "${result.rankTotal}$unit"
        val slashIndex = text.lastIndexOf('/')
        val rankSpan = TextAppearanceSpan(
            null,
            Typeface.BOLD,
            DisplayUtils.spToPx(25),
            ColorStateList.valueOf(-0x2C0000),
            null
        )
        val perSpan = TextAppearanceSpan(
            null,
            Typeface.NORMAL,
            DisplayUtils.spToPx(12),
            ColorStateList.valueOf(-0x20BADD),
            null
        )
        val builder = SpannableStringBuilder(text).apply {
            // The large bold span covers the rank before the slash, and the small normal span
            // covers the slash and the total; because of lastIndexOf, a slash inside the unit
            // would move the split to the last slash.
            setSpan(rankSpan, 0, slashIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            setSpan(perSpan, slashIndex, text.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        binding.price.text = builder
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears any pending poll so the handler does not call pollStatus, which can reach
        // showRank and its binding, after the view is gone.
        handler?.removeMessages(pollMessageId)
        EventBus.getInstance().post(ApplyDialogCloseEvent())
    }

    override fun onPause() {
        super.onPause()
        // Drops the queued poll; onResume starts polling again.
        handler?.removeMessages(pollMessageId)
    }

    override fun onResume() {
        super.onResume()
        pollStatus()
    }

}
