package app.export;

import kotlin.coroutines.Continuation;
import app.edit.actions.VideoCropCallback;
import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function3;

/**
 * Runs when an export flow fails. invoke builds a fresh handler for each error, stores the
 * Throwable in cause, and runs the body at once. The body prints the stack trace, cancels the
 * transform session, and then passes the error to onError.
 */
public final class ExportErrorHandler extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public Throwable cause;
    public final VideoCropCallback onError;
    public final TransformTask session;

    public ExportErrorHandler(TransformTask transformTask, VideoCropCallback videoCropCallback, Continuation continuation) {
        super(3, continuation);
        this.session = transformTask;
        this.onError = videoCropCallback;
    }

    @Override
    public final Object invoke(Object collector, Object error, Object continuation) {
        Throwable throwable = (Throwable) error;
        // A new instance per call keeps cause separate for each error, so this template object is
        // never changed.
        ExportErrorHandler handler = new ExportErrorHandler(this.session, this.onError, (Continuation) continuation);
        handler.cause = throwable;
        Unit unit = Unit.INSTANCE;
        handler.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If result carries a failure, throwOnFailure rethrows it, and the steps below are
        // skipped.
        ResultKt.throwOnFailure(result);
        Throwable error = this.cause;
        error.printStackTrace();
        // The session is cancelled before onError runs, so the callback sees a stopped session.
        this.session.cancel();
        this.onError.invoke(error);
        return Unit.INSTANCE;
    }
}
