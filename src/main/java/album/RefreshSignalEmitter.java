package album;

import coroutines.internal.SuspendLambda;
import app.coroutines.context.Continuation;
import app.flow2.EventFlow2;
import app.flow2.FlowCollector;
import functions.Function2;
import helpers.MathUtils;
import intrinsics.CoroutineSingletons;
import app.model2.LoadingState;
import app.util.Unit;

/**
 * Emits a new LoadingState to refreshTrigger. RenameGroupHandler later sends its SuccessResult2 to
 * this flow, and error case 15 sends its ErrorResult2 here.
 */
public final class RefreshSignalEmitter extends SuspendLambda implements Function2 {
    public final AlbumViewModel owner;

    public RefreshSignalEmitter(AlbumViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.owner = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RefreshSignalEmitter(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        RefreshSignalEmitter create = (RefreshSignalEmitter) create((FlowCollector) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        MathUtils.throwOnFailure(result);

        EventFlow2 refreshTrigger = this.owner.refreshTrigger;
        LoadingState loadingState = new LoadingState();
        // A null refreshTrigger throws NullPointerException here rather than inside emit.
        refreshTrigger.getClass();
        refreshTrigger.emit(null, loadingState);

        return Unit.INSTANCE;
    }
}
