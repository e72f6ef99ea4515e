package app.locker.ui;

import com.brivinor.photoeditor.ui.locker.SetSecurityQuestionActivity;

import app.settings.LockSettings;

// Collects lock settings and stores them on SetSecurityQuestionActivity.
public final class SetSecurityQuestionStateCollector extends V4.i_2 implements d5.p_2 {
    /**
     * Stores whatever value arrives, null included. A null emission overwrites earlier settings.
     */
    public final SetSecurityQuestionActivity activity;
    public Object value;

    public SetSecurityQuestionStateCollector(SetSecurityQuestionActivity setSecurityQuestionActivity, T4.c_2 continuation) {
        super(2, continuation);
        this.activity = setSecurityQuestionActivity;
    }

    /**
     * Each create call returns a fresh instance that carries one emitted value.
     */
    @Override
    public final T4.c_2 create(Object obj, T4.c_2 continuation) {
        SetSecurityQuestionStateCollector setSecurityQuestionStateCollector = new SetSecurityQuestionStateCollector(this.activity, continuation);
        setSecurityQuestionStateCollector.value = obj;
        return setSecurityQuestionStateCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SetSecurityQuestionStateCollector) create((LockSettings) obj, (T4.c_2) obj2)).invokeSuspend(P4.n_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        U4.a_2 coroutineSingletons = U4.a_2.COROUTINE_SUSPENDED;
        U5.b.s(obj);
        LockSettings lockSettings = (LockSettings) this.value;
        int i = SetSecurityQuestionActivity.defaultCode;
        // Unlike the set-locker collector, there is no null check here.
        this.activity.lockSettings = lockSettings;
        return P4.n_2.a;
    }
}
