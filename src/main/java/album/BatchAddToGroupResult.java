package album;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;
import app.logging.Logger;
import app.model2.SuccessResult2;

/**
 * Handles the Boolean result of a batch add to a group. It logs the result and publishes it on
 * addItemsTrigger. Unlike the album-specific handlers, it always ends with cleanup and never calls
 * deleteAlbum.
 */
public final class BatchAddToGroupResult extends SuspendLambda implements Function2<Boolean, Continuation<? super Unit>, Object> {
    public boolean Z$0;
    public final AlbumViewModel this$0;

    public BatchAddToGroupResult(AlbumViewModel albumViewModel, Continuation continuation) {
        super(2, continuation);
        this.this$0 = albumViewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation<?> completion) {
        BatchAddToGroupResult batchAddToGroupResult = new BatchAddToGroupResult(this.this$0, completion);
        // The cast and unboxing fail for a non-Boolean or null value before any state changes.
        batchAddToGroupResult.Z$0 = ((Boolean) value).booleanValue();
        return batchAddToGroupResult;
    }

    @Override
    public final Object invoke(Boolean p1, Continuation<? super Unit> continuation) {
        return ((BatchAddToGroupResult) create(p1, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure passed on resume, so neither the log nor cleanup runs in that case.
        ResultKt.throwOnFailure(obj);
        boolean it = this.Z$0;
        Logger.info("batchAddToGroup success: " + it);
        MutableStateFlow eventFlow2 = this.this$0.addItemsTrigger;
        // Boxing turns the primitive back into a Boolean for SuccessResult2. false is published
        // too, so listeners must check the wrapped value.
        SuccessResult2 successResult2 = new SuccessResult2(Boxing.boxBoolean(it), 0);
        eventFlow2.setValue(successResult2);
        // The result is stored in addItemsTrigger before cleanup runs.
        this.this$0.cleanup();
        return Unit.INSTANCE;
    }
}
