/*
 * Coroutine body of a two-argument suspend lambda that takes a Boolean; when run, it logs that
 * resources were cleared and finishes without suspending.
 */
package app.viewmodel;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.logging.Logger;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

public final class ClearResourcesContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    public ClearResourcesContinuation(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The Boolean argument is not stored, so every run behaves the same whatever value is
        // passed.
        return new ClearResourcesContinuation(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Boolean) obj).getClass();
        return ((ClearResourcesContinuation) create((Boolean) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Logger.log("Clear resources success.");
        return Unit.INSTANCE;
    }
}
