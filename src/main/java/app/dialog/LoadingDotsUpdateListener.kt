/*
 * Runs on each animator tick to hide part of the loading dialog's title. It clears the shared
 * builder's spans, makes the characters from offset + step to the end of text transparent, and
 * sets the builder back into the title view; ticks after the fragment's view is gone are ignored.
 */
package app.dialog

import android.animation.ValueAnimator
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import app.binding.TitleBinding

/**
 * Animates the loading dots of [LoadingDialogFragment] (the project role of
 * DispatchingUpdateListener kind 0).
 */
class LoadingDotsUpdateListener(
    private val dialogFragment: LoadingDialogFragment,
    private val builder: SpannableStringBuilder,
    private val offset: Int,
    private val text: String,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        if (!dialogFragment.viewDestroyed) {
            // The step is clamped to 0..3; with offset 5 and step 2, characters from index 7 on
            // are hidden.
            val step = (animator.animatedValue as Int).coerceIn(0, 3)
            builder.clearSpans()
            // Hide the dots beyond the current step
            builder.setSpan(ForegroundColorSpan(Color.TRANSPARENT), offset + step, text.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            (dialogFragment.binding as TitleBinding).titleText.setText(builder)
        }
    }
}
