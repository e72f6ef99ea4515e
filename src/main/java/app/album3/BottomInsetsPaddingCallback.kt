package app.album3

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat

/** A callback to handle inset changes associated which views having fixed position (e.g. bottom)
 * and relative to system bars inset, IME inset changes
 *
 * This will offset any existing insets on the view.
 */
class BottomInsetsPaddingCallback(
    val targetView: View?
) : WindowInsetsAnimationCompat.Callback(DISPATCH_MODE_STOP) {
    /**
     * The types of insets which are persistently shown (e.g. [WindowInsetsCompat.Type.systemBars])
     */
    val persistentInsetTypes: Int = WindowInsetsCompat.Type.systemBars()

    /**
     * The types of insets which might have animations ((e.g. [WindowInsetsCompat.Type.ime])
     */
    val deferredInsetTypes: Int = WindowInsetsCompat.Type.ime()

    /**
     * The two type masks must not overlap, or the IME part subtracted below would also contain
     * system-bar insets. With systemBars and ime as set here, the check passes.
     */
    init {
        // Make sure we don't have any overlap in persistentInsetTypes and
        // deferredInsetTypes
        require(persistentInsetTypes and deferredInsetTypes == 0) {
            "persistentInsetTypes and deferredInsetTypes can not contain any of " +
                    " same WindowInsetsCompat.Type values"
        }
    }

    /**
     * Runs for each frame of an inset animation. DISPATCH_MODE_STOP keeps this callback's child
     * views from receiving the same animation.
     */
    override fun onProgress(
        insets: WindowInsetsCompat,
        runningAnimations: MutableList<WindowInsetsAnimationCompat>
    ): WindowInsetsCompat {
        // Get insets for any in-progress IME animations
        val imeAnimations = insets.getInsets(deferredInsetTypes)

        // Also grab all of the 'persistent' insets
        val systemBarInsets = insets.getInsets(persistentInsetTypes)

        // Collect navigation bars bottom padding
        val navBarsPadding = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom

        // Calculate the highest padding values
        val paddingInsets = Insets.max(
            // Subtract any occluded bottom system bars padding from the IME insetsCompat
            Insets.subtract(
                imeAnimations,
                systemBarInsets
            ),
            // Make sure that we don't set any negative insetsCompat
            Insets.NONE
        )

        // Example: IME bottom 900, system bars bottom 126, nav bar 126, status top 63.
        // paddingInsets has top 0 (clamped) and bottom 774, so this is 0 - 774 - 126 = -900,
        // giving padding 900.
        val bottomPadding = paddingInsets.top - paddingInsets.bottom - navBarsPadding

        // Apply the insetsCompat. Note that we do not currently support IME padding on the left, top
        // or right hand side
        if (targetView != null) {
            // Replaces any bottom padding the view had. Left, top and right keep their current
            // values.
            targetView.setPadding(
                targetView.paddingLeft,
                targetView.paddingTop,
                targetView.paddingRight,
                -bottomPadding
            )
        }

        // Insets are returned unconsumed, so other listeners still see them.
        return insets
    }
}
