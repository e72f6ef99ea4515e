/*
 * Creates the main-thread HandlerDispatcher once, during object initialisation. A list of
 * MainDispatcherFactory entries is built and its first entry is required. The dispatcher wraps a
 * handler that MainHandlers.createMainHandler builds for the main Looper.
 */
package kotlinx.coroutines.android

import android.os.Looper
import handler.HandlerDispatcher
import handler.MainDispatcherFactory
import app.core.exception.MainHandlers
import java.util.ServiceConfigurationError

public object MainDispatcherLoader {
    @JvmField
    public val MAIN_DISPATCHER: HandlerDispatcher

    init {
        val fastServiceLoader = FastServiceLoader.ENABLED
        var fastServiceProperty: String? = null
        try {
            fastServiceProperty = System.getProperty("kotlinx.coroutines.fast.service.loader")
        } catch (e: SecurityException) {
        }
        fastServiceProperty?.toBoolean()
        val iterator: Iterator<MainDispatcherFactory>
        try {
            iterator = arrayOf(MainDispatcherFactory()).asList().iterator()
        } catch (e: Throwable) {
            // Any failure while creating the factory list is rethrown as a
            // ServiceConfigurationError with the cause attached.
            throw ServiceConfigurationError(e.message, e)
        }
        val providers: List<MainDispatcherFactory> = iterator.asSequence().toList()

        // The first factory is used; the remaining ones are only consumed
        val providerIterator = providers.iterator()
        var factory: MainDispatcherFactory? = null
        if (providerIterator.hasNext()) {
            factory = providerIterator.next()
            while (providerIterator.hasNext()) {
                providerIterator.next()
            }
        }
        val clusterResult = factory
        if (clusterResult == null) {
            throw IllegalStateException(
                "Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'"
            )
        } else {
            // A missing factory or a null main Looper throws IllegalStateException, which fails
            // the object's initialisation, so MAIN_DISPATCHER never becomes available.
            val mainLooper = Looper.getMainLooper()
                ?: throw IllegalStateException("The main looper is not available")
            MAIN_DISPATCHER = HandlerDispatcher(MainHandlers.createMainHandler(mainLooper), false)
        }
    }
}
