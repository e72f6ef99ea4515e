/*
 * Names a slideshow crop style together with its integer code; equals and hashCode are written by
 * hand instead of using the data class versions.
 */
package app.model2

data class SlideshowCropStyle(
    val styleName: String,
    val cropStyle: Int
) {

    // Equality requires the exact same runtime class.
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (javaClass != other?.javaClass) {
            return false
        }
        other as SlideshowCropStyle
        return this.styleName == other.styleName && this.cropStyle == other.cropStyle
    }

    /**
     * For example, a styleName with hash 97 and a cropStyle of 2 give 97 * 31 + 2 = 3009.
     */
    override fun hashCode(): Int = this.styleName.hashCode() * 31 + this.cropStyle
}
