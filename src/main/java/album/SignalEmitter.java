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
 * Pushes a fresh LoadingState into the view model's coverTrigger. The FlowCollector argument given
 * to invoke is dropped by create.
 */
public final class SignalEmitter extends SuspendLambda implements Function2 {
    public final AlbumViewModel owner;

    public SignalEmitter(AlbumViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.owner = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SignalEmitter(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SignalEmitter create = (SignalEmitter) create((FlowCollector) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        MathUtils.throwOnFailure(result);

        LoadingState loadingState = new LoadingState();
        EventFlow2 eventFlow2 = this.owner.coverTrigger;
        // Fails with NullPointerException if coverTrigger is null, before emit is reached.
        eventFlow2.getClass();
        eventFlow2.emit(null, loadingState);

        return Unit.INSTANCE;
    }
}
