/*
 * Each call to invoke goes through create, which makes a fresh copy tied to the same
 * ColorConfigViewModel and stores the incoming value in item; invokeSuspend on that copy then
 * wraps the value in a SuccessResult2 and sets it on the item events flow. The incoming value is
 * the only state that varies between calls.
 */
package app.colorflow;

import app.design.ColorConfigViewModel;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.MutableStateFlow;

import app.model2.PhotoFilterData;

import app.model2.SuccessResult2;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

/**
 * Publishes one received PhotoFilterData as a success result on itemEvents.
 */
public final class ItemEventEmitter extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Held as Object and cast only when the body runs, so invalid input surfaces then.
     */
    public Object item;
    public final ColorConfigViewModel repository;

    public ItemEventEmitter(ColorConfigViewModel repository, Continuation continuation) {
        super(2, continuation);
        this.repository = repository;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        ItemEventEmitter emitter = new ItemEventEmitter(repository, continuation);
        // Storing the value on the copy, not on this instance, keeps calls from sharing an item.
        emitter.item = value;
        return emitter;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        ItemEventEmitter emitter = (ItemEventEmitter) create(value, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        emitter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows when result holds a failure; the Unit passed by invoke passes through.
        ResultKt.throwOnFailure(result);
        // Unchecked cast: a value that is not a PhotoFilterData throws ClassCastException before
        // anything is published.
        PhotoFilterData colorListItem = (PhotoFilterData) item;
        MutableStateFlow itemEvents = repository.getItemEvents();
        SuccessResult2 success = new SuccessResult2(colorListItem, 0);
        // A null item passes the cast and is published wrapped like any other.
        itemEvents.setValue(success);
        return Unit.INSTANCE;
    }
}
