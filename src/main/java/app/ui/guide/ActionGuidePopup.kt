/*
 * Shows a tappable guide arrow inside rootView, placed relative to an anchor view's vertical
 * center and bobbing through an endlessly reversing animation; tapping it calls hide. The anchor
 * is held weakly, and if it is already gone at construction the arrow is neither placed nor
 * animated. release clears that reference and cancels the animator.
 */
package app.ui.guide

import android.animation.ValueAnimator
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.lifecycle.Lifecycle
import app.editor.views.BaseCustomLayout
import app.editor.views.ViewAnimatorUpdateListener
import app.binding.GuideArrowBinding as LayoutPdfItemActionGuideBinding
import java.lang.ref.WeakReference
import kotlin.math.roundToInt

internal class ActionGuidePopup(
    lifecycle: Lifecycle,
    rootView: ViewGroup,
    anchorView: View,
    text: String?
): BaseCustomLayout<LayoutPdfItemActionGuideBinding>(
    lifecycle = lifecycle,
    block = ActionGuideInflater,
    container = rootView,
    callback = {}
) {

    private val anchorRef = WeakReference<View?>(anchorView)
    private var animator: ValueAnimator? = null

    init {
        // When the anchor is alive, text must be non-null or the !! throws.
        anchorRef.get()?.let { anchor ->
            binding.arrow.setText(text!!)
            val location = IntArray(2)
            // getLocationOnScreen fills [x, y]; only the y value is used.
            anchor.getLocationOnScreen(location)
            val y1 = location[1]
            val center = (y1 + anchor.height / 2)
            // 56dp in pixels, e.g. density 2.0 gives 112.
            val px = (Resources.getSystem().displayMetrics.density * 56).roundToInt()
            // Arrow top sits 56dp above the anchor's vertical center on screen, e.g. center 800 at
            // density 2.0 gives a margin of 688.
            val targetPx = center - px
            binding.arrow.apply {
                val lp = layoutParams as ViewGroup.MarginLayoutParams
                lp.topMargin = targetPx
                layoutParams = lp
            }
            // Runs 0 to 20 and back every 800 ms with no end, so it keeps running until release
            // cancels it.
            animator = ValueAnimator.ofFloat(0f, 20f).apply {
                duration = 800L
                interpolator = AccelerateDecelerateInterpolator()
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.REVERSE
                addUpdateListener(ViewAnimatorUpdateListener(this@ActionGuidePopup, 12))
                start()
            }
        }
        binding.root.setOnClickListener {
            hide()
        }
    }

    override fun release() {
        super.release()
        anchorRef.clear()
        animator?.cancel()
        animator = null
    }
}
