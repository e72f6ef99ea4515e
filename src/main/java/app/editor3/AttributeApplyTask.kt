package app.editor3

import app.parcel.BackgroundBorderInfo
import app.parcel.TextBackgroundInfo
import kotlin.jvm.internal.Ref

/**
 * Opens the colour picker on the colour last stored in the Ref: picker type 7 for the background
 * border (built with the controller first), 6 for the text background (built with the Ref first).
 */
class AttributeApplyTask private constructor(
    val owner: AttributePanelController,
    val valueRef: Ref.ObjectRef<*>,
    val type: Int
) : Function0<Unit> {

    constructor(owner: AttributePanelController, borderRef: Ref.ObjectRef<BackgroundBorderInfo>) :
        this(owner, borderRef, 7)

    constructor(backgroundRef: Ref.ObjectRef<TextBackgroundInfo>, owner: AttributePanelController) :
        this(owner, backgroundRef, 6)

    override fun invoke() {
        val color = when (val e = valueRef.element) {
            is BackgroundBorderInfo -> e.borderColor
            else -> (e as TextBackgroundInfo).backgroundColor
        }
        owner.showColorPicker(color, type)
    }
}
