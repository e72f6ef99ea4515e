/*
 * Iterates over a SerialDescriptor's elements, an AbstractList or an array, chosen by the
 * constructor. The kind field fixes which source is used, and hasNext and next branch on it. The
 * list and array paths count index up from 0. The descriptor path counts it down from the size yet
 * still yields elements in ascending order.
 */
package app.kind

import java.util.NoSuchElementException

// kind 0 walks a descriptor's elements, 1 a list, 2 an array
open class KindAwareIterator : Iterator<Any?> {

    val kind: Int
    val source: Any
    var index = 0

    constructor(descriptor: SerialDescriptor) {
        kind = 0
        source = descriptor
        // Index starts at the element count and counts down, so hasNext for a descriptor is index
        // > 0.
        index = descriptor.size()
    }

    constructor(array: Array<Any?>) {
        kind = 2
        source = array
    }

    constructor(list: AbstractList<*>) {
        kind = 1
        source = list
    }

    final override fun hasNext(): Boolean {
        return when (this.kind) {
            0 -> index > 0
            1 -> index < (source as AbstractList<*>).size
            else -> index < (source as Array<*>).size
        }
    }

    final override fun next(): Any? {
        return when (this.kind) {
            0 -> nextDescriptor()
            1 -> nextListItem()
            else -> nextArrayItem()
        }
    }

    private fun nextDescriptor(): Any? {
        val descriptor = source as SerialDescriptor
        // The size minus the old index gives ascending positions: for size 3, successive calls
        // slice 0, 1 and 2 while index falls 3, 2, 1, 0, and then hasNext is false.
        return descriptor.slice(descriptor.size() - (this.index--))
    }

    /**
     * Past the end this throws NoSuchElementException before index moves.
     */
    private fun nextListItem() =
        if (this.hasNext()) (source as AbstractList<*>)[index++] else throw NoSuchElementException()

    private fun nextArrayItem(): Any? {
        try {
            return (source as Array<*>)[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undoes the increment so index stays at the array size, and rethrows as the
            // NoSuchElementException that Iterator expects.
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
