package app.analytics

import android.os.Bundle
import app.io.AnalyticsTracker
import com.google.android.gms.internal.measurement.f0_2
import com.google.android.gms.internal.measurement.m0_2
import com.google.firebase.analytics.FirebaseAnalytics

class AnalyticsLogger {
    var analytics: FirebaseAnalytics? = null
    companion object {
        @Volatile
        var instance: AnalyticsLogger? = null
        val sLock = AnalyticsTracker(24)
    }

    fun logEvent(name: String?, params: Map<String, String>?) {
        // Does nothing while analytics is unset, so events logged before assignment are dropped.
        analytics?.let { firebaseAnalytics ->
            val bundle = Bundle()
            // Null params still log the event, with an empty bundle.
            params?.forEach {
                bundle.putString(it.key, it.value)
            }
            val measurement: m0_2 = firebaseAnalytics.a
            measurement.b(f0_2(measurement, null, name, bundle, false))
        }
    }
}
