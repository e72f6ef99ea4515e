/*
 * Activity lifecycle callbacks that keep a list of the activities currently alive and can apply
 * Material dynamic colors to new ones. An activity joins the list when it is created and leaves it
 * when destroyed, and the contains checks keep each instance in the list at most once.
 */
package app.bitmapcache

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.logging.Logger
import com.google.android.material.color.DynamicColors
import com.brivinor.photoeditor.ui.main.MainActivity

class ActivityTracker: Application.ActivityLifecycleCallbacks {

    val activities = ArrayList<Activity>()

    var applyDynamicTheme = false

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (!activities.contains(activity)) {
            activities.add(activity)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (activities.contains(activity)) {
            activities.remove(activity)
        }
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
        super.onActivityPreCreated(activity, savedInstanceState)
        Logger.log("onActivityPreCreated: $activity, applyDynamicTheme: $applyDynamicTheme")

        // The pre-create hook runs before the activity's own onCreate, so the colors take effect
        // before its views inflate. MainActivity is skipped, and the flag only affects activities
        // created after it is set.
        if (applyDynamicTheme && activity !is MainActivity) {
            DynamicColors.applyToActivityIfAvailable(activity)
        }
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }
}
