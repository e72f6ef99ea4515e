/*
 * Keeps one lazily created logger per process that forwards named events with string parameters to
 * FirebaseAnalytics; until analytics is set, every event is dropped.
 */
package app.analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

class AnalyticsLogger {
    var analytics: FirebaseAnalytics? = null
    companion object sLock {
        @Volatile
        private var instance: AnalyticsLogger? = null

        /** The one process-wide logger; AppInitializer gives it its FirebaseAnalytics. */
        @JvmStatic
        fun getInstance(): AnalyticsLogger = instance ?: synchronized(this) {
            instance ?: AnalyticsLogger().also { instance = it }
        }
    }

    fun logEvent(name: String?, params: Map<String, String>?) {
        analytics?.let { firebaseAnalytics ->
            val bundle = Bundle()
            params?.forEach {
                bundle.putString(it.key, it.value)
            }
            // A null name returns from logEvent here, so the event is dropped without being
            // logged.
            firebaseAnalytics.logEvent(name ?: return, bundle)
        }
    }
}
