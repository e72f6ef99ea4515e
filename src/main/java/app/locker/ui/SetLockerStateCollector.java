package app.locker.ui;

import com.brivinor.photoeditor.ui.locker.SetLockerActivity;

import app.settings.ConfigDefaults;
import app.settings.CropMode;
import app.settings.LockSettings;

// Collects lock settings and updates the state of SetLockerActivity.
public final class SetLockerStateCollector extends V4.i_2 implements d5.p_2 {
    public final SetLockerActivity activity;
    public Object value;

    /**
     * Each create call returns a fresh instance that carries one emitted LockSettings in value.
     */
    public SetLockerStateCollector(SetLockerActivity setLockerActivity, T4.c_2 continuation) {
        super(2, continuation);
        this.activity = setLockerActivity;
    }

    @Override
    public final T4.c_2 create(Object obj, T4.c_2 continuation) {
        SetLockerStateCollector setLockerStateCollector = new SetLockerStateCollector(this.activity, continuation);
        setLockerStateCollector.value = obj;
        return setLockerStateCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SetLockerStateCollector) create((LockSettings) obj, (T4.c_2) obj2)).invokeSuspend(P4.n_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        U4.a_2 coroutineSingletons = U4.a_2.COROUTINE_SUSPENDED;
        U5.b.s(obj);
        LockSettings lockSettings = (LockSettings) this.value;
        P4.n_2 unit = P4.n_2.a;
        // A null emission is ignored and keeps the previous settings and views.
        if (lockSettings == null) {
            return unit;
        }
        int i = SetLockerActivity.defaultCode;
        SetLockerActivity activity = this.activity;
        // This is stored before updateViews so the views read the new settings.
        activity.lockSettings = lockSettings;
        if (ConfigDefaults.hasValidContent(lockSettings)) {
            // pinMode follows the stored lock type only when the settings have valid content and
            // syncLockType is set. Otherwise the screen keeps its current pad mode.
            if (activity.syncLockType) {
                activity.pinMode = lockSettings.getLockType() == CropMode.PIN;
            }
        }
        activity.updateViews();
        // Runs on every emission that meets this condition, not only on the first.
        if (activity.mode == 1 && lockSettings.getEnableBiometricLock()) {
            activity.startBiometricAuth();
        }
        return unit;
    }
}
