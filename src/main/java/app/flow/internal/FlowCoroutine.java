/*
 * Coroutine subclass whose A override reports a FlowCancelException as handled by returning true,
 * and passes any other throwable on to w.
 */
package app.flow.internal;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public final class FlowCoroutine extends t5.t_2 {
    public FlowCoroutine(Continuation continuation, CoroutineContext coroutineContext) {
        super(continuation, coroutineContext);
    }

    @Override
    public final boolean A(Throwable th) {
        if (th instanceof FlowCancelException) {
            return true;
        }
        return w(th);
    }
}
