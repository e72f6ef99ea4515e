/*
 * Handles the boolean outcome of updating an album group's sort order. It logs the flag, then
 * compares the id captured at creation with the view model's current displayMode, and posts a
 * TimedValueEvent on LiveEventBus only when they differ. create copies the captured id and owner
 * into a new instance carrying the flag, and invoke runs that instance at once.
 */
package album;

import com.jeremyliao.liveeventbus.LiveEventBus;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import app.event.TimedValueEvent;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.logging.Logger;
import kotlin.Unit;

public final class AlbumGroupSortHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public final long previousId;
    public final AlbumViewModel owner;
    public boolean enabled;

    /**
     * The parameter order (id, continuation, view model) differs from the sibling handlers, and
     * create passes its arguments in this order.
     */
    public AlbumGroupSortHandler(long previousId, Continuation continuation, AlbumViewModel viewModel) {
        super(2, continuation);
        this.previousId = previousId;
        this.owner = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        AlbumGroupSortHandler sort = new AlbumGroupSortHandler(this.previousId, continuation, this.owner);
        sort.enabled = ((Boolean) obj).booleanValue();
        return sort;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        AlbumGroupSortHandler sort = (AlbumGroupSortHandler) create((Boolean) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;

        sort.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);

        boolean success = this.enabled;
        Logger.info("updateAlbumGroupSort success: " + success);

        long previousId = this.previousId;
        AlbumViewModel owner = this.owner;
        // displayMode is read when the body runs, not when the handler was built, so a change made
        // in between is detected. For example, previousId 2 with displayMode 4 posts an event
        // carrying 4, while 2 and 2 post nothing.
        long currentId = owner.displayMode;
        if (previousId != currentId) {
            LiveEventBus.get(TimedValueEvent.class).post(new TimedValueEvent(owner.displayMode));
        }

        return Unit.INSTANCE;
    }
}
