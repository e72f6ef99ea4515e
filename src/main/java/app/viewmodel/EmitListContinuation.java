package app.viewmodel;

import T4.c_2;

import app.flow2.e0_2;

import app.model2.SuccessResult2;

import P4.n_2;

import V4.i_2;

import U4.a_2;

import U5.b;

import d5.p_2;

import java.util.List;

public final class EmitListContinuation extends i_2 implements p_2 {

    public final SettingsViewModel handler;
    public Object value;

    public EmitListContinuation(SettingsViewModel settingsViewModel, c_2 continuation) {
        super(2, continuation);
        this.handler = settingsViewModel;
    }

    /**
     * Stores the received list in a new instance, so each run emits only its own list.
     */
    @Override
    public final c_2 create(Object obj, c_2 continuation) {
        EmitListContinuation emitListContinuation = new EmitListContinuation(this.handler, continuation);
        emitListContinuation.value = obj;
        return emitListContinuation;
    }

    @Override
    public Object invoke(Object obj, Object continuation) {
        return ((EmitListContinuation) create((List) obj, (c_2) continuation)).invokeSuspend(n_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        b.s(obj);
        List list = (List) this.value;
        e0_2 eventFlow2 = this.handler.shareSource;
        SuccessResult2 successResult2 = new SuccessResult2(list, 0);
        eventFlow2.getClass();
        eventFlow2.j(null, successResult2);
        return n_2.a;
    }
}
