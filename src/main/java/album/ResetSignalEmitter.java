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
 * Emits a new LoadingState to loadTrigger. The FlowCollector argument is never kept, and error
 * case 14 of AlbumTaskErrorHandler reports to the same flow.
 */
public final class ResetSignalEmitter extends SuspendLambda implements Function2 {
    public final AlbumViewModel owner;

    public ResetSignalEmitter(AlbumViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.owner = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ResetSignalEmitter(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ResetSignalEmitter create = (ResetSignalEmitter) create((FlowCollector) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        MathUtils.throwOnFailure(result);

        EventFlow2 loadTrigger = this.owner.loadTrigger;
        LoadingState loadingState = new LoadingState();
        // If loadTrigger is null, this throws NullPointerException before emit.
        loadTrigger.getClass();
        loadTrigger.emit(null, loadingState);

        return Unit.INSTANCE;
    }
}
