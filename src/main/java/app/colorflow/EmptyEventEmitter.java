package app.colorflow;

import app.coroutines.context.Continuation;

import app.flow2.EventFlow2;

import app.model2.LoadingState;

import app.util.Unit;

import coroutines.internal.SuspendLambda;

import functions.Function2;

import utils.MathUtils;

/**
 * Publishes a LoadingState on the list events; the value it is invoked with is ignored.
 */
public final class EmptyEventEmitter extends SuspendLambda implements Function2 {
    public final ColorRepository repository;

    public EmptyEventEmitter(ColorRepository repository, Continuation continuation) {
        super(2, continuation);
        this.repository = repository;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The incoming value is dropped because the loading state carries no data.
        return new EmptyEventEmitter(repository, continuation);
    }

    @Override
    public final Object invoke(Object collector, Object continuation) {
        EmptyEventEmitter emitter = (EmptyEventEmitter) create(collector, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        emitter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        MathUtils.throwOnFailure(result);
        ColorRepository repository = this.repository;
        LoadingState loading = new LoadingState();
        EventFlow2 events = repository.events;
        // This goes to events, not itemEvents; EmptyEventEmitterD is the item-side counterpart.
        events.updateState(null, loading);
        return Unit.INSTANCE;
    }
}
