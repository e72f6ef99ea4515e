package app.locker.ui;

import com.brivinor.photoeditor.ui.locker.SetLockerActivity;

import app.settings.ConfigDefaults;
import app.settings.CropMode;
import app.settings.LockSettings;

// Collects lock settings and updates the state of SetLockerActivity.
public final class SetLockerStateCollector extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final SetLockerActivity activity;
    public Object value;

    /**
     * Each create call returns a fresh instance that carries one emitted LockSettings in value.
     */
    public SetLockerStateCollector(SetLockerActivity setLockerActivity, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.activity = setLockerActivity;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        SetLockerStateCollector setLockerStateCollector = new SetLockerStateCollector(this.activity, continuation);
        setLockerStateCollector.value = obj;
        return setLockerStateCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SetLockerStateCollector) create((LockSettings) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        LockSettings lockSettings = (LockSettings) this.value;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // A null emission is ignored and keeps the previous settings and views.
        if (lockSettings == null) {
            return unit;
        }
        SetLockerActivity activity = this.activity;
        // This is stored before resetState so the views read the new settings.
        activity.setLockState(lockSettings);
        if (ConfigDefaults.INSTANCE.getHasValidContent(lockSettings)) {
            // The PIN mode follows the stored lock type only when the settings have valid content
            // and the screen observes lock changes. Otherwise the screen keeps its current pad mode.
            if (activity.getObserveLockerPinChange()) {
                activity.setPinMode(lockSettings.getLockType() == CropMode.PIN);
            }
        }
        activity.resetState();
        // Runs on every emission that meets this condition, not only on the first.
        if (activity.getMode() == 1 && lockSettings.getEnableBiometricLock()) {
            activity.showBiometricPrompt();
        }
        return unit;
    }
}
