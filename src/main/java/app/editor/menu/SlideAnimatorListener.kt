/*
 * Forwards each frame of the panel slide to the panel's callback, as the visible height in pixels
 * and the animation fraction.
 */
package app.editor.menu

import android.animation.ValueAnimator

/**
 * Panel slide animator → invokes callback with the visible offset and fraction.
 */
internal class SlideAnimatorListener(
   val animated: Boolean,
   val showing: Boolean,
   val panel: OutlinePanel
) : ValueAnimator.AnimatorUpdateListener {
   override fun onAnimationUpdate(animation: ValueAnimator) {
      val fraction: Float = animation.getAnimatedValue() as Float
      if (animated) {
         val offset: Int
         if (showing) {
            // With a height of 400 and a fraction of 0.25, showing reports 100 and hiding reports
            // 300.
            offset = (panel.binding.panelLayout.getHeight() * fraction).toInt()
         } else {
            offset = ((1.0f - fraction) * panel.binding.panelLayout.getHeight()).toInt()
         }

         panel.callback.invoke(showing, offset, fraction)
      }
   }
}
