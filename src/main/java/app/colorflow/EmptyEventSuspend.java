/*
 * A three-argument suspend lambda that publishes a new EmptyEvent to one of two state flows on
 * ColorConfigViewModel, chosen by target. invoke ignores both the collector and throwable
 * arguments, builds a fresh handler for the same view model and runs its body at once, returning
 * Unit. Nothing is read from the arguments, so every invocation publishes the same kind of event.
 */
package app.colorflow;

import app.design.ColorConfigViewModel;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.MutableStateFlow;

import app.model2.EmptyEvent;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function3;

import kotlin.ResultKt;

public final class EmptyEventSuspend extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    // 0 reports to the list events, any other value to the item events.
    public final int target;
    public final ColorConfigViewModel repository;

    public EmptyEventSuspend(int target, ColorConfigViewModel repository, Continuation continuation) {
        super(3, continuation);
        this.target = target;
        this.repository = repository;
    }

    @Override
    public final Object invoke(Object collector, Object throwable, Object continuation) {
        int target = this.target;
        Continuation cont = (Continuation) continuation;
        // Any non-zero target is normalised to 1 here; for example target 5 yields a handler with
        // target 1, which then takes the default branch and writes to itemEvents.
        switch (target) {
            case 0:
                {
                    // A new instance is needed because the body runs on the copy, not on this
                    // object.
                    EmptyEventSuspend handler = new EmptyEventSuspend(0, repository, cont);
                    Unit unit = Unit.INSTANCE;
                    handler.invokeSuspend(unit);
                    return unit;
                }
            default:
                {
                    EmptyEventSuspend handler = new EmptyEventSuspend(1, repository, cont);
                    Unit unit = Unit.INSTANCE;
                    handler.invokeSuspend(unit);
                    return unit;
                }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Unit unit = Unit.INSTANCE;
        ColorConfigViewModel repository = this.repository;
        // The branch must match the one chosen in invoke so the event lands on the same flow.
        switch (target) {
            case 0:
                {
                    ResultKt.throwOnFailure(result);
                    EmptyEvent emptyEvent = new EmptyEvent();
                    MutableStateFlow events = repository.getEvents();
                    // Replaces the current list event, so collectors no longer see the previous
                    // success or loading state.
                    events.setValue(emptyEvent);
                    return unit;
                }
            default:
                {
                    ResultKt.throwOnFailure(result);
                    MutableStateFlow itemEvents = repository.getItemEvents();
                    EmptyEvent emptyEvent = new EmptyEvent();
                    // Same effect as the list branch, but on the item events flow.
                    itemEvents.setValue(emptyEvent);
                    return unit;
                }
        }
    }
}
