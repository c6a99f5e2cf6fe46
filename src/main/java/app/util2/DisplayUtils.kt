package app.util2

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.provider.Settings
import android.util.TypedValue
import app.base.InitApplication

/**
 * Screen sizes, unit conversions, formatted resource strings and small device facts.
 */
object DisplayUtils {
    @JvmField
    val instance = this

    /**
     * Read on each use, so every call here formats with the application's resources, not a
     * screen's.
     */
    private val app: Context
        get() = InitApplication.getApp()

    /**
     * Truncates toward zero: at density 2.625, 10dp is 26.25px and gives 26.
     */
    fun dp2px(dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, app.resources.displayMetrics).toInt()

    /**
     * Sp also follows the user's font size setting, so the same number can give more pixels than
     * dp2px does.
     */
    fun spToPx(sp: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp.toFloat(), app.resources.displayMetrics).toInt()

    fun copy(context: Context, text: String?) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text))
    }

    fun screenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun getScreenWidth(context: Context): Int = screenWidth(context)

    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    fun dimenPx(context: Context, id: Int): Int = context.resources.getDimensionPixelSize(id)

    fun formatString(id: Int, vararg args: Any?): String = app.getString(id, *args)

    /**
     * With one argument, formatRes, formatPrice and formatString give the same result.
     */
    fun formatRes(id: Int, arg: Any?): String = app.getString(id, arg)

    fun formatPrice(id: Int, price: Any?): String = app.getString(id, price)

    fun getString(id: Int, vararg args: Any?): String = app.getString(id, *args)

    fun getVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    fun getDeviceId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    fun hasPermissions(permissions: Array<String>, context: Context): Boolean =
        permissions.all { context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }
}
