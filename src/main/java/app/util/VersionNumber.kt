/*
 * Represents one fixed version: every instance holds the same value and prints as "2.1.20", and
 * CURRENT is a shared instance.
 */
package app.util

class VersionNumber : Comparable<VersionNumber> {
    val value = 131348

    override fun compareTo(other: VersionNumber): Int {
        // Every instance has the same value, so this always returns 0.
        return value - other.value
    }

    override fun equals(other: Any?): Boolean = this === other || (other is VersionNumber && this.value == other.value)

    override fun hashCode(): Int {
        return value
    }

    override fun toString(): String {
        return "2.1.20"
    }

    companion object {
        @JvmField
        val CURRENT = VersionNumber()
    }
}
