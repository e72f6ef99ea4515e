/*
 * Coroutine body that wraps a received List in SuccessResult2 and sets it as a FeedViewModel's
 * mutableState. create stores the list on a new instance that shares the same owner. invoke runs
 * invokeSuspend on that instance directly with Unit, so the state changes synchronously without
 * suspending, and each list replaces the previous state.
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

public final class ListWrapContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Written only by create; invokeSuspend casts it to List, so a value of another type fails
     * there.
     */
    public Object list;
    public final FeedViewModel owner;

    public ListWrapContinuation(FeedViewModel owner, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ListWrapContinuation listWrapContinuation = new ListWrapContinuation(owner, continuation);
        listWrapContinuation.list = obj;
        return listWrapContinuation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A first argument that is not a List throws ClassCastException here, before the state is
        // touched.
        ListWrapContinuation listWrapContinuation = (ListWrapContinuation) create((List) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        listWrapContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Throws only for a failed Result; the Unit passed by invoke lets the body run.
        ResultKt.throwOnFailure(obj);
        List list = (List) this.list;
        MutableStateFlow eventFlow2 = owner.mutableState;
        SuccessResult2 responseUiState = new SuccessResult2(list, 0);
        eventFlow2.setValue(responseUiState);
        return Unit.INSTANCE;
    }
}
