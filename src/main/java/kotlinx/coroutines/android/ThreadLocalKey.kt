/*
 * Context key identified by its ThreadLocal; equal ThreadLocal references give equal keys.
 */
package kotlinx.coroutines.android

import kotlin.coroutines.CoroutineContext

public data class ThreadLocalKey(@JvmField public val threadLocal: ThreadLocal<*>) : CoroutineContext.Key<ThreadContextElement<*>>
