/*
 * Applies each animation frame's value to a view, chosen by kind. Most kinds read a Float and
 * redraw. Kinds 8 and 9 read an Int, so the animator must be created with int values for them, or
 * the cast throws. Shake kinds 4 and 10 scale the value by 5dp plus 0.5, so a value in -1..1 at
 * density 2 moves up to ±10.5px.
 */
package app.editor.views

import android.animation.ValueAnimator
import android.content.res.Resources
import android.view.ViewGroup
import app.binding.GuideArrowBinding
import app.ui.guide.ActionGuidePopup
import com.google.android.material.internal.ClippableRoundedCornerLayout
import com.google.android.material.motion.MaterialMainContainerBackHelper
import com.brivinor.photoeditor.ui.locker.SetLockerActivity
import com.brivinor.photoeditor.view.BackgroundColorView
import com.brivinor.photoeditor.view.BlurImageView
import com.brivinor.photoeditor.view.FingerprintScanView
import com.brivinor.photoeditor.view.MosaicSizeView
import com.brivinor.photoeditor.view.PinPasswordEditText
import com.brivinor.photoeditor.view.SaveLoadingButton
import com.brivinor.photoeditor.view.VerticalScrollbar
import com.brivinor.photoeditor.view.editor.ImageEditorView
import com.brivinor.photoeditor.view.expand.ExpandableLayout
import com.brivinor.photoeditor.view.picker.ColorPickerView

class ViewAnimatorUpdateListener(
    val target: Any,
    val kind: Int,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (kind) {
            0 -> {
                val floatValue = animator.animatedValue as Float
                val view = target as BackgroundColorView
                view.currentRadius = floatValue
                view.invalidate()
            }
            1 -> {
                ((target as BlurImageView)?.apply {
                    val floatValue = animator.animatedValue as Float
                    animationProgress = floatValue
                    invalidate()
                })
            }
            // At value 0, the offset is 0 and the alpha 255. At 1, the offset is a third of
            // padding and the alpha 75.
            2 -> {
                ((target as FingerprintScanView)?.apply {
                    val floatValue = animator.animatedValue as Float
                    scanOffset = (floatValue * padding / 3)
                    scanAlpha = ((255 - (floatValue * 180)).toInt())
                    invalidate()
                })
            }
            3 -> {
                val mosaicSizeView = target as MosaicSizeView
                val value = animator.animatedValue as Float
                mosaicSizeView.animationProgress = value
                // refreshSize(2) is called on every frame before the redraw so the size follows
                // the progress.
                mosaicSizeView.refreshSize(2)
                mosaicSizeView.invalidate()
            }
            4 -> {
                val text = target as PinPasswordEditText
                val value = animator.animatedValue as Float
                val scaled = 5F * Resources.getSystem().displayMetrics.density
                val v5 = scaled + 0.5f
                text.shakeOffset = v5 * value
                text.invalidate()
            }
            5 -> SaveLoadingButton.applyAnimatedValue(target as SaveLoadingButton, animator)
            6 -> {
                val scrollbar = target as VerticalScrollbar
                var value = animator.animatedValue as Float
                scrollbar.scale = value
                scrollbar.invalidate()
            }
            7 -> {
                val layout = target as ExpandableLayout
                layout.setExpansion(animator.animatedValue as Float);
            }
            // The margin takes effect only because the params are assigned back to the view, which
            // requests a new layout.
            8 -> {
                val p0 = target as ImageEditorView
                val params = p0.layoutParams as ViewGroup.MarginLayoutParams
                val intValue = animator.animatedValue as Int
                params.bottomMargin = intValue
                p0.layoutParams = params
            }
            9 -> {
                val view = target as ColorPickerView
                val value = animator.animatedValue as Int
                view.animatedColor = value
                view.invalidate()
            }
            // This moves only the error text horizontally. It does not redraw a custom view.
            10 -> {
                val view = (target as SetLockerActivity).binding
                val value = animator.animatedValue as Float
                val d = Resources.getSystem().displayMetrics.density
                view.errorText.translationX = value * (5.0f * d + 0.5f)
            }
            11 -> (target as ClippableRoundedCornerLayout).updateCornerRadius(
                // The corner radius follows the animated value.
                animator.animatedValue as Float
            )
            else -> {
                // The arrow's vertical offset follows the value, so only an ActionGuidePopup whose
                // binding is a GuideArrowBinding fits this branch.
                val popup = target as ActionGuidePopup
                (popup.getBinding() as GuideArrowBinding).arrow.translationY = animator.animatedValue as Float
            }
        }
    }

}
