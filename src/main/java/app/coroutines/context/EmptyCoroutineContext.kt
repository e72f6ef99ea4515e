/*
 * Context with no elements that acts as the identity: lookups return null, fold returns the
 * initial value, adding returns the other context, and removal returns this object.
 */
package app.coroutines.context

import java.io.Serializable
import kotlin.coroutines.CoroutineContext

/**
 * An empty coroutine context.
 */
public object EmptyCoroutineContext : CoroutineContext, Serializable {
    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? = null
    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R = initial
    override fun plus(context: CoroutineContext): CoroutineContext = context
    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext = this
    /**
     * Fixed hash of 0 for the context that holds no elements.
     */
    override fun hashCode(): Int = 0
    override fun toString(): String = "EmptyCoroutineContext"
}
