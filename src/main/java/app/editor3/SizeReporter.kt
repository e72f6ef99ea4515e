/*
 * Opens the color picker with the current color from the shared Ref: the shadow color in mode 0,
 * the outline color otherwise. It also passes a picker code chosen by kind: 4 or 5 for shadow, 2
 * or 3 for outline, with unknown kinds taking the kind-0 code.
 */
package app.editor3

import app.parcel.OutlineInfo
import app.parcel.ShadowInfo
import kotlin.jvm.internal.Ref

class SizeReporter(
    val kind: Int,
    val mode: Int,
    val owner: AttributePanelController,
    val valueRef: Ref.ObjectRef<Any?>
) : Function0<Unit> {
    override fun invoke() {
        when (mode) {
            0 -> {
                val proIndex = when (kind) {
                    0 -> 4
                    1 -> 5
                    else -> 4
                }
                val color = (valueRef.element as ShadowInfo).shadowColor
                owner.showColorPicker(color, proIndex)
            }
            else -> {
                val type = when (kind) {
                    0 -> 2
                    1 -> 3
                    else -> 2
                }
                val color = (valueRef.element as OutlineInfo).outlineColor
                owner.showColorPicker(color, type)
            }
        }
    }
}
