/*
 * A suspend lambda that publishes a received list as a success result on RecommendRepo's events
 * flow. invoke builds a copy through create holding the incoming value, runs its body at once and
 * returns Unit; the body casts the value to List and sets a new SuccessResult2 on the flow.
 */
package app.colorflow;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.MutableStateFlow;

import app.model2.SuccessResult2;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import java.util.List;

public final class RecommendListEmitter extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Filled by create on each copy, so separate calls do not share a list.
     */
    public Object items;
    public final RecommendRepo repository;

    public RecommendListEmitter(RecommendRepo repository, Continuation continuation) {
        super(2, continuation);
        this.repository = repository;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        RecommendListEmitter emitter = new RecommendListEmitter(repository, continuation);
        emitter.items = value;
        return emitter;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        RecommendListEmitter emitter = (RecommendListEmitter) create(value, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        emitter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // Non-List values fail with ClassCastException before the flow changes; null is passed
        // along unchanged.
        List list = (List) items;
        // Reads the repository's events field directly, not through a getter.
        MutableStateFlow events = repository.events;
        SuccessResult2 success = new SuccessResult2(list, 0);
        events.setValue(success);
        return Unit.INSTANCE;
    }
}
