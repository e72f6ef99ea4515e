/*
 * Describes one editor submenu entry by type, name, icon, checked state, optional bitmap and color
 * array, mode and a warning flag. The secondary constructor turns a default mask into that flag.
 * equals and hashCode compare the color array by content, so entries built from equal arrays
 * match.
 */
package app.model2

import android.graphics.Bitmap

data class EditorSecondMenu(
    val menuType: Int,
    val menuName: String,
    val menuIcon: Int,
    val checked: Boolean = false,
    val bitmap: Bitmap? = null,
    val color: IntArray? = null,
    val mode: Int = 0,
    val isWarningIcon: Boolean = false
) {
    /** Callers pass the compiled default mask last: bit 128 set means isWarningIcon was left at its default (false). */
    constructor(menuType: Int, menuName: String, menuIcon: Int, checked: Boolean, bitmap: Bitmap?, color: IntArray?, mode: Int, defaults: Int) :
        this(menuType, menuName, menuIcon, checked, bitmap, color, mode, defaults and 128 == 0)

    /**
     * Compares all fields in declaration order. bitmap uses Bitmap's own equals, while color is
     * matched element by element, and two null colors count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as EditorSecondMenu

        if (menuType != other.menuType) return false
        if (menuName != other.menuName) return false
        if (menuIcon != other.menuIcon) return false
        if (checked != other.checked) return false
        if (bitmap != other.bitmap) return false
        if (color != null) {
            if (other.color == null) return false
            if (!color.contentEquals(other.color)) return false
        } else if (other.color != null) return false
        if (mode != other.mode) return false
        if (isWarningIcon != other.isWarningIcon) return false

        return true
    }

    /**
     * Uses the same fields as equals with multiplier 31. color goes through contentHashCode, and a
     * null bitmap or color adds 0, so equal entries hash alike.
     */
    override fun hashCode(): Int {
        var result = menuType
        result = 31 * result + menuName.hashCode()
        result = 31 * result + menuIcon
        result = 31 * result + checked.hashCode()
        result = 31 * result + (bitmap?.hashCode() ?: 0)
        result = 31 * result + (color?.contentHashCode() ?: 0)
        result = 31 * result + mode
        result = 31 * result + isWarningIcon.hashCode()
        return result
    }
}
