/*
 * Coroutine body that sets a FeedViewModel's mutableState to a new LoadingState. invoke builds a
 * fresh instance for the same owner with create and runs invokeSuspend directly with Unit. The
 * state is therefore updated synchronously, and the collector argument is discarded.
 */
package app.flow;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.FlowCollector;
import app.model2.LoadingState;
import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.ResultKt;

public final class EmptyWrapContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FeedViewModel owner;

    public EmptyWrapContinuation(FeedViewModel viewModel, Continuation continuation) {
        // Arity 2 matches the collector and continuation arguments of invoke.
        super(2, continuation);
        owner = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new EmptyWrapContinuation(owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        EmptyWrapContinuation emptyWrapContinuation = (EmptyWrapContinuation) create((FlowCollector) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        emptyWrapContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Throws only if obj holds a failed Result; the Unit from invoke does not.
        ResultKt.throwOnFailure(obj);
        MutableStateFlow eventFlow2 = owner.mutableState;
        LoadingState loadingState = new LoadingState();
        eventFlow2.setValue(loadingState);
        return Unit.INSTANCE;
    }
}
