package app.viewmodel;

import T4.c_2;

import P4.n_2;

import V4.i_2;

import U4.a_2;

import U5.b;

import d5.p_2;

import java.util.List;

public final class ItemListContinuation extends i_2 implements p_2 {

    public final SettingsViewModel handler;
    public Object value;

    public ItemListContinuation(SettingsViewModel settingsViewModel, c_2 continuation) {
        super(2, continuation);
        this.handler = settingsViewModel;
    }

    /**
     * Each call makes a fresh instance that holds the received value, so runs never share a list.
     */
    @Override
    public final c_2 create(Object obj, c_2 continuation) {
        ItemListContinuation itemListContinuation = new ItemListContinuation(this.handler, continuation);
        itemListContinuation.value = obj;
        return itemListContinuation;
    }

    @Override
    public Object invoke(Object obj, Object continuation) {
        return ((ItemListContinuation) create((List) obj, (c_2) continuation)).invokeSuspend(n_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        b.s(obj);
        List list = (List) this.value;
        this.handler.InputListener.setItems(list);
        return n_2.a;
    }
}
