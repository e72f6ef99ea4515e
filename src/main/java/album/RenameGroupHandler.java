/*
 * Handles the boolean outcome of renaming a group. It logs the flag, publishes it as a
 * SuccessResult2 on refreshTrigger, and reloads albums. It then compares the captured groupId with
 * the view model's displayMode: when they are equal it calls cleanup; otherwise it deletes that
 * album and posts a TimedValueEvent carrying displayMode. create copies the id and owner into a
 * new instance that carries the flag, and invoke runs it at once.
 */
package album;

import com.jeremyliao.liveeventbus.LiveEventBus;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import app.event.TimedValueEvent;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.logging.Logger;
import app.model2.SuccessResult2;
import kotlin.Unit;

public final class RenameGroupHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Success flag, set only by create on the new instance.
     */
    public boolean enabled;
    public final AlbumViewModel owner;
    public final long groupId;

    public RenameGroupHandler(long groupId, Continuation continuation, AlbumViewModel viewModel) {
        super(2, continuation);
        this.owner = viewModel;
        this.groupId = groupId;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        RenameGroupHandler renameGroupHandler = new RenameGroupHandler(this.groupId, continuation, this.owner);
        // Unboxing throws if the argument is null or is not a Boolean.
        renameGroupHandler.enabled = ((Boolean) obj).booleanValue();
        return renameGroupHandler;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        RenameGroupHandler create = (RenameGroupHandler) create((Boolean) obj, (Continuation) obj2);

        Unit unit = Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);

        boolean success = this.enabled;
        Logger.info("renameGroup success: " + success);

        AlbumViewModel viewModel = this.owner;
        MutableStateFlow refreshTrigger = viewModel.refreshTrigger;
        SuccessResult2 SuccessResult2 = new SuccessResult2(success, 0);
        refreshTrigger.getClass();

        refreshTrigger.setValue(SuccessResult2);
        // loadAlbums runs before displayMode is read, so the comparison below uses the value
        // present after it returns.
        viewModel.loadAlbums();

        int mode = viewModel.displayMode;

        // displayMode is widened to long. For example, groupId 7 with displayMode 7 calls cleanup,
        // while groupId 7 with displayMode 2 deletes album 7 and posts an event carrying 2.
        if (this.groupId == mode) {
            viewModel.cleanup();
        } else {
            viewModel.deleteAlbum(this.groupId);

            TimedValueEvent event = new TimedValueEvent(mode);
            LiveEventBus.get(TimedValueEvent.class).post(event);
        }

        return Unit.INSTANCE;
    }
}
