/*
 * Continuation that forwards every resume to a delegate while reporting a separately supplied
 * context, and exposes the delegate as its caller frame when the delegate is a V4.d_2.
 */
package app.flow.internal;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public final class ContinuationWrapper implements Continuation, V4.d_2 {
    public final Continuation delegate;
    public final CoroutineContext context;

    public ContinuationWrapper(Continuation continuation, CoroutineContext coroutineContext) {
        this.delegate = continuation;
        // Kept apart from the delegate, so getContext can differ from the delegate's own context
        // while resumes still reach the delegate.
        this.context = coroutineContext;
    }

    @Override
    public final V4.d_2 getCallerFrame() {
        Continuation continuation = this.delegate;
        if (continuation instanceof V4.d_2) {
            return (V4.d_2) continuation;
        }
        return null;
    }

    @Override // kotlin.coroutines.Continuation
    public final CoroutineContext getContext() {
        return this.context;
    }

    @Override // kotlin.coroutines.Continuation
    public final void resumeWith(Object obj) {
        this.delegate.resumeWith(obj);
    }
}
