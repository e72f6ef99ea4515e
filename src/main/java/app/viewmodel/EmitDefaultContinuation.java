/*
 * Suspend lambda that, given a flow collector, replaces the view model's shared state flow value
 * with a fresh LoadingState. The collector itself is never used.
 */
package app.viewmodel;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.FlowCollector;

import app.model2.LoadingState;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

public final class EmitDefaultContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    public final SettingsViewModel holder;

    public EmitDefaultContinuation(SettingsViewModel settingsViewModel, Continuation continuation) {
        super(2, continuation);
        this.holder = settingsViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // A new instance is built for each call, so each invocation starts unstarted but stays
        // bound to the same view model.
        return new EmitDefaultContinuation(this.holder, continuation);
    }

    @Override
    public Object invoke(Object obj, Object continuation) {
        return ((EmitDefaultContinuation) create((FlowCollector) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Writing to the state flow, not to the collector, means the change reaches the shared
        // flow's observers and not the collector's downstream.
        MutableStateFlow eventFlow2 = this.holder.getShareSource();
        LoadingState loadingState = new LoadingState();
        eventFlow2.getClass();
        eventFlow2.setValue(loadingState);
        return Unit.INSTANCE;
    }
}
