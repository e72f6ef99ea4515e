/*
 * Presents an array of enum constants as a read-only list whose membership and index lookups jump
 * straight to the slot named by the constant's ordinal. This only finds constants stored at the
 * position equal to their ordinal; a constant stored anywhere else is reported as absent.
 */
package app.enums

import app.util2.BaseEnumList
import java.io.Serializable

class EnumEntryList(val entries: Array<Enum<*>>) : BaseEnumList<Enum<*>>(), DelegateLambda, Serializable {

    override val size: Int
        get() = entries.size

    override fun contains(element: Enum<*>): Boolean {
        val index = element.ordinal
        // An ordinal past the end makes getOrNull return null, so the result is false instead of
        // an exception; identity comparison also rejects a different constant sharing the ordinal.
        return entries.getOrNull(index) === element
    }

    override fun get(index: Int): Enum<*> {
        val size = entries.size
        if ((index < 0) || (index >= size)) {
            throw IndexOutOfBoundsException("index: $index, size: $size")
        }
        return entries[index]
    }

    override fun indexOf(element: Enum<*>): Int {
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) === element) {
            ordinal
        } else {
            -1
        }
    }

    override fun lastIndexOf(element: Enum<*>): Int {
        // A constant is checked at one slot only, so first and last index always agree.
        return indexOf(element)
    }
}
