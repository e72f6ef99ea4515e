package album;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CollectContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final AlbumItemsCollector this$0;

    public CollectContinuation(AlbumItemsCollector $receiver, Continuation $completion) {
        super($completion);
        this.this$0 = $receiver;
    }

    // Resumes the suspended emit call of the collector.
    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sets the sign bit of label while keeping its lower bits, then calls emit again with a
        // null item and this same object as the continuation.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
