/*
 * Each invoke creates a copy tied to the same ColorConfigViewModel, keeps the incoming value in
 * items and runs that copy's body at once. The body casts the value to a raw List, wraps it in a
 * SuccessResult2 and replaces the current value of the list events flow.
 */
package app.colorflow;

import app.design.ColorConfigViewModel;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.MutableStateFlow;

import app.model2.SuccessResult2;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import java.util.List;

/**
 * Publishes a received list as a success result on ColorConfigViewModel's list events.
 */
public final class ListEventEmitter extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Stored untyped by create and cast only inside invokeSuspend.
     */
    public Object items;
    public final ColorConfigViewModel repository;

    public ListEventEmitter(ColorConfigViewModel repository, Continuation continuation) {
        super(2, continuation);
        this.repository = repository;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        ListEventEmitter emitter = new ListEventEmitter(repository, continuation);
        emitter.items = value;
        return emitter;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        ListEventEmitter emitter = (ListEventEmitter) create(value, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        emitter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // A value that is not a List throws ClassCastException here; null passes the cast and is
        // wrapped as is.
        List list = (List) items;
        ColorConfigViewModel repository = this.repository;
        SuccessResult2 success = new SuccessResult2(list, 0);
        MutableStateFlow events = repository.getEvents();
        // Replaces any loading, empty or error state on events with this success.
        events.setValue(success);
        return Unit.INSTANCE;
    }
}
