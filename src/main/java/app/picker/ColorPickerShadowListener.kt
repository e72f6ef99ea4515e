/*
 * Hides the color picker's shadow for the length of an animation: the start clears the shadow
 * layer on the picker's shadow paint, and the end sets it again and, unless restoreFlag is true,
 * marks the picker inactive. Each step ends with invalidate() so the change is redrawn.
 */
package app.picker

import android.animation.Animator
import android.content.res.Resources
import android.graphics.Color
import com.brivinor.photoeditor.view.picker.ColorPickerView

class ColorPickerShadowListener(
    val restoreFlag: Boolean,
    val picker: ColorPickerView
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        ColorPickerView.getShadowPaint(picker).clearShadowLayer()
        picker.invalidate()
    }

    override fun onAnimationEnd(animation: Animator) {
        if (!restoreFlag) {
            picker.isActive = false
        }

        // 8dp shadow radius, rounded
        val shadowSize = Resources.getSystem().displayMetrics.density * 8 + 0.5f
        val shadowColor = Color.parseColor("#16000000")
        ColorPickerView.getShadowPaint(picker)
            .setShadowLayer(shadowSize, 0f, 0f, shadowColor)
        picker.invalidate()
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
