/*
 * Base for a context element with one fixed key; fold, get, minusKey and plus each pass this
 * element to a static helper on Z1_2.
 */
package app.coroutines.context

import com.google.android.gms.internal.measurement.Z1_2
import kotlin.coroutines.CoroutineContext

/**
 * Base class for a coroutine context element with a fixed [key].
 */
public abstract class AbstractCoroutineContextElement(public override val key: CoroutineContext.Key<*>) : CoroutineContext.Element {
    /**
     * Unchecked cast: the helper's result is returned as R with no runtime check, so a wrong type
     * only fails where the caller uses it.
     */
    @Suppress("UNCHECKED_CAST")
    public override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        Z1_2.e(this, initial, operation) as R

    @Suppress("UNCHECKED_CAST")
    public override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? =
        Z1_2.f(this, key) as E?

    public override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext = Z1_2.k(this, key)
    public override fun plus(context: CoroutineContext): CoroutineContext = Z1_2.n(this, context)
}
