/*
 * Keeps the shared pendingLock flag on AnalyticsHolder's tracker in step with the observed
 * lifecycle. Each ON_STOP raises it. ON_START lowers it again unless some tracked activity is a
 * BaseLockerActivity with its locker enabled, which leaves the flag for that activity's onResume
 * to act on.
 */
package app.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.analytics.AnalyticsHolder
import app.bitmapcache.ActivityTracker
import com.brivinor.photoeditor.base.BaseApplication

class AppLifecycleObserver(
    val application: BaseApplication,
) : LifecycleEventObserver {
    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event,
    ) {
        val tracker = AnalyticsHolder.tracker
        if (event == Lifecycle.Event.ON_STOP) {
            tracker.state().pendingLock = true
        } else if (event == Lifecycle.Event.ON_START) {
            val activities = (application.activityLifecycleCallbacks as ActivityTracker).activities
            var hasLocker = false
            if (activities.isNotEmpty()) {
                for (activity in activities) {
                    if (activity is BaseLockerActivity<*> && activity.isLockerEnabled()) {
                        hasLocker = true
                        break
                    }
                }
            }
            // Example: if the only open screen returns false from isLockerEnabled(), a stop
            // followed by a start leaves pendingLock false, so no locker is shown.
            if (!hasLocker) {
                tracker.state().pendingLock = false
            }
        }
    }
}
