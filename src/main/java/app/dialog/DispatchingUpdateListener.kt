/*
 * Runs per-frame work for a ValueAnimator, picked by kind: kind 0 hides the tail of a loading
 * title with a transparent span and writes it into the dialog's title view, while any other kind
 * hands every field plus the animator to SideSheetBehavior.c.
 */
package app.dialog

import android.animation.ValueAnimator
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import app.binding.TitleBinding
import com.google.android.material.sidesheet.SideSheetBehavior

class DispatchingUpdateListener(
    val owner: Any,
    val target: Any,
    val offset: Int,
    val text: Any,
    val kind: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (kind) {
            0 -> {
                val dialogFragment = owner as LoadingDialogFragment
                // Skips the frame once the dialog's view is destroyed, so no title is written
                // after teardown.
                if (!dialogFragment.viewDestroyed) {
                    // Clamping to 3 shows at most three characters past offset, and a value of 4
                    // acts like 3.
                    val step = (animator.animatedValue as Int).coerceIn(0, 3)
                    val builder = target as SpannableStringBuilder
                    // Drops the previous frame's span so that only the current step's range stays
                    // transparent.
                    builder.clearSpans()
                    // Hide the dots beyond the current step
                    builder.setSpan(
                        ForegroundColorSpan(Color.TRANSPARENT),
                        offset + step,
                        (text as String).length,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                    val titleBinding = dialogFragment.binding as TitleBinding
                    titleBinding.titleText.setText(builder)
                }
            }

            else -> SideSheetBehavior.c(
                owner as com.google.android.material.sidesheet.SideSheetBehavior<*>,
                target as ViewGroup.MarginLayoutParams,
                offset,
                text as View,
                animator
            )
        }
    }
}
