/*
 * Suspend lambda that receives a list and publishes it to the view model's shared state flow,
 * wrapped in a SuccessResult2. It completes without suspending.
 */
package app.viewmodel;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.MutableStateFlow;

import app.model2.SuccessResult2;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

import java.util.List;

public final class EmitListContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    public final SettingsViewModel handler;
    /**
     * Holds the list argument captured by create; invokeSuspend reads it back, so it must be set
     * before the body runs.
     */
    public Object value;

    public EmitListContinuation(SettingsViewModel settingsViewModel, Continuation continuation) {
        super(2, continuation);
        this.handler = settingsViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        EmitListContinuation emitListContinuation = new EmitListContinuation(this.handler, continuation);
        // The argument is attached to the fresh instance, not to this one, so a template instance
        // can serve many calls.
        emitListContinuation.value = obj;
        return emitListContinuation;
    }

    @Override
    public Object invoke(Object obj, Object continuation) {
        return ((EmitListContinuation) create((List) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        List list = (List) this.value;
        MutableStateFlow eventFlow2 = this.handler.getShareSource();
        // Each call publishes a new wrapper, replacing whatever state was there, including a
        // LoadingState.
        SuccessResult2 successResult2 = new SuccessResult2(list, 0);
        eventFlow2.getClass();
        eventFlow2.setValue(successResult2);
        return Unit.INSTANCE;
    }
}
