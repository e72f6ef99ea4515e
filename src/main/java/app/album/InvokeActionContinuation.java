/*
 * Coroutine body that runs a captured SetLockerActionLambda whenever it is called with a
 * LockSettings value and a continuation. The settings value is only cast, never stored. create
 * pairs the same action with the new continuation, and invokeSuspend invokes it, finishing with
 * Unit in one step.
 */
package app.album;

import app.locker.ui.SetLockerActionLambda;
import app.settings.LockSettings;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class InvokeActionContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SetLockerActionLambda action;

    public InvokeActionContinuation(SetLockerActionLambda setLockerActionLambda, Continuation continuation) {
        super(2, continuation);
        this.action = setLockerActionLambda;
    }

    @Override
    public final Continuation create(Object o, Continuation continuation) {
        return new InvokeActionContinuation(action, continuation);
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        // A first argument that is not LockSettings throws ClassCastException here; null passes
        // the cast and is ignored.
        return ((InvokeActionContinuation) create((LockSettings) o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        this.action.invoke();
        return Unit.INSTANCE;
    }
}
