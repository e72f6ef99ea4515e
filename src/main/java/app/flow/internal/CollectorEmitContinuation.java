/*
 * State holder for a suspended CollectorEmitter.emit call. It keeps saved locals, the resume
 * result and the state label, and on resumption re-enters emit with itself.
 */
package app.flow.internal;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CollectorEmitContinuation extends ContinuationImpl {
    public CollectorEmitter L$0;
    public Object L$1;
    public Object result;
    public int label;
    public final CollectorEmitter this$0;

    public CollectorEmitContinuation(CollectorEmitter collectorEmitter, Continuation continuation) {
        super(continuation);
        this.this$0 = collectorEmitter;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the label so emit treats this call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
