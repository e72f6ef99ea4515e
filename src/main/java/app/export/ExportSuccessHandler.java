package app.export;

import kotlin.coroutines.Continuation;
import app.edit.actions.VideoCropCallback;
import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

/**
 * Runs when an export finishes with a Uri. create copies the session, context and callback into a
 * new handler and stores the value. invoke runs that handler's body at once. The body reports
 * progress 100, shows a short toast, passes the Uri to onSuccess, and only then cancels the
 * session.
 */
public final class ExportSuccessHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public Object argument;
    public final VideoCropCallback onSuccess;
    public final TransformTask session;

    public ExportSuccessHandler(TransformTask transformTask, Context context, VideoCropCallback videoCropCallback, Continuation continuation) {
        super(2, continuation);
        this.session = transformTask;
        this.context = context;
        this.onSuccess = videoCropCallback;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        ExportSuccessHandler handler = new ExportSuccessHandler(this.session, this.context, this.onSuccess, continuation);
        // Each call gets its own handler, so the stored argument of one export never leaks into
        // another.
        handler.argument = value;
        return handler;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        // The value must be a Uri or this cast throws ClassCastException before anything is shown.
        ExportSuccessHandler handler = (ExportSuccessHandler) create((Uri) value, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        handler.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        Uri uri = (Uri) this.argument;
        // Progress is set to 100 before the toast and callback, so listeners see completion first.
        this.session.progressCallback.invoke(100);
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.context, "Export video success!", 0).show();
        this.onSuccess.invoke(uri);
        // Cancel comes after onSuccess, so the callback still runs while the session is active.
        this.session.cancel();
        return Unit.INSTANCE;
    }
}
