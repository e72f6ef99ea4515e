package app.util

import app.editor.CropRotatePanel

/**
 * Work a panel posts to run a little later; [kind] picks it. Kind 1 re-enables the blur panel's
 * root once the current message pass is over (as the adjust panel does after its 10 ms delay).
 */
class DelayedRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> (target as CropRotatePanel).binding.a.isEnabled = true
        }
    }
}
