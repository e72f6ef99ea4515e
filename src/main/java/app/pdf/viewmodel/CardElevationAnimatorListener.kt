/*
 * Drives a MaterialCardView's elevation from an animator's progress. When expanding it rises from
 * zero toward a 16dp maximum in pixels, and otherwise it falls from that maximum to zero.
 */
package app.pdf.viewmodel

import android.animation.ValueAnimator
import android.content.res.Resources
import android.view.View
import com.google.android.material.card.MaterialCardView
import kotlin.math.roundToInt

class CardElevationAnimatorListener(val view: View, val expanding: Boolean) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val cardView = view as MaterialCardView
        val displayMetrics = Resources.getSystem().displayMetrics
        // This is 16dp times the system density, plus 0.5; at density 2.0 it is 32.5.
        val maxElevation = 16 * displayMetrics.density + 0.5f
        // The subject is always Float::class, so maxElevation is used unchanged.
        val elevation = when (Float::class) {
            Int::class -> maxElevation.roundToInt() as Float
            Float::class -> maxElevation
            else -> error("Type not support.")
        }
        // animatedValue must be a Float; at 0.25 with 32.5, expanding gives 8.125 and collapsing
        // 24.375.
        val newElevation = if (expanding) elevation * animation.animatedValue as Float else elevation * (1 - animation.animatedValue as Float)
        cardView.cardElevation = newElevation
    }
}
