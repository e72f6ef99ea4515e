/*
 * Holds a context as a chain of nodes, each pairing one element with the context to its left.
 * Lookups, folds and removals walk or recurse leftward until they reach a tail that is not a node.
 * minusKey reuses nodes that did not change. Equality first compares chain lengths, then looks up
 * each element of this chain in the other context.
 */
package app.coroutines.context

import app.editor.render.PlaceholderFunction
import java.io.Serializable
import kotlin.coroutines.CoroutineContext

class CombinedContext(
    @JvmField val element: CoroutineContext.Element,
    @JvmField val left: CoroutineContext,
) : CoroutineContext, Serializable {

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        // Iterates instead of recursing, and the first node whose element matches the key wins, so
        // elements nearer this node hide elements with the same key further left.
        var cur = this
        while (true) {
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                // The tail is not a node, so it answers the lookup itself.
                return next[key]
            }
        }
    }

    /**
     * Folds the left side first, so for a node holding B whose left is A the result is
     * operation(operation(initial, A), B).
     */
    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        operation(left.fold(initial, operation), element)

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        // Only this node's element is dropped here; left is returned without being searched for
        // the key.
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            // Identity checks keep this node when nothing was removed, and collapse it to its bare
            // element when the left side became empty.
            newLeft === left -> this
            newLeft === EmptyCoroutineContext -> element
            else -> CombinedContext(element, newLeft)
        }
    }

    override fun plus(context: CoroutineContext): CoroutineContext {
        if (context === EmptyCoroutineContext) return this
        return context.fold<CoroutineContext>(this, PlaceholderFunction(3))
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CombinedContext) return false
        // Both chains must have the same number of elements
        var otherSize = 2
        var otherCur: CombinedContext = other
        while (true) {
            otherCur = otherCur.left as? CombinedContext ?: break
            otherSize++
        }
        var size = 2
        var cur: CombinedContext = this
        while (true) {
            cur = cur.left as? CombinedContext ?: break
            size++
        }
        if (otherSize != size) return false
        // Every element of this chain must be present in the other context
        cur = this
        while (true) {
            val current = cur.element
            if (other[current.key] != current) return false
            val next = cur.left
            if (next !is CombinedContext) {
                // The tail of a chain is cast to a single element, so a tail of any other kind
                // throws here.
                val last = next as CoroutineContext.Element
                return other[last.key] == last
            }
            cur = next
        }
    }

    /**
     * Sums the hashes of all elements, so the result does not depend on their order, just as
     * equals does not.
     */
    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    override fun toString(): String = "[" + fold("", PlaceholderFunction(2)) + "]"
}
