/*
 * Coroutine body that publishes a received List to a SearchViewModel's mutableState inside
 * SuccessResult2. create copies the list onto a fresh instance with the same owner. invoke then
 * runs invokeSuspend with Unit, so the whole update finishes synchronously. Every call replaces
 * the previous state rather than merging into it.
 */
package app.flow;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.MutableStateFlow;
import app.model2.SuccessResult2;
import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.util.List;

import kotlin.ResultKt;

public final class ListFlowContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SearchViewModel owner;
    /**
     * Set by create before invokeSuspend casts it back to List; any other type fails at that cast.
     */
    public Object list;

    public ListFlowContinuation(SearchViewModel owner, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ListFlowContinuation listFlowContinuation = new ListFlowContinuation(owner, continuation);
        listFlowContinuation.list = obj;
        return listFlowContinuation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Casting to List here rejects a non-list argument before anything is published.
        ListFlowContinuation listFlowContinuation = (ListFlowContinuation) create((List) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        listFlowContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows only a failed Result; invoke supplies Unit, so execution goes on.
        ResultKt.throwOnFailure(obj);
        List list = (List) this.list;
        MutableStateFlow eventFlow2 = owner.mutableState;
        SuccessResult2 responseUiState = new SuccessResult2(list, 0);
        eventFlow2.setValue(responseUiState);
        return Unit.INSTANCE;
    }
}
