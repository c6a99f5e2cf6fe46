/*
 * Builds Handlers for a Looper, using reflection to make asynchronous ones where the API level
 * allows. When the object loads, it tries to build a main-thread HandlerContext from such a
 * handler.
 */
package mainthread

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor
import java.lang.reflect.Method

object MainHandlerFactory {
    @Volatile
    private var choreographer: Choreographer? = null

    @JvmStatic
    fun createHandler(looper: Looper, async: Boolean): Handler {
        // A plain Handler is returned when a synchronous handler is asked for or the API level is
        // below 16.
        if (!async || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return Handler(looper)
        }
        // On API 28 and up, the static createAsync is invoked reflectively, which is why the
        // receiver passed is null.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // P
            val method: Method =
                Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            method.invoke(null, looper) as Handler
        } else {
            // On API 16 to 27, the hidden constructor taking (Looper, Callback, Boolean) is used
            // with async set to true. If that constructor is missing, a plain Handler is returned
            // instead.
            val constructor: Constructor<Handler> = try {
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    java.lang.Boolean.TYPE
                )
            } catch (e: NoSuchMethodException) {
                return Handler(looper)
            }
            constructor.newInstance(looper, null, true)
        }
    }

    // Main-thread dispatcher; null when it cannot be created
    private val _MAIN: MainDispatcher? = try {
        HandlerContext(MainHandlerFactory.createHandler(Looper.getMainLooper(), true))
    } catch (e: Throwable) {
        null
    }
}
