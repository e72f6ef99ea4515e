/*
 * Puts the view model's coverTrigger into a LoadingState. create ignores its argument and builds a
 * new instance for the continuation, and invoke runs that instance's body immediately without
 * suspending.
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

public final class SignalEmitter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AlbumViewModel owner;

    public SignalEmitter(AlbumViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.owner = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The incoming collector is dropped; each run needs only the owner.
        return new SignalEmitter(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A non-FlowCollector first argument fails at this cast even though it is never used.
        SignalEmitter create = (SignalEmitter) create((FlowCollector) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);

        LoadingState loadingState = new LoadingState();
        // AlbumListEmitter later sets a SuccessResult2, or AlbumTaskErrorHandler cases 6 and 13
        // set an ErrorResult2, on this same flow, replacing the LoadingState.
        MutableStateFlow eventFlow2 = this.owner.coverTrigger;
        // getClass() makes a null coverTrigger throw NullPointerException here.
        eventFlow2.getClass();
        eventFlow2.setValue(loadingState);

        return Unit.INSTANCE;
    }
}
