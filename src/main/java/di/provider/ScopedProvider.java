/*
 * Caches the first result of a wrapped provider using double-checked locking on volatile fields. A
 * private sentinel marks the empty state, so a null result is cached too. Once a value is stored,
 * the wrapped provider reference is dropped.
 */
package di.provider;

import javax.inject.Provider;

import B2.Lazy;

/** Wraps an existing provider so it participates in a scope. The backing
 * provider's `get()` is invoked once, the resulting instance is memoised, and
 * every subsequent `get()` returns the same instance.
 */
public final class ScopedProvider<T> implements Provider<T>, Lazy {
    public static final Object uninitialized = new Object();

    public volatile Provider<T> provider;
    public volatile Object instance = uninitialized;

    public ScopedProvider(Provider<T> provider) {
        this.provider = provider;
    }

    public static <T> Provider<T> wrapScoped(TypedProvider<T> provider) {
        // A provider that is already scoped is returned as is, so wrapping twice does not add a
        // second cache layer.
        if ((Object) provider instanceof ScopedProvider) {
            return provider;
        }
        return new ScopedProvider<>(provider);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final T get() {
        Object actual = instance;
        if (actual == uninitialized) {
            synchronized (this) {
                actual = instance;
                // Rechecked under the lock: a thread that waited while another filled the cache
                // returns that value without calling the provider again.
                if (actual == uninitialized) {
                    actual = provider.get();
                    Object currentInstance = instance;
                    // If provider.get re-entered this method on the same thread and stored a
                    // value, a different object here means a circular chain. The same object is
                    // accepted.
                    if (currentInstance != uninitialized && currentInstance != actual) {
                        throw new IllegalStateException(
                                "Scoped provider was invoked recursively returning different results: "
                                        + currentInstance
                                        + " & "
                                        + actual
                                        + ". "
                                        + "This is likely due to a circular dependency.");
                    }
                    instance = actual;
                    // Safe to drop because instance no longer holds the sentinel, so the provider
                    // is never read again.
                    provider = null;
                }
            }
        }

        return (T) actual;
    }
}
