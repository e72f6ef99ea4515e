/*
 * Routes animator callbacks by kind. Kind 0 finishes a BaseCustomLayout hide. Every other kind
 * signals an AnimationOwner's completion handler.
 */
package app.editor.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import handler.CompletionHandler
import motion.AnimationOwner

/**
 * kind selects the target type; every unmatched end goes to the AnimationOwner branch.
 */
class DispatchingAnimatorListener(
    val target: Any,
    val kind: Int,
) : AnimatorListenerAdapter() {

    override fun onAnimationCancel(animation: Animator?) {
        when (kind) {
            else -> super.onAnimationCancel(animation)
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            // Android calls onAnimationEnd after onAnimationCancel too, so a cancelled fade still
            // removes and releases the layout.
            0 -> {
                val layout = target as BaseCustomLayout<*>
                layout.container.removeView(layout.getBinding().root)
                layout.release()
            }
            else -> {
                // The target must be an AnimationOwner whose completionHandler is a
                // CompletionHandler, or these casts throw.
                val handler = (target as AnimationOwner).completionHandler as CompletionHandler
                handler.onComplete()
            }
        }
    }

    override fun onAnimationStart(animation: Animator?) {
        when (kind) {
            else -> super.onAnimationStart(animation)
        }
    }

}
