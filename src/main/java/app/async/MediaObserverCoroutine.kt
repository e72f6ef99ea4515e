package app.async

import android.provider.MediaStore
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

suspend fun observeMediaChanges(
    dd: MediaStoreObserver,
    scope: ProducerScope<Boolean>,
) {
    // The Context and Handler are taken from dd.
    val contentResolver = dd.context.contentResolver
    val mediaObserver = MediaChangeObserver(dd, scope, dd.handler)

    // true also delivers changes for any URI below the external files URI, not only the exact URI.
    contentResolver.registerContentObserver(
        MediaStore.Files.getContentUri("external"),
        true,
        mediaObserver
    )

    // Unregister the observer once the producer is closed
    scope.awaitClose {
        contentResolver.unregisterContentObserver(mediaObserver)
    }
}
