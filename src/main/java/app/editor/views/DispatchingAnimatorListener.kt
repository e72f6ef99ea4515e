package app.editor.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import androidx.transition.A_2
import androidx.vectordrawable.graphics.drawable.c_2
import androidx.vectordrawable.graphics.drawable.g_2
import app.ads.overlay.InterstitialCloseView
import handler.CompletionHandler
import motion.AnimationOwner

/**
 * kind selects the target type. Only kind 1 handles cancel; every unmatched end goes to the
 * AnimationOwner branch.
 */
class DispatchingAnimatorListener(
    val target: Any,
    val kind: Int,
) : AnimatorListenerAdapter() {

    override fun onAnimationCancel(animation: Animator?) {
        when (kind) {
            1 -> {
                // Re-enable on cancel as well as on end, so an interrupted animation never leaves
                // the view disabled.
                val view = target as InterstitialCloseView
                view.isEnabled = true
                view.closeButton.isEnabled = true
            }
            else -> super.onAnimationCancel(animation)
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            0 -> {
                val layout = target as BaseCustomLayout
                // Ends the fade-out started by BaseCustomLayout.hide. The root is removed first,
                // then release runs.
                layout.container.removeView(layout.getBinding().root)
                layout.release()
            }
            1 -> {
                val view = target as InterstitialCloseView
                view.isEnabled = true
                view.closeButton.isEnabled = true
            }
            2 -> {
                val set = target as A_2
                set.end()
                // Detach so later runs of the same animator do not call end on the set again.
                animation.removeListener(this)
            }
            3 -> {
                val d = target as g_2
                // Iterate over a copy, so a listener that adds or removes listeners during the
                // callback does not disturb the loop.
                val arrayList: ArrayList<c_2> =
                    ArrayList(
                        (d.E)
                    )
                val size: Int = arrayList.size
                for (i2 in 0 until size) {
                    arrayList[i2].onAnimationEnd(d)
                }
            }
            else -> {
                val handler = (target as AnimationOwner).completionHandler as CompletionHandler
                handler.onComplete()
            }
        }
    }

    override fun onAnimationStart(animation: Animator?) {
        when (kind) {
            1 -> {
                val view = target as InterstitialCloseView
                // Disabled for the whole animation so the close button cannot be pressed
                // mid-transition.
                view.isEnabled = false
                view.closeButton.isEnabled = false
            }
            3 -> {
                val d = target as g_2
                val arrayList: ArrayList<c_2> =
                    ArrayList(
                        (d.E)
                    )
                val size: Int = arrayList.size
                for (i2 in 0 until size) {
                    arrayList[i2].onAnimationStart(d)
                }
            }
            else -> super.onAnimationStart(animation)
        }
    }

}
