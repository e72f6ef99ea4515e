/*
 * Holds a photo's camera details as strings, and any of them may be null.
 */
package app.model2

data class CameraInfo(
    val device: String?,
    val focalLength: String?,
    val aperture: String?,
    val iso: String?,
    val flash: String?,
    val whiteBalance: String?,
    val exposureTime: String?
)
