/*
 * Holds two untyped values as a serializable pair that compares equal field by field, with null
 * allowed in either slot.
 */
package app.util

import java.io.Serializable

class Pair2(
    @get:JvmName("first") val first: Any?,
    @get:JvmName("second") val second: Any?
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is app.util.Pair2) return false

        if (first != other.first) return false
        if (second != other.second) return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields hash as 0, so (null, null) hashes to 0.
        var result = first?.hashCode() ?: 0
        result = 31 * result + (second?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "($first, $second)"
}
