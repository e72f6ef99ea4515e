package app.viewmodel;

import T4.c_2;

import app.flow2.e0_2;
import app.flow2.h_2;

import app.model2.LoadingState;

import P4.n_2;

import V4.i_2;

import U4.a_2;

import U5.b;

import d5.p_2;

public final class EmitDefaultContinuation extends i_2 implements p_2 {

    public final SettingsViewModel holder;

    public EmitDefaultContinuation(SettingsViewModel settingsViewModel, c_2 continuation) {
        super(2, continuation);
        this.holder = settingsViewModel;
    }

    @Override
    public final c_2 create(Object obj, c_2 continuation) {
        return new EmitDefaultContinuation(this.holder, continuation);
    }

    @Override
    public Object invoke(Object obj, Object continuation) {
        return ((EmitDefaultContinuation) create((h_2) obj, (c_2) continuation)).invokeSuspend(n_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        b.s(obj);
        e0_2 eventFlow2 = this.holder.shareSource;
        LoadingState loadingState = new LoadingState();
        eventFlow2.getClass();
        eventFlow2.j(null, loadingState);
        return n_2.a;
    }
}
