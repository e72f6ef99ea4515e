/*
 * Works like EmptyEventEmitter but marks the item events flow as loading instead of the list
 * events: each invocation creates a fresh copy that holds the same ColorConfigViewModel and puts a
 * new LoadingState on getItemEvents(), with no other state kept.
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

public final class EmptyEventEmitterD extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ColorConfigViewModel repository;

    public EmptyEventEmitterD(ColorConfigViewModel repository, Continuation continuation) {
        super(2, continuation);
        this.repository = repository;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new EmptyEventEmitterD(repository, continuation);
    }

    @Override
    public final Object invoke(Object collector, Object continuation) {
        // The collector argument is dropped by create, so only the view model carries over.
        EmptyEventEmitterD emitter = (EmptyEventEmitterD) create(collector, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        emitter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        MutableStateFlow itemEvents = repository.getItemEvents();
        LoadingState loading = new LoadingState();
        // Overwrites any earlier success or error held by itemEvents.
        itemEvents.setValue(loading);
        return Unit.INSTANCE;
    }
}
