package app.util2

import android.content.Context
import app.base.InitApplication

/**
 * Clipboard, strings, sizes and the device id, as the screens call them; the work is DisplayUtils'.
 */
object ClipboardHelper {
    @JvmField
    val instance = this

    private var context: Context? = null

    fun init(context: Context) {
        // Keeps the application context, not the one passed in, so no screen is held by this
        // object.
        this.context = context.applicationContext
    }

    fun copy(context: Context, text: String?) = DisplayUtils.copy(context, text)

    /**
     * Before init runs, strings come from InitApplication.getApp().
     */
    fun getString(id: Int): String = (context ?: InitApplication.getApp()).getString(id)

    fun formatString(id: Int, vararg args: Any?): String = DisplayUtils.formatString(id, *args)

    fun format(id: Int, arg: Any?): String = DisplayUtils.formatRes(id, arg)

    fun getDeviceId(context: Context): String = DisplayUtils.getDeviceId(context)

    fun dp2px(dp: Float): Int = DisplayUtils.dp2px(dp)

    /**
     * Truncates the float: 10.6px gives 10 here, while getDimenPixels rounds it to 11.
     */
    fun getDimen(context: Context, id: Int): Int = context.resources.getDimension(id).toInt()

    fun getDimenPixels(context: Context, id: Int): Int = context.resources.getDimensionPixelSize(id)

    fun getDimension(context: Context, id: Int): Int = context.resources.getDimension(id).toInt()

    fun getScreenWidth(context: Context): Int = DisplayUtils.getScreenWidth(context)

    fun getScreenHeight(context: Context): Int = DisplayUtils.getScreenHeight(context)

    fun toInt(value: Float): Int = value.toInt()
}
