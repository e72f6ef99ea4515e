package app.async

import android.content.Context
import android.os.Handler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Watches MediaStore for the media repository: [changes] emits true for each coalesced burst of
 * store changes (MediaChangeObserver posts one refresh task on [handler], one second after the last
 * change, and keeps it in [pendingTask] so the next change can cancel it).
 */
class MediaStoreObserver(
    @JvmField val handler: Handler,
    @JvmField val context: Context,
) {
    @JvmField
    var pendingTask: Runnable? = null

    // Registers the observer while collected; closing the collector unregisters it.
    val changes: Flow<Boolean> = callbackFlow { observeMediaChanges(this@MediaStoreObserver, this) }
}
