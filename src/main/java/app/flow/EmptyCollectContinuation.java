/*
 * Coroutine body that replaces a SearchViewModel's mutableState with a fresh LoadingState. invoke
 * builds a new instance through create, bound to the same owner, and then runs invokeSuspend
 * directly with Unit. The state is therefore set synchronously with no suspension point, and the
 * FlowCollector argument is never read.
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

public final class EmptyCollectContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SearchViewModel owner;

    public EmptyCollectContinuation(SearchViewModel owner, Continuation continuation) {
        // Arity 2 matches the pair of arguments that invoke receives: a collector and a
        // continuation.
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new EmptyCollectContinuation(owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        EmptyCollectContinuation emptyCollectContinuation = (EmptyCollectContinuation) create((FlowCollector) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        emptyCollectContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Throws only when obj is a failed Result; invoke passes Unit, so this call does not throw
        // on that path.
        ResultKt.throwOnFailure(obj);
        SearchViewModel viewModel = owner;
        LoadingState loadingState = new LoadingState();
        MutableStateFlow eventFlow2 = viewModel.mutableState;
        eventFlow2.setValue(loadingState);
        return Unit.INSTANCE;
    }
}
