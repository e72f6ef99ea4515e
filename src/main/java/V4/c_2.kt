/*
 * Stores a context taken from the completion or passed in directly, and lazily caches what the
 * context's T4.d_2.A element returns from interceptContinuation(this), falling back to this object
 * itself.
 */
package V4

abstract class c_2 : a_2 {
    constructor(completion: T4.c_2<Any?>?) : super(completion) {
        _context = completion?.context
    }

    constructor(completion: T4.c_2<Any?>?, context: T4.h_2?) : super(completion) {
        _context = context
    }

    /**
     * Throws if the first constructor got a null completion, since _context is then null.
     */
    override val context: T4.h_2
        get() = _context!!

    @Transient
    private var intercepted: T4.c_2<Any?>? = null

    fun intercepted(): T4.c_2<Any?> =
        intercepted
            ?: (context[T4.d_2.A]?.interceptContinuation(this) ?: this)
                .also { intercepted = it }

    override fun releaseIntercepted() {
        val intercepted = intercepted
        if (intercepted != null && intercepted !== this) {
            context[T4.d_2.A]!!.releaseInterceptedContinuation(intercepted)
        }
        // Overwriting with b.A even when nothing was cached makes later intercepted() calls return
        // b.A rather than asking the interceptor again.
        this.intercepted = b.A
    }

    private val _context: T4.h_2?
}
