/*
 * Continuation that resumes PrefFlowMapper.emit: invokeSuspend stores the resumed value, sets the
 * sign bit of label and calls emit again with itself and a null value.
 */
package app.ui.layout;

import app.editor.save.PrefFlowMapper;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public final PrefFlowMapper mapper;
    public Object result;
    public int label;

    public EmitContinuation(PrefFlowMapper prefFlowMapper,
            Continuation continuation) {
        super(continuation);
        mapper = prefFlowMapper;
    }

    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        return mapper.emit(null, this);
    }
}
