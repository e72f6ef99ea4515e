/*
 * Coroutine body that puts the owning AlbumViewModel into a loading state. The FlowCollector
 * passed as the first argument is only cast and then dropped, and create rebinds the owner to the
 * new continuation. invokeSuspend publishes a new LoadingState through the model's mutable state
 * flow and returns Unit without suspending.
 */
package app.album;

import app.model2.LoadingState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class PrivateBucketContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AlbumViewModel owner;

    public PrivateBucketContinuation(AlbumViewModel albumViewModel, Continuation continuation) {
        super(2, continuation);
        this.owner = albumViewModel;
    }

    @Override
    public final Continuation create(Object o, Continuation continuation) {
        return new PrivateBucketContinuation(owner, continuation);
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        return ((PrivateBucketContinuation) create(((kotlinx.coroutines.flow.FlowCollector) o), (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        AlbumViewModel albumViewModel = this.owner;
        LoadingState loadingState = new LoadingState();
        MutableStateFlow stateFlow = albumViewModel.getMutableState();
        // getClass() throws NullPointerException here when getMutableState returned null, so
        // setValue is never reached.
        stateFlow.getClass();
        stateFlow.setValue(loadingState);
        return Unit.INSTANCE;
    }
}
