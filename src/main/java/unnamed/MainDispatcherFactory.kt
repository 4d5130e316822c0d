/*
 * Builds the main-thread coroutine dispatcher on an asynchronous Handler bound to the main Looper,
 * and provides the helper that creates such handlers across Android versions.
 */
package unnamed

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor
import kotlinx.coroutines.MainCoroutineDispatcher as MainDispatcher

@Volatile
private var choreographer: Choreographer? = null

/**
 * Null when building the dispatcher throws, for example where no main Looper exists.
 */
@JvmField
val mainDispatcher: MainDispatcher? = runCatching {
    HandlerContext(Looper.getMainLooper().asHandler(async = true))
}.getOrNull()

fun Looper.asHandler(async: Boolean): Handler {
    if (!async) return Handler(this)
    // API 28 and newer expose Handler.createAsync; older versions only have the hidden constructor
    // whose last argument marks messages asynchronous.
    if (Build.VERSION.SDK_INT >= 28) {
        val method = Handler::class.java.getDeclaredMethod(
            "createAsync",
            Looper::class.java
        )
        return method.invoke(null, this) as Handler
    }
    val constructor: Constructor<Handler>
    try {
        constructor = Handler::class.java
            .getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType
            )
    } catch (ignored: NoSuchMethodException) {
        // Hidden constructor absent. Fall back to a plain handler
        return Handler(this)
    }
    return constructor.newInstance(this, null, true)
}
