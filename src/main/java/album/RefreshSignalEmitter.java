/*
 * Puts the view model's refreshTrigger into a LoadingState. create ignores its argument and builds
 * a new instance bound to the continuation, and invoke runs that instance's body immediately,
 * which sets the state without suspending.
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

public final class RefreshSignalEmitter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AlbumViewModel owner;

    public RefreshSignalEmitter(AlbumViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.owner = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The FlowCollector argument is not kept; the body needs only the owner.
        return new RefreshSignalEmitter(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to FlowCollector, so any other type fails here even though
        // its value is unused.
        RefreshSignalEmitter create = (RefreshSignalEmitter) create((FlowCollector) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);

        // Later on the same flow, RenameGroupHandler sets a SuccessResult2 and
        // AlbumTaskErrorHandler case 15 sets an ErrorResult2, replacing this LoadingState.
        MutableStateFlow refreshTrigger = this.owner.refreshTrigger;
        LoadingState loadingState = new LoadingState();
        // getClass() forces a NullPointerException if refreshTrigger is null.
        refreshTrigger.getClass();
        refreshTrigger.setValue(loadingState);

        return Unit.INSTANCE;
    }
}
