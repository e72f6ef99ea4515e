package app.viewmodel;

import T4.c_2;

import P4.n_2;

import V4.i_2;

import app.logging.Logger;

import U4.a_2;

import U5.b;

import d5.p_2;

public final class ClearResourcesContinuation extends i_2 implements p_2 {

    public ClearResourcesContinuation(int i, c_2 continuation) {
        super(i, continuation);
    }

    @Override
    public final c_2 create(Object obj, c_2 continuation) {
        return new ClearResourcesContinuation(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Boolean) obj).getClass();
        return ((ClearResourcesContinuation) create((Boolean) obj, (c_2) obj2)).invokeSuspend(n_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        b.s(obj);
        Logger.log("Clear resources success.");
        return n_2.a;
    }
}
