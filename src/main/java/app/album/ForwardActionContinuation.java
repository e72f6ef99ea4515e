/*
 * Coroutine body that calls a captured SetLockerActionLambda once per invocation. invoke casts its
 * first argument to LockSettings and then discards it. create builds a new instance holding only
 * the action and the continuation, and invokeSuspend runs the action and returns Unit without
 * suspending.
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

public final class ForwardActionContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SetLockerActionLambda action;

    public ForwardActionContinuation(SetLockerActionLambda setLockerActionLambda, Continuation continuation) {
        super(2, continuation);
        this.action = setLockerActionLambda;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ForwardActionContinuation(action, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ForwardActionContinuation) create((LockSettings) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed Result passed in is rethrown here, so in that case the action is skipped.
        ResultKt.throwOnFailure(obj);
        this.action.invoke();
        return Unit.INSTANCE;
    }
}
