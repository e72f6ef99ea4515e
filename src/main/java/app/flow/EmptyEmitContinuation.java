/*
 * Coroutine body that sets a SearchViewModel's mutableState to a new LoadingState. invoke creates
 * a copy bound to the same owner and runs its invokeSuspend straight away with Unit. The update
 * happens synchronously, and the collector passed to invoke is cast but otherwise ignored.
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

public final class EmptyEmitContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SearchViewModel owner;

    public EmptyEmitContinuation(SearchViewModel owner, Continuation continuation) {
        // The 2 is the function arity, matching the two arguments that invoke takes.
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new EmptyEmitContinuation(owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        EmptyEmitContinuation emptyEmitContinuation = (EmptyEmitContinuation) create((FlowCollector) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        emptyEmitContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows only for a failed Result; the Unit supplied by invoke passes through without
        // effect.
        ResultKt.throwOnFailure(obj);
        SearchViewModel viewModel = owner;
        LoadingState loadingState = new LoadingState();
        MutableStateFlow eventFlow2 = viewModel.mutableState;
        eventFlow2.setValue(loadingState);
        return Unit.INSTANCE;
    }
}
