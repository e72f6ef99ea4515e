/*
 * Builds a Handler for a Looper whose messages are posted as asynchronous where the platform
 * offers a way to do so, and an ordinary Handler otherwise. Initialising the object builds one for
 * the main looper and passes it, with false, to a HandlerHolder.
 */
package app.core.exception

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor

object MainHandlers {

    @Volatile
    private var choreographer: Choreographer? = null

    init {
        // Failures while wrapping the main looper are swallowed.
        runCatching {
            HandlerHolder(
                createMainHandler(Looper.getMainLooper()),
                false
            )
        }.getOrNull()
    }

    // Handler.createAsync exists from API 28; older releases use the hidden async constructor.
    fun createMainHandler(looper: Looper): Handler {
        if (Build.VERSION.SDK_INT >= 28)
            // createAsync is static, so it is invoked with a null receiver.
            return Handler::class.java
                .getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, looper) as Handler
        val opt = arrayOf(
            Looper::class.java,
            android.os.Handler.Callback::class.java,
            java.lang.Boolean.TYPE
        )
        val constr
                : Constructor<out Handler>? = try {
            Handler::class.java.getDeclaredConstructor(*opt)
        } catch (exc: NoSuchMethodException) {
            null
        }
        if (constr === null)
            // Without the hidden constructor the Handler is synchronous.
            return Handler(looper)
        val handler = constr.newInstance(looper, null, true)
        return handler
    }
}
