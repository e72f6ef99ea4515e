/*
 * State holder for a suspended ItemFieldMapper.emit call. It keeps the resume result and state
 * label, and on resumption re-enters emit with a null value and itself as the continuation.
 */
package app.flow.internal;

import app.media3.ItemFieldMapper;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SharedEmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ItemFieldMapper this$0;

    public SharedEmitContinuation(ItemFieldMapper itemFieldMapper, Continuation continuation) {
        super(continuation);
        this.this$0 = itemFieldMapper;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
