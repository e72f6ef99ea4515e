/*
 * Reacts to the boolean outcome of adding an album group. It logs the flag, publishes it as a
 * SuccessResult2 on the view model's moveItemTrigger, and then takes one of two paths depending on
 * whether groupId equals position: it either calls cleanup on the view model, or deletes the album
 * and posts a TimedValueEvent. create binds the boolean into a fresh instance, and invoke runs
 * that instance's body at once, which completes without suspending.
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

/**
 * Each run uses its own instance built by create, so the captured groupId, position and owner are
 * copied and never shared between runs.
 */
public final class AddAlbumGroupHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public final long groupId;
    public final int position;
    public final AlbumViewModel owner;
    /**
     * Holds the success flag. Only create sets it, and it sets it on the new instance rather than
     * on this one.
     */
    public boolean enabled;

    public AddAlbumGroupHandler(AlbumViewModel viewModel, long groupId, int position, Continuation continuation) {
        super(2, continuation);
        this.owner = viewModel;
        this.groupId = groupId;
        this.position = position;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        AddAlbumGroupHandler handler = new AddAlbumGroupHandler(this.owner, this.groupId, this.position, continuation);
        // Unboxing throws if obj is null or is not a Boolean, before any work is done.
        handler.enabled = ((Boolean) obj).booleanValue();
        return handler;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Boolean boolValue = (Boolean) obj;
        AddAlbumGroupHandler handler = (AddAlbumGroupHandler) create(boolValue, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;

        // The body runs synchronously here, so any exception it throws reaches the caller of
        // invoke.
        handler.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // throwOnFailure rethrows only when the resumed value is a failed Result; invoke always
        // passes Unit, so this passes.
        ResultKt.throwOnFailure(result);

        boolean success = this.enabled;
        Logger.info("addAlbumGroup success: " + success);

        AlbumViewModel owner = this.owner;
        MutableStateFlow moveItemTrigger = owner.moveItemTrigger;
        SuccessResult2 successResult2 = new SuccessResult2(success, 0);
        // getClass() is called only for its side effect: a null flow fails with
        // NullPointerException here, before a result is built into it.
        moveItemTrigger.getClass();

        moveItemTrigger.setValue(successResult2);

        int position = this.position;
        long groupId = this.groupId;

        // position is widened to long for the comparison. For example, groupId 3 with position 3
        // calls cleanup, while groupId 3 with position 5 deletes album 3 and posts an event
        // carrying 5.
        if (groupId == position) {
            owner.cleanup();
        } else {
            owner.deleteAlbum(groupId);

            TimedValueEvent event = new TimedValueEvent(position);
            LiveEventBus.get(TimedValueEvent.class).post(event);
        }

        return Unit.INSTANCE;
    }
}
