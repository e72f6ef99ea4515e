/*
 * A suspend lambda that sets the view model's events state flow to a new LoadingState each time it
 * is invoked. Its only state is the captured ColorConfigViewModel; the argument given to invoke or
 * create is dropped, and invoke runs the body at once and returns Unit.
 */
package app.colorflow;

import app.design.ColorConfigViewModel;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.MutableStateFlow;

import app.model2.LoadingState;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

public final class EmptyEventEmitter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ColorConfigViewModel repository;

    public EmptyEventEmitter(ColorConfigViewModel repository, Continuation continuation) {
        super(2, continuation);
        this.repository = repository;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new EmptyEventEmitter(repository, continuation);
    }

    @Override
    public final Object invoke(Object collector, Object continuation) {
        // create ignores the collector argument, so it never reaches invokeSuspend.
        EmptyEventEmitter emitter = (EmptyEventEmitter) create(collector, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        emitter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        ColorConfigViewModel repository = this.repository;
        LoadingState loading = new LoadingState();
        MutableStateFlow events = repository.getEvents();
        // setValue replaces whatever result events held; a StateFlow skips the update if the new
        // value equals the current one, so LoadingState's equals decides whether repeats reach
        // collectors.
        events.setValue(loading);
        return Unit.INSTANCE;
    }
}
