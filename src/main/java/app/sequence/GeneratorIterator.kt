/*
 * Walks a generated sequence: the first value comes from owner.source called with no arguments,
 * and each later one from owner.step applied to the previous value. The first null ends the
 * sequence. hasNext and next both compute lazily, so repeated hasNext calls never skip a value,
 * and next past the end throws NoSuchElementException.
 */
package app.sequence

import java.util.NoSuchElementException

class GeneratorIterator<T : Any>(
    val owner: SequenceSource<T>,
) : Iterator<T> {
    var current: Any? = null

    // -2: not started, -1: value consumed, 0: finished, 1: value ready
    var state = -2

    @Suppress("UNCHECKED_CAST")
    fun computeNext() {
        val nextVal: Any?
        if (state == -2) {
            nextVal = (owner.source as () -> Any?)()
        } else {
            nextVal = (owner.step as (Any) -> Any?).invoke(current!!)
        }
        current = nextVal
        state = if (nextVal == null) 0 else 1
    }

    override fun hasNext(): Boolean {
        if (this.state < 0) computeNext()
        return this.state == 1
    }

    @Suppress("UNCHECKED_CAST")
    override fun next(): T {
        if (this.state < 0) computeNext()
        if (this.state == 0) throw NoSuchElementException()
        val next = this.current
        this.state = -1
        return next as T
    }
}
