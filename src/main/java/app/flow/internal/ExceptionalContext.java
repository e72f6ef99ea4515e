/*
 * CoroutineContext that keeps a throwable beside another context. It delegates fold, get, minusKey
 * and plus to that other context, so it behaves like the wrapped context while the exception stays
 * reachable through its field.
 */
package app.flow.internal;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class ExceptionalContext implements CoroutineContext {
    public final Throwable exception;
    public final CoroutineContext unsafeOriginalContext;

    public ExceptionalContext(CoroutineContext coroutineContext, Throwable th) {
        this.exception = th;
        this.unsafeOriginalContext = coroutineContext;
    }

    @Override // kotlin.coroutines.CoroutineContext
    public final Object fold(Object obj, Function2 function2) {
        return this.unsafeOriginalContext.fold(obj, function2);
    }

    @Override // kotlin.coroutines.CoroutineContext
    public final CoroutineContext.Element get(CoroutineContext.Key key) {
        return this.unsafeOriginalContext.get(key);
    }

    @Override // kotlin.coroutines.CoroutineContext
    public final CoroutineContext minusKey(CoroutineContext.Key key) {
        return this.unsafeOriginalContext.minusKey(key);
    }

    @Override // kotlin.coroutines.CoroutineContext
    public final CoroutineContext plus(CoroutineContext coroutineContext) {
        // The result is built from the wrapped context alone, so the stored exception is not
        // carried into the combined context; minusKey behaves the same way.
        return this.unsafeOriginalContext.plus(coroutineContext);
    }
}
