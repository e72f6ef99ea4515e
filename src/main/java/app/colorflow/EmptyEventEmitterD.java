package app.colorflow;

import app.coroutines.context.Continuation;

import app.flow2.EventFlow2;

import app.model2.LoadingState;

import app.util.Unit;

import coroutines.internal.SuspendLambda;

import functions.Function2;

import utils.MathUtils;

/**
 * Item-side counterpart of EmptyEventEmitter: publishes a LoadingState on itemEvents and ignores
 * the value it is invoked with.
 */
public final class EmptyEventEmitterD extends SuspendLambda implements Function2 {
    public final ColorRepository repository;

    public EmptyEventEmitterD(ColorRepository repository, Continuation continuation) {
        super(2, continuation);
        this.repository = repository;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new EmptyEventEmitterD(repository, continuation);
    }

    @Override
    public final Object invoke(Object collector, Object continuation) {
        EmptyEventEmitterD emitter = (EmptyEventEmitterD) create(collector, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        emitter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown here, so no loading state is published.
        MathUtils.throwOnFailure(result);
        EventFlow2 itemEvents = repository.itemEvents;
        LoadingState loading = new LoadingState();
        itemEvents.updateState(null, loading);
        return Unit.INSTANCE;
    }
}
