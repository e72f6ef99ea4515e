/*
 * Holds the state needed to resume flow.emit: the result it was resumed with and a label.
 */
package app.preview2;

import app.editor.save.PrefFlowMapper;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {

    public final PrefFlowMapper flow;

    public Object result;
    public int label;

    public EmitContinuation(final PrefFlowMapper flow, final Continuation completion) {
        super(completion);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Stores the result, sets the top bit of label while keeping its lower bits, and re-enters
        // emit with a null value and this continuation.
        this.result = result;
        label |= Integer.MIN_VALUE;
        return flow.emit(null, this);
    }
}
