package app.util2

import android.graphics.Color
import android.view.View
import android.view.Window

/**
 * Window tweaks. A full-screen popup shown over a screen can reset its system-bar flags; they
 * are applied again after the popup is shown.
 */
object WindowUtils {
    @JvmField
    val instance = this

    /** Keeps the content drawing under a transparent status bar with dark icons. */
    fun adjustWindow(window: Window) {
        // Same view flags and colour as ScreenHelper.initStatusBar, without the window flags it
        // also sets.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.statusBarColor = Color.TRANSPARENT
    }
}
