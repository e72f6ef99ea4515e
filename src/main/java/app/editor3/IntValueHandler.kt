/*
 * Applies a picked color to the shadow or outline held in a shared Ref, then pushes it to the
 * editor view for the image layer or text. Each call copies the current value with the new color
 * and writes the copy back, so every holder of the same Ref sees the latest state.
 */
package app.editor3

import app.parcel.OutlineInfo
import app.parcel.ShadowInfo
import kotlin.jvm.internal.Ref

/**
 * Color result handler. mode 0 sets the shadow color and any other mode sets the outline color.
 * kind 0 is the image (the selected layer), 1 is text, and other kinds are ignored.
 */
class IntValueHandler(
    val kind: Int,
    val mode: Int,
    val owner: AttributePanelController,
    val valueRef: Ref.ObjectRef<Any?>
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        // A null or non-Int argument throws here. The Ref must hold a ShadowInfo in mode 0 and an
        // OutlineInfo otherwise, or the cast below throws.
        val value = p1 as Int
        when (mode) {
            0 -> {
                when (kind) {
                    0 -> {
                        val shadowInfo = (valueRef.element as ShadowInfo).copy(shadowColor = value)
                        valueRef.element = shadowInfo
                        // Passes true where the slider handlers pass their finish flag.
                        owner.binding.imageEditorView.updateBackgroundShadow(shadowInfo, true)
                    }
                    1 -> {
                        val shadowInfo = (valueRef.element as ShadowInfo).copy(shadowColor = value)
                        valueRef.element = shadowInfo
                        owner.binding.imageEditorView.updateTextShadow(shadowInfo, true)
                    }
                }
            }
            else -> {
                when (kind) {
                    0 -> {
                        val outline = (valueRef.element as OutlineInfo).copy(outlineColor = value)
                        valueRef.element = outline
                        owner.binding.imageEditorView.updateBackgroundOutline(outline, true)
                    }
                    1 -> {
                        val outline = (valueRef.element as OutlineInfo).copy(outlineColor = value)
                        valueRef.element = outline
                        owner.binding.imageEditorView.updateTextOutline(outline, true)
                    }
                }
            }
        }
    }
}
