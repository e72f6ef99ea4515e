/*
 * Resizes the name input sheet's keyboardSpace view on each frame of an inset animation, so the
 * content follows the keyboard while the window itself does not adjust. When an animation ends, it
 * puts focus back on the text field. Both callbacks return early once the owner's view is gone.
 */
package app.editor.save

import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat

class KeyboardSpaceAnimationCallback(
  private val owner: FileNameInputDialogFragment
) : WindowInsetsAnimationCompat.Callback(WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_STOP) {
    override fun onEnd(animation: WindowInsetsAnimationCompat) {
        if (!owner.isViewAlive()) return
        owner.binding!!.etFileName.apply {
            requestFocus()
        }
    }

    override fun onProgress(
      insets: WindowInsetsCompat,
      runningAnimations: List<WindowInsetsAnimationCompat>
    ): WindowInsetsCompat {
        if (!owner.isViewAlive()) return insets

        val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
        val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())

        // Removing the system bar inset keeps the navigation bar out of the count, e.g. an IME
        // bottom of 900 minus a bar of 120 gives 780; the max with NONE keeps this from going
        // negative while the keyboard is hidden.
        var adjustedKeyboardInsets = Insets.subtract(imeInsets, systemBarsInsets)
        adjustedKeyboardInsets = Insets.max(adjustedKeyboardInsets, Insets.NONE)

        val keyboardHeight = adjustedKeyboardInsets.bottom - adjustedKeyboardInsets.top
        val layoutParams = owner.binding!!.keyboardSpace.layoutParams
        // Kept at 1 px or more even when the keyboard is fully hidden.
        layoutParams.height = keyboardHeight.coerceAtLeast(1)
        owner.binding!!.keyboardSpace.layoutParams = layoutParams
        return insets
    }
}
