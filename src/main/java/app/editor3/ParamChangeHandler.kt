/*
 * Turns slider and flip-toggle callbacks into edits of the shadow, outline or flip value held in a
 * shared Ref. Each branch casts both arguments, copies the current value with one field replaced,
 * stores the copy back in the Ref and forwards it to the editor view with the second argument as
 * the finish flag. Mode 1 writes the shadow's blurRadius from an Int, and mode 2 writes its
 * shadowOpacity from a Float. The flip path instead edits the selected layer's attributes directly
 * and notifies the view and the layer listener itself.
 */
package app.editor3

import app.editor.render.BackgroundLayerView
import app.editor.render.ImageLayerView
import app.editor.render.TextLayerView
import app.parcel.FlipInfo
import app.parcel.OutlineInfo
import app.parcel.ShadowInfo
import kotlin.jvm.internal.Ref

/**
 * Slider callback. mode selects the field: 0 outline width (Float), 1 shadow opacity (Int), 2
 * shadow blur (Float), 3 outline blur (Int), anything else flip. kind selects the target: 0
 * image (the selected layer), 1 text; for flip 0 background, 1 image, 2 text.
 */
class ParamChangeHandler(
    val kind: Int,
    val mode: Int,
    val owner: AttributePanelController,
    val valueRef: Ref.ObjectRef<Any?>
) : Function2<Any?, Any?, Unit> {

    // 翻转回调
    constructor(kind: Int, owner: AttributePanelController, valueRef: Ref.ObjectRef<Any?>) :
        this(kind, 4, owner, valueRef)

    /**
     * Both arguments are cast without checks, so callers must pass the types their mode expects.
     * In modes 0 to 3, a kind other than 0 or 1 changes nothing, not even the Ref.
     */
    override fun invoke(first: Any?, second: Any?) {
        when (mode) {
            0 -> {
                val value = first as Float
                val finish = second as Boolean
                when (kind) {
                    0 -> {
                        val outline = (valueRef.element as OutlineInfo).copy(outlineWidth = value)
                        valueRef.element = outline
                        owner.binding.imageEditorView.updateBackgroundOutline(outline, finish)
                    }
                    1 -> {
                        val outline = (valueRef.element as OutlineInfo).copy(outlineWidth = value)
                        valueRef.element = outline
                        owner.binding.imageEditorView.updateTextOutline(outline, finish)
                    }
                }
            }
            1 -> {
                val value = first as Int
                val finish = second as Boolean
                when (kind) {
                    0 -> {
                        val shadow = (valueRef.element as ShadowInfo).copy(blurRadius = value)
                        valueRef.element = shadow
                        owner.binding.imageEditorView.updateBackgroundShadow(shadow, finish)
                    }
                    1 -> {
                        val shadow = (valueRef.element as ShadowInfo).copy(blurRadius = value)
                        valueRef.element = shadow
                        owner.binding.imageEditorView.updateTextShadow(shadow, finish)
                    }
                }
            }
            2 -> {
                val value = first as Float
                val finish = second as Boolean
                when (kind) {
                    0 -> {
                        val shadow = (valueRef.element as ShadowInfo).copy(shadowOpacity = value)
                        valueRef.element = shadow
                        owner.binding.imageEditorView.updateBackgroundShadow(shadow, finish)
                    }
                    1 -> {
                        val shadow = (valueRef.element as ShadowInfo).copy(shadowOpacity = value)
                        valueRef.element = shadow
                        owner.binding.imageEditorView.updateTextShadow(shadow, finish)
                    }
                }
            }
            3 -> {
                val value = first as Int
                val finish = second as Boolean
                when (kind) {
                    0 -> {
                        val outline = (valueRef.element as OutlineInfo).copy(blurRadius = value)
                        valueRef.element = outline
                        owner.binding.imageEditorView.updateBackgroundOutline(outline, finish)
                    }
                    1 -> {
                        val outline = (valueRef.element as OutlineInfo).copy(blurRadius = value)
                        valueRef.element = outline
                        owner.binding.imageEditorView.updateTextOutline(outline, finish)
                    }
                }
            }
            else -> {
                // Reached through the secondary constructor, which fixes mode at 4, and by any
                // other mode above 3.
                val flipHorizontal = first as Boolean
                val flipVertical = second as Boolean
                // Stored before the kind check, so the Ref holds the new flip even when kind is
                // unknown or the selected layer has another type.
                val flip = (valueRef.element as FlipInfo).copy(isFlipHorizontal = flipHorizontal, isFlipVertical = flipVertical)
                valueRef.element = flip
                when (kind) {
                    0 -> {
                        val view = owner.binding.imageEditorView
                        val target = view.selectedLayer
                        // Only a selected BackgroundLayerView is changed. Any other selection
                        // leaves the view untouched apart from the Ref, and a null
                        // backgroundAttribute stays null.
                        if (target is BackgroundLayerView) {
                            val attrs = target.backgroundAttribute?.copy(flipInfo = flip)
                            target.backgroundAttribute = attrs
                            target.invalidate()
                            view.notifyChanged()
                            view.layerListener?.updateLayerList(2, target.backgroundAttribute)
                        }
                    }
                    1 -> {
                        val view = owner.binding.imageEditorView
                        val target = view.selectedLayer
                        if (target is ImageLayerView) {
                            val attrs = target.imageAttribute?.copy(flipInfo = flip)
                            target.imageAttribute = attrs
                            target.invalidate()
                            view.notifyChanged()
                            // For an image layer the listener gets snapshotState() rather than the
                            // attribute itself.
                            view.layerListener?.updateLayerList(2, target.snapshotState())
                        }
                    }
                    2 -> {
                        val view = owner.binding.imageEditorView
                        val target = view.selectedLayer
                        if (target is TextLayerView) {
                            val attrs = target.textAttribute?.copy(flipInfo = flip)
                            // Text goes through setTextAttribute with the view's clipRect rather
                            // than plain assignment. With a null textAttribute nothing is set, yet
                            // the layer is still invalidated and the view notified. The listener
                            // then reads textAttribute back after the update.
                            attrs?.let { target.setTextAttribute(it, view.clipRect) }
                            target.invalidate()
                            view.notifyChanged()
                            view.layerListener?.updateLayerList(2, target.textAttribute)
                        }
                    }
                }
            }
        }
    }
}
