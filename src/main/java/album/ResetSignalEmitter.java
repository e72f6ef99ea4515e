/*
 * Puts the view model's loadTrigger into a LoadingState. create discards its argument and returns
 * a new instance bound to the continuation, and invoke runs that instance right away; the body
 * sets the state and returns Unit without suspending.
 */
package album;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.model2.LoadingState;
import kotlin.Unit;

public final class ResetSignalEmitter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AlbumViewModel owner;

    public ResetSignalEmitter(AlbumViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.owner = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Only the owner carries over; the collector passed in is not stored.
        return new ResetSignalEmitter(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The cast to FlowCollector still runs, so a wrong argument type fails here.
        ResetSignalEmitter create = (ResetSignalEmitter) create((FlowCollector) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);

        // AlbumTaskErrorHandler case 14 later replaces this LoadingState with an ErrorResult2 on
        // the same flow.
        MutableStateFlow loadTrigger = this.owner.loadTrigger;
        LoadingState loadingState = new LoadingState();
        // getClass() makes a null loadTrigger fail at once with NullPointerException.
        loadTrigger.getClass();
        loadTrigger.setValue(loadingState);

        return Unit.INSTANCE;
    }
}
