package app.editor3

import app.parcel.BackgroundBorderInfo
import app.parcel.TextBackgroundInfo
import kotlin.jvm.internal.Ref

/**
 * Slider callback of the border and text-background sheets. kind 0 sets the background border
 * width, any other kind the text background radius. The copy is stored back into valueRef first.
 */
class LayerAttributeUpdater(
    val kind: Int,
    val owner: AttributePanelController,
    val valueRef: Ref.ObjectRef<*>
) : Function2<Float, Boolean, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Float, finish: Boolean) {
        when (kind) {
            0 -> {
                val ref = valueRef as Ref.ObjectRef<BackgroundBorderInfo>
                val border = ref.element.copy(borderWidth = value)
                ref.element = border
                owner.binding.editorView.updateBackgroundBorder(border, finish)
            }
            else -> {
                val ref = valueRef as Ref.ObjectRef<TextBackgroundInfo>
                val background = ref.element.copy(backgroundRadius = value)
                ref.element = background
                owner.binding.editorView.updateTextBackground(background, finish)
            }
        }
    }
}
