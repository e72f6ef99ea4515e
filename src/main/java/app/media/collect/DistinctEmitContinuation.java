/*
 * Holds the suspended state of a PreferenceFlowFilter emit call; on resume, invokeSuspend stores
 * the result, flags index and calls emit again with itself so emit can continue.
 */
package app.media.collect;

public final class DistinctEmitContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final PreferenceFlowFilter collector;
    public int index;
    public Object result;

    public DistinctEmitContinuation(PreferenceFlowFilter collector, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        result = object;
        // Mark the continuation as resumed before re-entering emit
        index |= 0x80000000;
        return collector.emit(null, this);
    }
}
