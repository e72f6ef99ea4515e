/*
 * Holds the resume state for PrefFlowMapper.emit: result and label persist between calls, and each
 * resumption passes this object back into emit.
 */
package app.album.coroutines;

import app.editor.save.PrefFlowMapper;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowEmitContinuation extends ContinuationImpl {
    public final PrefFlowMapper flow;
    public Object result;
    public int label;

    public FlowEmitContinuation(PrefFlowMapper flowMapper, Continuation continuation) {
        super(continuation);
        this.flow = flowMapper;
    }

    // Stores the resumed result, flags the label as resumed and re-enters emit
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The OR sets only the sign bit, so a label of 1 becomes 0x80000001 and its low bits stay
        // intact.
        this.label |= Integer.MIN_VALUE;
        return this.flow.emit(null, this);
    }
}
