package app.colorflow;

import kotlin.coroutines.Continuation;

import app.editor.save.PrefFlowMapper;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds the result and label for resuming mapper.emit, which is passed this same object.
 */
public final class EmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PrefFlowMapper mapper;

    public EmitContinuation(PrefFlowMapper mapper, Continuation continuation) {
        super(continuation);
        this.mapper = mapper;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Stored before emit is re-entered with this continuation.
        this.result = result;
        // The high bit marks the label as a resumption of the suspended emit call.
        label |= 0x80000000;
        return mapper.emit(null, this);
    }
}
