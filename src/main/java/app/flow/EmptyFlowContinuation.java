/*
 * Coroutine body that publishes a new LoadingState to a SearchViewModel's mutableState. Calling
 * invoke makes a fresh instance for the same owner and runs invokeSuspend immediately with Unit.
 * The body never suspends, so the state has changed by the time invoke returns. The collector
 * argument is not used beyond its cast.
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

public final class EmptyFlowContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SearchViewModel owner;

    public EmptyFlowContinuation(SearchViewModel owner, Continuation continuation) {
        // Arity 2, for the collector and continuation that invoke passes.
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new EmptyFlowContinuation(owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        EmptyFlowContinuation emptyFlowContinuation = (EmptyFlowContinuation) create((FlowCollector) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        emptyFlowContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Raises an exception only when obj is a failed Result; invoke hands in Unit, so it
        // returns normally.
        ResultKt.throwOnFailure(obj);
        SearchViewModel viewModel = owner;
        MutableStateFlow eventFlow2 = viewModel.mutableState;
        LoadingState loadingState = new LoadingState();
        eventFlow2.setValue(loadingState);
        return Unit.INSTANCE;
    }
}
