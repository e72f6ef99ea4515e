package app.editor.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * Ends the fade-out started by BaseCustomLayout.hide: the root is removed first, then release runs.
 */
class PanelHideListener(val layout: BaseCustomLayout<*>) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        layout.container.removeView(layout.getBinding().root)
        layout.release()
    }
}
