package app.media3

import adsinit.AdapterStatusSource
import log.Logger

/**
 * Logs the initialization state of every Google Ads adapter.
 */
internal class AdapterStatusLogger {
    companion object {
        fun logAdapterStatuses(source: AdapterStatusSource) {
            val adapterStatusMap = source.getAdapterStatusMap()
            for ((adapterClass, status) in adapterStatusMap) {
                // Any state other than 1 or 2 is logged as the text "null", not as a null value.
                val readyState = when (status.state) {
                    1 -> "NOT_READY"
                    2 -> "READY"
                    else -> "null"
                }
                Logger.log("Google Ads adapterStatusMap: $adapterClass, $readyState, ${status.description}")

            }
        }
    }
}
