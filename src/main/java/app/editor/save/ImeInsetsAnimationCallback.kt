/*
 * Resizes the dialog's edit text on every frame of a keyboard animation so it fills the space left
 * between the top controls and the keyboard. Insets are always returned unchanged.
 * DISPATCH_MODE_STOP keeps the animation from being dispatched to child views.
 */
package app.editor.save

import android.content.res.Resources
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import kotlin.math.roundToInt

/**
 * Animation callback that adjusts editor text input height based on IME insets.
 */
internal class ImeInsetsAnimationCallback(
  private val fragment: TextEditDialog
) : WindowInsetsAnimationCompat.Callback(DISPATCH_MODE_STOP) {

  override fun onProgress(
    insets: WindowInsetsCompat,
    runningAnimations: List<WindowInsetsAnimationCompat>
  ): WindowInsetsCompat {
    // Once the fragment's view is gone the binding can no longer be used, so the frame is skipped.
    if (!fragment.isViewAlive()) return insets

    val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
    val barInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
    // Calculate the IME overlap relative to system bars
    val imeOverlap = Insets.max(Insets.subtract(imeInsets, barInsets), Insets.NONE)

    val screenHeight = fragment.getScreenHeight()
    // 16dp in pixels; at density 2.0 this is 32.
    val marginPx = 16 * Resources.getSystem().displayMetrics.density
    // The when always takes the Int branch, so margin is marginPx rounded: density 2.625 gives 42.
    val margin: Int = when (Int::class) {
      Int::class -> marginPx.roundToInt()
      Float::class -> marginPx as Int
      else -> throw IllegalStateException("Type not support.")
    }
    // Example: screen 2000, toolbar 150, close button 100, margins 64, peekHeight 400, overlap top
    // 0 and bottom 800 gives 2000-150-100-64-400+0-800 = 486 pixels.
    val totalInputHeight = (screenHeight - fragment.binding!!.toolbarLayout.height
      - fragment.binding!!.closeButton.height
      - margin * 2
      - fragment.peekHeight + imeOverlap.top - imeOverlap.bottom)

    // Assigning layoutParams back, instead of only mutating height, makes the view request a new
    // layout.
    fragment.binding!!.editText.layoutParams = fragment.binding!!.editText.layoutParams.apply {
      height = totalInputHeight
    }

    return insets
  }
}
