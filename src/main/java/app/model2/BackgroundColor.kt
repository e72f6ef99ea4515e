/*
 * Describes one background option by display mode, color, icon, tint, checked state and an
 * optional color array. Equality and hashing compare that array by content rather than by
 * reference.
 */
package app.model2

data class BackgroundColor(
    val displayMode: Int,
    val color: Int = 0,
    val iconRes: Int = -1,             // 图标资源ID
    val iconTint: Int = 0,
    val isChecked: Boolean = false,
    val colorArray: IntArray? = null
) {
    /**
     * Compares every field, and colorArray is matched element by element, so two separately built
     * arrays holding the same colors are equal and two nulls also match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BackgroundColor

        if (displayMode != other.displayMode) return false
        if (color != other.color) return false
        if (iconRes != other.iconRes) return false
        if (iconTint != other.iconTint) return false
        if (isChecked != other.isChecked) return false
        if (colorArray != null) {
            if (other.colorArray == null) return false
            if (!colorArray.contentEquals(other.colorArray)) return false
        } else if (other.colorArray != null) return false

        return true
    }

    /**
     * Mixes the fields with multiplier 31 in the order equals checks them, using contentHashCode
     * for colorArray and 0 when it is null, so equal instances hash alike.
     */
    override fun hashCode(): Int {
        var result = displayMode
        result = 31 * result + color
        result = 31 * result + iconRes
        result = 31 * result + iconTint
        result = 31 * result + isChecked.hashCode()
        result = 31 * result + (colorArray?.contentHashCode() ?: 0)
        return result
    }
}
