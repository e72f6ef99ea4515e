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
import app.model2.SuccessResult2;

public final class MoveAlbumResult extends SuspendLambda implements Function2<Boolean, Continuation<? super Unit>, Object> {
    public final long $albumId;
    public boolean Z$0;
    public final AlbumViewModel this$0;

    public MoveAlbumResult(long $albumId, Continuation continuation, AlbumViewModel $receiver) {
        super(2, continuation);
        this.this$0 = $receiver;
        this.$albumId = $albumId;
    }

    @Override
    public final Continuation create(Object value, Continuation<?> completion) {
        MoveAlbumResult moveAlbumResult = new MoveAlbumResult(this.$albumId, completion, this.this$0);
        // The cast and unboxing fail for a non-Boolean or null value before anything is published.
        moveAlbumResult.Z$0 = ((Boolean) value).booleanValue();
        return moveAlbumResult;
    }

    @Override
    public final Object invoke(Boolean p1, Continuation<? super Unit> continuation) {
        return ((MoveAlbumResult) create(p1, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure passed on resume is rethrown, leaving groupTrigger unchanged.
        ResultKt.throwOnFailure(obj);
        boolean it = this.Z$0;
        MutableStateFlow eventFlow2 = this.this$0.groupTrigger;
        // false is published as well as true, so collectors must read the wrapped value.
        SuccessResult2 successResult2 = new SuccessResult2(Boxing.boxBoolean(it), 0);
        eventFlow2.setValue(successResult2);
        int displayMode = this.this$0.displayMode;
        // displayMode widens to long for the compare. With $albumId 4 and displayMode 4 only
        // cleanup runs; with 6 and 4, deleteAlbum(6) runs and a TimedValueEvent carrying 4 is
        // posted.
        if (this.$albumId == displayMode) {
            this.this$0.cleanup();
        } else {
            this.this$0.deleteAlbum(this.$albumId);
            LiveEventBus.get(TimedValueEvent.class).post(new TimedValueEvent(displayMode));
        }
        return Unit.INSTANCE;
    }
}
