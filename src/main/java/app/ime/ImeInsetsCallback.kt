/*
 * Leaves insets unchanged while animations run; once an animation whose type mask includes the IME
 * ends, a DeferredViewTask built from this callback and 8 is posted to the edit text, so it runs
 * on a later pass of the view's queue.
 */
package app.ime

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import app.async.DeferredViewTask

class ImeInsetsCallback(val editText: AppCompatEditText) : WindowInsetsAnimationCompat.Callback(WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_STOP) {
    override fun onProgress(insets: WindowInsetsCompat, runningAnimations: MutableList<WindowInsetsAnimationCompat>): WindowInsetsCompat {
        return insets
    }

    override fun onEnd(animation: WindowInsetsAnimationCompat) {
        if ((animation.typeMask and WindowInsetsCompat.Type.ime()) != 0) {
            editText.post(DeferredViewTask(this, 8))
        }
    }
}
