/*
 * Pairs a watermark URI string with a timestamp.
 */
package app.model2

data class WatermarkMaterial(
    val uriString: String,
    val timestamp: Long
)
