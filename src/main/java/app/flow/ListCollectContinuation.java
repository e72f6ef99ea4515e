/*
 * Coroutine body that receives a List and publishes it to a SearchViewModel's mutableState,
 * wrapped in SuccessResult2. create copies the incoming value onto a fresh instance bound to the
 * same owner. invoke calls create and then invokeSuspend with Unit, so the new state is set
 * synchronously without suspending. Each emitted list therefore replaces the previous state in
 * full.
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

public final class ListCollectContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SearchViewModel owner;
    /**
     * Filled only by create. invokeSuspend casts it to List, so a value of any other type fails
     * there.
     */
    public Object list;

    public ListCollectContinuation(SearchViewModel owner, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ListCollectContinuation listCollectContinuation = new ListCollectContinuation(owner, continuation);
        listCollectContinuation.list = obj;
        return listCollectContinuation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The cast to List throws ClassCastException for a non-list argument before any state
        // changes.
        ListCollectContinuation listCollectContinuation = (ListCollectContinuation) create((List) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        listCollectContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Throws only for a failed Result; invoke passes Unit, so the body continues.
        ResultKt.throwOnFailure(obj);
        List list = (List) this.list;
        SearchViewModel viewModel = owner;
        SuccessResult2 success = new SuccessResult2(list, 0);
        MutableStateFlow eventFlow2 = viewModel.mutableState;
        eventFlow2.setValue(success);
        return Unit.INSTANCE;
    }
}
