package app.albums;

import P4.n_2;
import T4.c_2;
import U4.a_2;
import U5.b;
import V4.i_2;
import app.model2.SuccessResult2;
import d5.p_2;

/**
 * Emits a SuccessResult2 into stateFlow only when the received Boolean is true.
 */
public final class ToggleEmitter extends i_2 implements p_2 {
    public boolean enabled;
    public final SettingsViewModel viewModel;

    public ToggleEmitter(SettingsViewModel settingsViewModel, c_2 continuation) {
        super(2, continuation);
        this.viewModel = settingsViewModel;
    }

    @Override
    public final c_2 create(Object obj, c_2 continuation) {
        ToggleEmitter toggleEmitter = new ToggleEmitter(this.viewModel, continuation);
        toggleEmitter.enabled = ((Boolean) obj).booleanValue();
        return toggleEmitter;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Boolean) obj).booleanValue();
        // The unboxing just above already throws NullPointerException for a null argument, so no
        // instance is created.
        ToggleEmitter toggleEmitter = (ToggleEmitter) create((Boolean) obj, (c_2) obj2);
        n_2 unit = n_2.a;
        toggleEmitter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        b.s(obj);
        // false produces no write at all, and no other state is emitted in its place.
        if (this.enabled) {
            this.viewModel.stateFlow.j(null, new SuccessResult2(new Integer(2), 0));
        }
        return n_2.a;
    }
}
