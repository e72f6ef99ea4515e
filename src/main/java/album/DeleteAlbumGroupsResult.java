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

public final class DeleteAlbumGroupsResult extends SuspendLambda implements Function2<Boolean, Continuation<? super Unit>, Object> {
    public final long $albumId;
    public boolean Z$0;
    public final AlbumViewModel this$0;

    public DeleteAlbumGroupsResult(long $albumId, Continuation continuation, AlbumViewModel $receiver) {
        super(2, continuation);
        this.this$0 = $receiver;
        this.$albumId = $albumId;
    }

    @Override
    public final Continuation create(Object value, Continuation<?> completion) {
        DeleteAlbumGroupsResult deleteAlbumGroupsResult = new DeleteAlbumGroupsResult(this.$albumId, completion, this.this$0);
        // A non-Boolean value fails the cast, and a null one fails the unboxing, before any state
        // changes.
        deleteAlbumGroupsResult.Z$0 = ((Boolean) value).booleanValue();
        return deleteAlbumGroupsResult;
    }

    @Override
    public final Object invoke(Boolean p1, Continuation<? super Unit> continuation) {
        return ((DeleteAlbumGroupsResult) create(p1, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure passed on resume is rethrown here, skipping the log, the flow update and the
        // branch.
        ResultKt.throwOnFailure(obj);
        boolean it = this.Z$0;
        Logger.info("deleteAlbumGroups success: " + it);
        MutableStateFlow eventFlow2 = this.this$0.selectionTrigger;
        // A false result is still wrapped as a SuccessResult2, so collectors of selectionTrigger
        // must read its value.
        SuccessResult2 successResult2 = new SuccessResult2(Boxing.boxBoolean(it), 0);
        eventFlow2.setValue(successResult2);
        int displayMode = this.this$0.displayMode;
        // The int displayMode is widened to long. With $albumId 2 and displayMode 2 only cleanup
        // runs; with 8 and 2, deleteAlbum(8) runs and a TimedValueEvent carrying 2 is posted.
        if (this.$albumId == displayMode) {
            this.this$0.cleanup();
        } else {
            this.this$0.deleteAlbum(this.$albumId);
            LiveEventBus.get(TimedValueEvent.class).post(new TimedValueEvent(displayMode));
        }
        return Unit.INSTANCE;
    }
}
