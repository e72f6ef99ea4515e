/*
 * Describes one filter choice: LUT assets, a name, a shader key, an optional bitmap, a clear flag
 * and a mutable intensity.
 */
package app.model2

import android.graphics.Bitmap

data class PhotoFilterData(
    val lutAssets: List<*>,
    val filterName: String,
    val fragShaderKey: Int,
    val bitmap: Bitmap?,
    val clear: Boolean,
    var intensity: Float,
) {
    /**
     * Builds a filter with no bitmap and intensity 1.0; the shader key defaults to 0 and clear to
     * false.
     */
    constructor(
        filterName: String,
        fragShaderKey: Int = 0,
        lutAssets: List<*>,
        clear: Boolean = false,
    ) : this(
        lutAssets,
        filterName,
        fragShaderKey,
        null,
        clear,
        1.0f
    )

}
