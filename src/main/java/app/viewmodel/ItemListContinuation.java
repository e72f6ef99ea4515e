/*
 * Suspend lambda that takes a list and hands it to the view model's InputListener through
 * setItems, without touching the shared state flow.
 */
package app.viewmodel;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

import java.util.List;

public final class ItemListContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    public final SettingsViewModel handler;
    /**
     * Set by create from the lambda's first argument and cast back to a List when the body runs.
     */
    public Object value;

    public ItemListContinuation(SettingsViewModel settingsViewModel, Continuation continuation) {
        super(2, continuation);
        this.handler = settingsViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ItemListContinuation itemListContinuation = new ItemListContinuation(this.handler, continuation);
        itemListContinuation.value = obj;
        return itemListContinuation;
    }

    @Override
    public Object invoke(Object obj, Object continuation) {
        // invoke wraps each call in a fresh instance, so concurrent invocations don't share the
        // captured list.
        return ((ItemListContinuation) create((List) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        List list = (List) this.value;
        // A null list reaches setItems as is, since no check is made here.
        this.handler.InputListener.setItems(list);
        return Unit.INSTANCE;
    }
}
