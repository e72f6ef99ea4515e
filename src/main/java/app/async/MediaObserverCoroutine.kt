package app.async

import android.content.Context
import android.os.Handler
import android.provider.MediaStore
import app.flow.EventProducer
import com.google.android.gms.internal.ads.Dd
import com.google.android.gms.internal.measurement.v1_2

suspend fun observeMediaChanges(
    dd: Dd,
    scope: EventProducer,
) {
    // The Context and Handler are taken from dd, so dd must carry them in C and B.
    val contentResolver = (dd.C as Context).contentResolver
    val mediaObserver = MediaChangeObserver(dd, scope, dd.B as Handler)

    // true also delivers changes for any URI below the external files URI, not only the exact URI.
    contentResolver.registerContentObserver(
        MediaStore.Files.getContentUri("external"),
        true,
        mediaObserver
    )

    // Unregister the observer once the producer is closed
    v1_2.b(scope) {
        contentResolver.unregisterContentObserver(mediaObserver)
    }
}
