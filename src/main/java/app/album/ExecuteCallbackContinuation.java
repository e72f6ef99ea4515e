/*
 * Coroutine body that runs a captured SetSecurityQuestionActionLambda each time it is invoked. The
 * first argument must cast to LockSettings but is then dropped, so create passes on only the
 * callback and the new continuation. invokeSuspend rethrows a failed result before calling the
 * callback, and returns Unit without suspending.
 */
package app.album;

import app.locker.ui.SetSecurityQuestionActionLambda;
import app.settings.LockSettings;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ExecuteCallbackContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SetSecurityQuestionActionLambda callback;

    public ExecuteCallbackContinuation(SetSecurityQuestionActionLambda setSecurityQuestionActionLambda, Continuation continuation) {
        super(2, continuation);
        this.callback = setSecurityQuestionActionLambda;
    }

    @Override
    public final Continuation create(Object o, Continuation continuation) {
        // The settings value is not kept, so the callback runs the same way whatever settings
        // arrive.
        return new ExecuteCallbackContinuation(callback, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ExecuteCallbackContinuation) create((LockSettings) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        this.callback.invoke();
        return Unit.INSTANCE;
    }
}
