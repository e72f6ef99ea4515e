/*
 * Runs a deferred UI action on a ShadowOptionsFragment's binding, chosen by kind, and does nothing
 * if the fragment's view is already gone.
 */
package app.editor.panel

import android.view.View
import app.binding.StylePanelBinding

class DeferredActionRunnable(
    private val owner: ShadowOptionsFragment,
    private val kind: Int
) : Runnable {
    override fun run() {
        // Kind 0 scrolls the panel to the top; any other kind attaches the owner as the switch's
        // change listener.
        when (kind) {
            0 -> {
                if (!owner.isViewAlive()) return
                (owner.binding as StylePanelBinding).scrollView.fullScroll(View.FOCUS_UP)
            }
            else -> {
                if (owner.viewDestroyed) return
                (owner.binding as StylePanelBinding).switchView.setOnCheckedChangeListener(owner)
            }
        }
    }
}
