/*
 * Suspend lambda run for each emitted LockSettings. invoke creates a fresh copy holding the value,
 * and invokeSuspend writes that value to the activity's lock state in one step with no suspension.
 */
package app.locker.ui;

import com.brivinor.photoeditor.ui.locker.SetSecurityQuestionActivity;

import app.settings.LockSettings;

// Collects lock settings and stores them on SetSecurityQuestionActivity.
public final class SetSecurityQuestionStateCollector extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final SetSecurityQuestionActivity activity;
    public Object value;

    public SetSecurityQuestionStateCollector(SetSecurityQuestionActivity setSecurityQuestionActivity, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.activity = setSecurityQuestionActivity;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // Each emission gets its own instance, so the value of one call cannot leak into another.
        SetSecurityQuestionStateCollector setSecurityQuestionStateCollector = new SetSecurityQuestionStateCollector(this.activity, continuation);
        setSecurityQuestionStateCollector.value = obj;
        return setSecurityQuestionStateCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to LockSettings; a non-null value of any other type throws
        // ClassCastException.
        return ((SetSecurityQuestionStateCollector) create((LockSettings) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when the resume value is a failure, before any state changes.
        kotlin.ResultKt.throwOnFailure(obj);
        LockSettings lockSettings = (LockSettings) this.value;
        int i = SetSecurityQuestionActivity.STATE_DEFAULT;
        // There is no null check: a null emission is stored as the lock state.
        this.activity.setLockState(lockSettings);
        return kotlin.Unit.INSTANCE;
    }
}
