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
 * Coroutine body that publishes each collected list as a SuccessResult2 on SearchViewModel's
 * state.
 */
public final class ListCollectContinuation extends SuspendLambda implements Function2 {
    public final SearchViewModel owner;
    public Object list;

    public ListCollectContinuation(SearchViewModel owner, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ListCollectContinuation listCollectContinuation = new ListCollectContinuation(owner, continuation);
        // The argument is stored untyped here. invoke has already cast it to List, so a wrong type
        // fails there.
        listCollectContinuation.list = obj;
        return listCollectContinuation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ListCollectContinuation listCollectContinuation = (ListCollectContinuation) create((List) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // Executes immediately. The caller gets Unit and never a suspension marker.
        listCollectContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result is rethrown before the success state is built.
        MathUtils.throwOnFailure(obj);
        List list = (List) this.list;
        SearchViewModel viewModel = owner;
        SuccessResult2 success = new SuccessResult2(list, 0);
        EventFlow2 eventFlow2 = viewModel.mutableState;
        eventFlow2.setValue(null, success);
        return Unit.INSTANCE;
    }
}
