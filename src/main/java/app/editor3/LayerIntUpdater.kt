package app.editor3

import app.parcel.BackgroundBorderInfo
import app.parcel.TextBackgroundInfo
import kotlin.jvm.internal.Ref

/**
 * Colour callback of the border and text-background sheets. kind 0 sets the background border
 * colour, any other kind the text background colour; a picked colour is always committed.
 */
class LayerIntUpdater(
    val kind: Int,
    val owner: AttributePanelController,
    val valueRef: Ref.ObjectRef<*>
) : Function1<Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Int) {
        when (kind) {
            0 -> {
                val ref = valueRef as Ref.ObjectRef<BackgroundBorderInfo>
                val border = ref.element.copy(borderColor = value)
                ref.element = border
                owner.binding.editorView.updateBackgroundBorder(border, true)
            }
            else -> {
                val ref = valueRef as Ref.ObjectRef<TextBackgroundInfo>
                val background = ref.element.copy(backgroundColor = value)
                ref.element = background
                owner.binding.editorView.updateTextBackground(background, true)
            }
        }
    }
}
