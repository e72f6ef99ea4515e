/*
 * Declares a Provider subtype with no added methods; it is the type ScopedProvider.wrapScoped
 * accepts.
 */
package di.provider;

import javax.inject.Provider;

public interface TypedProvider<T> extends Provider<T> {
}
