/*
 * Holds three untyped values as a serializable triple that compares equal field by field, with
 * null allowed in any slot.
 */
package app.util

import java.io.Serializable

class Triple(
    @get:JvmName("first") val first: Any?,
    @get:JvmName("second") val second: Any?,
    @get:JvmName("third") val third: Any?
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is app.util.Triple) return false

        if (first != other.first) return false
        if (second != other.second) return false
        if (third != other.third) return false

        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the next field's hash, with null counting as 0. For
        // example, (1, null, 2) with Integer hashes gives (31*1+0)*31+2 = 963.
        var result = first?.hashCode() ?: 0
        result = 31 * result + (second?.hashCode() ?: 0)
        result = 31 * result + (third?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "($first, $second, $third)"
}
