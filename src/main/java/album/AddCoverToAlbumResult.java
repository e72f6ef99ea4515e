/*
 * Handles the Boolean outcome of adding a cover to an album for an AlbumViewModel. create copies
 * the incoming Boolean into Z$0 on a fresh instance, and invoke chains create with invokeSuspend.
 * invokeSuspend logs the outcome and publishes it as a SuccessResult2 on coverSetTrigger. It then
 * compares $albumId with the view model's displayMode. On a match it calls cleanup; otherwise it
 * calls deleteAlbum and posts a TimedValueEvent carrying displayMode.
 */
package album;

import com.jeremyliao.liveeventbus.LiveEventBus;

import app.event.TimedValueEvent;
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

public final class AddCoverToAlbumResult extends SuspendLambda implements Function2<Boolean, Continuation<? super Unit>, Object> {
    public final long $albumId;
    public boolean Z$0;
    public final AlbumViewModel this$0;

    public AddCoverToAlbumResult(long $albumId, Continuation continuation, AlbumViewModel $receiver) {
        super(2, continuation);
        this.this$0 = $receiver;
        this.$albumId = $albumId;
    }

    @Override
    public final Continuation create(Object value, Continuation<?> completion) {
        // Each call gets its own instance, so the Z$0 of one result cannot leak into another. A
        // non-Boolean value fails the cast, and a null one fails the unboxing.
        AddCoverToAlbumResult addCoverToAlbumResult = new AddCoverToAlbumResult(this.$albumId, completion, this.this$0);
        addCoverToAlbumResult.Z$0 = ((Boolean) value).booleanValue();
        return addCoverToAlbumResult;
    }

    @Override
    public final Object invoke(Boolean p1, Continuation<? super Unit> continuation) {
        return ((AddCoverToAlbumResult) create(p1, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when obj carries a failure, so the log, the flow update and the branch below
        // are all skipped.
        ResultKt.throwOnFailure(obj);
        boolean it = this.Z$0;
        Logger.info("addCoverToAlbum success: " + it);
        MutableStateFlow eventFlow2 = this.this$0.coverSetTrigger;
        // false is published as well as true, so collectors of coverSetTrigger must read the
        // wrapped value rather than treat any SuccessResult2 as success.
        SuccessResult2 successResult2 = new SuccessResult2(Boxing.boxBoolean(it), 0);
        eventFlow2.setValue(successResult2);
        int displayMode = this.this$0.displayMode;
        // The int displayMode widens to long for the compare. With $albumId 3 and displayMode 3,
        // cleanup runs; with 5 and 3, deleteAlbum(5) runs and an event carrying 3 is posted.
        if (this.$albumId == displayMode) {
            this.this$0.cleanup();
        } else {
            this.this$0.deleteAlbum(this.$albumId);
            LiveEventBus.get(TimedValueEvent.class).post(new TimedValueEvent(displayMode));
        }
        return Unit.INSTANCE;
    }
}
