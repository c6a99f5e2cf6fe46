package app.util2

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.WindowManager

/**
 * Status bar and screen insets.
 */
object ScreenHelper {
    @JvmField
    val instance = this

    /** Lets the content draw under a transparent status bar. */
    fun initStatusBar(activity: Activity) {
        val window = activity.window
        // The translucent flag must be off and the bar-background flag on, or statusBarColor below
        // has no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                // LIGHT_STATUS_BAR makes the status bar icons dark, for light content under them.
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.statusBarColor = Color.TRANSPARENT
    }

    fun setFullScreen(activity: Activity) = initStatusBar(activity)

    fun getStatusBarHeight(context: Context): Int = dimension(context, "status_bar_height")

    fun getBottomInset(context: Context): Int = dimension(context, "navigation_bar_height")

    private fun dimension(context: Context, name: String): Int {
        val id = context.resources.getIdentifier(name, "dimen", "android")
        // An id of 0 means the platform has no such dimension; the height is then 0.
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
