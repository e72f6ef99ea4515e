package app.flow;

import app.coroutines.context.Continuation;
import app.flow2.EventFlow2;
import app.model2.SuccessResult2;
import app.util.Unit;

import coroutines.internal.SuspendLambda;

import functions.Function2;

import intrinsics.CoroutineSingletons;

import java.util.List;

import results.MathUtils;

/**
 * Coroutine body that wraps the received list in a SuccessResult2 and publishes it on
 * SearchViewModel's state.
 */
public final class ListFlowContinuation extends SuspendLambda implements Function2 {
    public final SearchViewModel owner;
    public Object list;

    public ListFlowContinuation(SearchViewModel owner, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ListFlowContinuation listFlowContinuation = new ListFlowContinuation(owner, continuation);
        // create keeps the raw argument. invoke's List cast rejects other types before the body
        // runs.
        listFlowContinuation.list = obj;
        return listFlowContinuation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ListFlowContinuation listFlowContinuation = (ListFlowContinuation) create((List) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The body finishes synchronously, so invoke always returns Unit.
        listFlowContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result is rethrown, leaving the state unchanged.
        MathUtils.throwOnFailure(obj);
        List list = (List) this.list;
        EventFlow2 eventFlow2 = owner.mutableState;
        SuccessResult2 responseUiState = new SuccessResult2(list, 0);
        eventFlow2.setValue(null, responseUiState);
        return Unit.INSTANCE;
    }
}
