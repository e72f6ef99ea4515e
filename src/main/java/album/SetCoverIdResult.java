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

public final class SetCoverIdResult extends SuspendLambda implements Function2<Long, Continuation<? super Unit>, Object> {
    public final int $type;
    public final long $albumId;
    public long J$0;
    public final AlbumViewModel this$0;

    public SetCoverIdResult(AlbumViewModel $receiver, long $albumId, int $type, Continuation continuation) {
        super(2, continuation);
        this.this$0 = $receiver;
        this.$albumId = $albumId;
        this.$type = $type;
    }

    @Override
    public final Continuation create(Object value, Continuation<?> completion) {
        SetCoverIdResult setCoverIdResult = new SetCoverIdResult(this.this$0, this.$albumId, this.$type, completion);
        // Any Number box is accepted. A non-number value fails the cast, and a null value fails
        // when longValue is called.
        setCoverIdResult.J$0 = ((Number) value).longValue();
        return setCoverIdResult;
    }

    @Override
    public Object invoke(Long l, Continuation<? super Unit> continuation) {
        // A null Long fails on unboxing before any instance is created.
        return invoke(l.longValue(), continuation);
    }

    public final Object invoke(long p1, Continuation<? super Unit> continuation) {
        return ((SetCoverIdResult) create(Long.valueOf(p1), continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure passed on resume, leaving renameTrigger as it was.
        ResultKt.throwOnFailure(obj);
        long it = this.J$0;
        MutableStateFlow eventFlow2 = this.this$0.renameTrigger;
        SuccessResult2 successResult2 = new SuccessResult2(Boxing.boxLong(it), 0);
        eventFlow2.setValue(successResult2);
        // $type is widened to long. With $albumId 7 and $type 7 only cleanup runs; with 12 and 7,
        // deleteAlbum(12) runs and a TimedValueEvent carrying 7 is posted.
        if (this.$albumId == this.$type) {
            this.this$0.cleanup();
        } else {
            this.this$0.deleteAlbum(this.$albumId);
            LiveEventBus.get(TimedValueEvent.class).post(new TimedValueEvent(this.$type));
        }
        return Unit.INSTANCE;
    }
}
