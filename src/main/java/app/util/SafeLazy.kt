/*
 * Computes a value on first read and caches it, using double-checked locking so that concurrent
 * first reads run the initializer only once.
 */
package app.util

import java.io.Serializable

class SafeLazy<out T>(initializer: () -> T) : Lazy<T>, Serializable {

    private var initializer: (() -> T)? = initializer
    @Volatile
    private var cachedValue: Any? = UninitializedValue
    private val lock = this

    override val value: T
        get() {
            val currentValue = cachedValue
            // Fast path: the volatile read lets an already cached value return without taking the
            // lock.
            if (currentValue !== UninitializedValue) {
                @Suppress("UNCHECKED_CAST")
                return currentValue as T
            }
            return synchronized(lock) {
                val lockedValue = cachedValue
                if (lockedValue !== UninitializedValue) {
                    @Suppress("UNCHECKED_CAST") (lockedValue as T)
                } else {
                    // If the initializer throws, nothing is cached and the next read runs it
                    // again.
                    val typedValue = initializer!!()
                    cachedValue = typedValue
                    initializer = null
                    typedValue
                }
            }
        }

    override fun isInitialized(): Boolean = cachedValue !== UninitializedValue

    override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."

}
