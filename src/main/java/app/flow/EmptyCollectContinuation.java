package app.flow;

import app.coroutines.context.Continuation;
import app.flow2.EventFlow2;
import app.flow2.FlowCollector;
import app.model2.LoadingState;
import app.util.Unit;

import coroutines.internal.SuspendLambda;

import functions.Function2;

import intrinsics.CoroutineSingletons;

import results.MathUtils;

/**
 * Coroutine body that resets SearchViewModel's state to a new LoadingState. There are no
 * suspension points.
 */
public final class EmptyCollectContinuation extends SuspendLambda implements Function2 {
    public final SearchViewModel owner;

    public EmptyCollectContinuation(SearchViewModel owner, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new EmptyCollectContinuation(owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a fresh instance. The collector argument is cast only.
        EmptyCollectContinuation emptyCollectContinuation = (EmptyCollectContinuation) create((FlowCollector) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // Runs to completion inline and returns Unit.
        emptyCollectContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result is rethrown, so LoadingState is not set.
        MathUtils.throwOnFailure(obj);
        SearchViewModel viewModel = owner;
        LoadingState loadingState = new LoadingState();
        EventFlow2 eventFlow2 = viewModel.mutableState;
        eventFlow2.setValue(null, loadingState);
        return Unit.INSTANCE;
    }
}
