/*
 * Immutable description of an overlay layer: its pixel size, parent display rectangle, corner and
 * border styling, centre, offset and selection flag.
 */
package app.overlay

import android.graphics.RectF

data class BaseLayerInfo(
    val layerWidth: Int,
    val layerHeight: Int,
    val parentShowRect: RectF,
    val cornerRadius: Float,
    val borderWidth: Float,
    val borderColor: Int,
    val centerX: Float,
    val centerY: Float,
    val offsetX: Float,
    val offsetY: Float,

    val isSelect: Boolean
)
