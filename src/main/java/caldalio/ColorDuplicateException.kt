/*
 * Signals a duplicate color. Equality and the hash use only the fixed msg, so any two instances
 * compare equal.
 */
package caldalio

class ColorDuplicateException : Exception("Color already exists.") {
    @JvmField
    val msg: String = "Color already exists."

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ColorDuplicateException) return false
        return msg == other.msg
    }

    override fun hashCode(): Int = msg.hashCode()

    override fun toString(): String = "ColorDuplicateException(msg=$msg)"
}
