package app.media3

import app.logging.Logger
import com.google.android.gms.ads.initialization.AdapterStatus
import com.google.android.gms.ads.initialization.InitializationStatus

/**
 * Logs the initialization state of every Google Ads adapter.
 */
internal class AdapterStatusLogger {
    companion object {
        fun logAdapterStatuses(source: InitializationStatus) {
            val adapterStatusMap = source.adapterStatusMap
            for ((adapterClass, status) in adapterStatusMap) {
                // Any state other than NOT_READY or READY is logged as the text "null", not as a
                // null value.
                val readyState = when (status.initializationState) {
                    AdapterStatus.State.NOT_READY -> "NOT_READY"
                    AdapterStatus.State.READY -> "READY"
                    else -> "null"
                }
                Logger.log("Google Ads adapterStatusMap: $adapterClass, $readyState, ${status.description}")

            }
        }
    }
}
