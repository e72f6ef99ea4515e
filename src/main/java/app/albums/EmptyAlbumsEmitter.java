/*
 * Sets the MediaViewModel's searchQueryFlow to a new LoadingState whenever it runs, using nothing
 * from its FlowCollector argument. invoke builds a fresh copy through create and runs
 * invokeSuspend on it immediately, so any earlier list, error or reset state is replaced before
 * invoke returns.
 */
package app.albums;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.model2.LoadingState;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.FlowCollector;

public final class EmptyAlbumsEmitter extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The view model whose searchQueryFlow is set to loading.
     */
    public final MediaViewModel repository;

    public EmptyAlbumsEmitter(MediaViewModel mediaViewModel, Continuation continuation) {
        super(2, continuation);
        this.repository = mediaViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new EmptyAlbumsEmitter(this.repository, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        EmptyAlbumsEmitter emptyAlbumsEmitter = (EmptyAlbumsEmitter) create((FlowCollector) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        emptyAlbumsEmitter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // throwOnFailure passes because invoke supplies Unit, so this write always happens on the
        // invoke path.
        this.repository.searchQueryFlow.setValue(new LoadingState());
        return Unit.INSTANCE;
    }
}
