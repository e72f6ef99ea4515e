/*
 * A three-argument suspend lambda that reports a throwable to one of two state flows on
 * ColorConfigViewModel, chosen by target. invoke casts its second argument to Throwable, stores it
 * in a fresh handler for the same view model and runs that handler's body at once. The body prints
 * the stack trace and then publishes an ErrorResult2 wrapping the throwable, replacing the flow's
 * current value.
 */
package app.colorflow;

import app.design.ColorConfigViewModel;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.MutableStateFlow;

import app.model2.ErrorResult2;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function3;

import kotlin.ResultKt;

public final class ErrorHandlerSuspend extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    /**
     * Filled by invoke before invokeSuspend runs; the body reads it from here rather than from an
     * argument.
     */
    public Throwable error;
    // 0 reports to the list events, any other value to the item events.
    public final int target;
    public final ColorConfigViewModel repository;

    public ErrorHandlerSuspend(int target, ColorConfigViewModel repository, Continuation continuation) {
        super(3, continuation);
        this.target = target;
        this.repository = repository;
    }

    @Override
    public final Object invoke(Object collector, Object throwable, Object continuation) {
        int target = this.target;
        // A non-Throwable second argument fails this cast with ClassCastException before any
        // handler is built.
        Throwable error = (Throwable) throwable;
        Continuation cont = (Continuation) continuation;
        switch (target) {
            case 0:
                {
                    // For target 0 the copy reports to events; any other value, such as 3, becomes
                    // a copy with target 1.
                    ErrorHandlerSuspend handler = new ErrorHandlerSuspend(0, repository, cont);
                    handler.error = error;
                    Unit unit = Unit.INSTANCE;
                    handler.invokeSuspend(unit);
                    return unit;
                }
            default:
                {
                    ErrorHandlerSuspend handler = new ErrorHandlerSuspend(1, repository, cont);
                    handler.error = error;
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
        switch (target) {
            case 0:
                {
                    ResultKt.throwOnFailure(result);
                    Throwable error = this.error;
                    // A null error would throw NullPointerException here, so nothing would be
                    // published.
                    error.printStackTrace();
                    ErrorResult2 failure = new ErrorResult2(error, 0);
                    MutableStateFlow events = repository.getEvents();
                    // The error result replaces whatever list result events held, so collectors
                    // see the failure next.
                    events.setValue(failure);
                    return unit;
                }
            default:
                {
                    ResultKt.throwOnFailure(result);
                    Throwable error = this.error;
                    error.printStackTrace();
                    MutableStateFlow itemEvents = repository.getItemEvents();
                    ErrorResult2 failure = new ErrorResult2(error, 0);
                    // Publishing happens after the stack trace is printed, mirroring the list
                    // branch on itemEvents.
                    itemEvents.setValue(failure);
                    return unit;
                }
        }
    }
}
