/*
 * Coroutine body that wraps an incoming List in SuccessResult2 and stores it as a
 * SearchViewModel's mutableState. create places the list on a new instance that shares the owner.
 * invoke runs that instance's invokeSuspend immediately with Unit, so the state is replaced
 * synchronously and no suspension occurs.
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

public final class ListEmitContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Assigned in create and read as a List in invokeSuspend; a non-list value would fail that
     * cast.
     */
    public Object list;
    public final SearchViewModel owner;

    public ListEmitContinuation(SearchViewModel owner, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ListEmitContinuation listEmitContinuation = new ListEmitContinuation(owner, continuation);
        listEmitContinuation.list = obj;
        return listEmitContinuation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A non-list first argument fails here with ClassCastException, leaving mutableState
        // untouched.
        ListEmitContinuation listEmitContinuation = (ListEmitContinuation) create((List) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        listEmitContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Throws only when obj is a failed Result; the Unit from invoke does not trigger it.
        ResultKt.throwOnFailure(obj);
        List list = (List) this.list;
        SuccessResult2 responseUiState = new SuccessResult2(list, 0);
        MutableStateFlow eventFlow2 = owner.mutableState;
        eventFlow2.setValue(responseUiState);
        return Unit.INSTANCE;
    }
}
