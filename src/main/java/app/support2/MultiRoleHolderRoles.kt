/*
 * Keeps the state of two unrelated tasks in three untyped fields, with kind recording which
 * constructor filled them. The guide constructor turns each GuideCoverData into a styled GuideSpec
 * and queues it in third. Each showNextGuide call removes the first spec and lays a full-size
 * GuideCoverView over the activity's decor view, and once the queue is empty it runs the callback
 * in second. The context constructor keeps a context that getAuthenticatorStatus passes to
 * BiometricManager.
 */
package app.support2

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import androidx.biometric.BiometricManager
import androidx.fragment.app.FragmentActivity
import app.model2.GuideCoverData
import guidecallback.GuideListener
import guideview.GuideCoverView
import guideview.GuideSpec

/**
 * Shared holder whose role is selected by [kind]; each constructor sets up the fields for one role.
 * 9: biometric status of the device; 12: a queue of guide overlays shown one after another.
 */
class MultiRoleHolder {

    /**
     * Holds 12 for the guide queue and 9 for the biometric check. Nothing in the class reads it.
     */
    @JvmField
    var kind: Int = 0

    /**
     * Holds the FragmentActivity for guides, or the context for the biometric check.
     */
    @JvmField
    var first: Any? = null

    /**
     * The guide constructor stores an empty lambda here, which runs when the queue is empty.
     */
    @JvmField
    var second: Any? = null

    /**
     * The queue of GuideSpec items, shown in list order. It is null in a kind 9 holder.
     */
    @JvmField
    var third: Any? = null

    // Builds one guide spec per guide item.
    constructor(activity: FragmentActivity, guideDataList: List<GuideCoverData>) {
        this.kind = 12
        val onFinished: () -> Unit = {}
        this.first = activity
        this.second = onFinished
        this.third = ArrayList<Any?>()
        for (guideData in guideDataList) {
            val guideView: View = guideData.view
            var text = guideData.text
            if (text == null) {
                text = ""
            }
            val spec = GuideSpec(guideView, guideData.highlight, text)
            spec.outsideTouchable = true
            spec.textSize = 16
            spec.horizontalPadding = 12
            spec.verticalPadding = 12
            spec.showIndicator = true
            // Half of the view's larger side, converted from pixels to dp and rounded. A 300 by
            // 200 px view at density 3.5 gives 150 / 3.5 = 42.86, plus 0.5 is 43.36, which
            // truncates to 43.
            spec.highlightRadius = (Math.max(guideView.width, guideView.height) / 2.0f
                    / Resources.getSystem().displayMetrics.density + 0.5f).toInt()
            spec.dimAlpha = 0.9f
            (this.third as ArrayList<Any?>).add(spec)
        }
    }

    /**
     * Sets only kind and first, so second and third stay null.
     */
    constructor(context: Context) {
        this.kind = 9
        this.first = context
    }

    fun showNextGuide() {
        // The cast needs the list built by the guide constructor.
        val guides = this.third as ArrayList<Any?>
        val currentGuide = if (guides.isEmpty()) null else guides.removeAt(0) as GuideSpec?
        if (currentGuide != null) {
            val listener = GuideListener()
            listener.owner = this
            val activity: Activity? = this.first as FragmentActivity?
            if (activity != null) {
                val decorView = activity.window.decorView as ViewGroup
                // -1 is MATCH_PARENT for both sides, so the cover spans the whole window.
                val params = ViewGroup.LayoutParams(-1, -1)
                val content = decorView.findViewById<View>(android.R.id.content) as ViewGroup
                decorView.addView(GuideCoverView(activity, decorView, content, currentGuide, listener), params)
            } else {
                throw IllegalArgumentException("Activity is null")
            }
        } else {
            // All guides shown
            (this.second as () -> Unit).invoke()
        }
    }

    /** Returns 0 when authentication with [authenticators] is possible, otherwise a biometric error code. */
    fun getAuthenticatorStatus(authenticators: Int): Int =
        BiometricManager.from(this.first as Context).canAuthenticate(authenticators)

    companion object {
        @JvmStatic
        fun create(context: Context): MultiRoleHolder {
            // Keeps the application context rather than the caller's context.
            return MultiRoleHolder(context.applicationContext)
        }
    }
}
