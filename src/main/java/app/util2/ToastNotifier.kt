package app.util2

import toast.ToastCallback
import toast.ToastManager
import toaststyle.ToastStyleBase
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.view.Gravity
import android.widget.Toast

/**
 * Holds the toast setup state; showToast falls back to the system Toast until init has run.
 */
object ToastNotifier {
    @JvmField
    val instance = this

    private var initialized = false

    /**
     * Sets the toast callback and style only after ToastManager.init, then marks the notifier
     * ready last, so a failure in setup leaves it on the fallback path.
     */
    fun init(application: Application) {
        // 初始化工具类
        ToastManager.init(application)

        // 修改吐司拦截器
        ToastManager.setToastCallback(QuietToastCallback())

        //自定义样式:
        ToastManager.setToastStyle(ToastStyle())

        initialized = true
    }

    fun show(context: Context, text: CharSequence?) = show2(context, text)

    fun show2(context: Context, text: CharSequence?) {
        if (text != null) {
            showToast(context, text, Toast.LENGTH_SHORT)
        }
    }

    fun showToast(context: Context, text: CharSequence, duration: Int) {
        // Blank or whitespace-only text shows nothing, in either the custom or the system toast.
        if (text.isBlank()) {
            return
        }
        try {
            // Throws when init has not run; the catch below turns that into a system toast, so
            // callers never see the error.
            check(initialized) { "Notification is not enabled, call init(application) method first." }
            ToastManager.show(text)
        } catch (e: Exception) {
            // 未初始化或显示失败时退回系统吐司
            Toast.makeText(context, text, duration)
                .show()
        }
    }

    class ToastStyle : ToastStyleBase() {
        override fun getYOffset(): Int {
            // 往上偏移一点显示
            return DisplayUtils.dp2px(16f)
        }

        override fun getGravity(): Int {
            return Gravity.CENTER
        }

        /**
         * Fixed value, not scaled by screen density.
         */
        override fun getCornerRadius(context: Context?): Int {
            return 32
        }
    }

    @SuppressLint("HandlerLeak")
    class QuietToastCallback : ToastCallback() {
        override fun getTextOffset(text: CharSequence?): Int {
            return 0
        }
    }
}
