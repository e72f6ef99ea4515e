package app.compat

import java.lang.reflect.Method

/**
 * Resolves the optional `addSuppressed` method once at load time.
 */
abstract class SuppressedMethodLookup {
    companion object {
        /**
         * Reflection target for Throwable.addSuppressed, or null when the API is unavailable.
         */
        @JvmField
        val addSuppressedMethod: Method? = run {
            // Only the single-argument overload that takes a Throwable qualifies, and the search
            // stops at the first match.
            val methods = Throwable::class.java.methods
            var method: Method? = null
            for (m in methods) {
                if (m.name == "addSuppressed" && (m.parameterTypes.singleOrNull() == Throwable::class.java)) {
                    method = m
                    break
                }
            }
            for (m in methods) {
                if (m.name == "getSuppressed") {
                    break
                }
            }
            // Stays null when Throwable has no such public method, so callers must null-check
            // before invoking it.
            method
        }
    }
}
