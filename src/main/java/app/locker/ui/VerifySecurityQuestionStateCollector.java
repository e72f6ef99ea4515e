/*
 * Suspend lambda run for each LockSettings emission on the verify screen. create binds the value
 * to a new copy, and invokeSuspend stores it as the activity's lock state and fills the question
 * field from it. It finishes in one pass and never suspends.
 */
package app.locker.ui;

import com.brivinor.photoeditor.ui.locker.VerifySecurityQuestionActivity;

import app.binding.ActivityVerifySecurityQuestionBinding;
import app.settings.LockSettings;

// Collects lock settings and shows the security question in VerifySecurityQuestionActivity.
public final class VerifySecurityQuestionStateCollector extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final VerifySecurityQuestionActivity activity;
    public Object value;

    public VerifySecurityQuestionStateCollector(VerifySecurityQuestionActivity verifySecurityQuestionActivity, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.activity = verifySecurityQuestionActivity;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        VerifySecurityQuestionStateCollector verifySecurityQuestionStateCollector = new VerifySecurityQuestionStateCollector(this.activity, continuation);
        // A fresh instance per emission keeps each value separate.
        verifySecurityQuestionStateCollector.value = obj;
        return verifySecurityQuestionStateCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Casts the first argument to LockSettings and starts the body with Unit as the resume
        // value.
        return ((VerifySecurityQuestionStateCollector) create((LockSettings) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown before the activity is touched.
        kotlin.ResultKt.throwOnFailure(obj);
        LockSettings lockSettings = (LockSettings) this.value;
        int i = VerifySecurityQuestionActivity.STATE_DEFAULT;
        VerifySecurityQuestionActivity activity = this.activity;
        // Stored first, null included, so lockState always matches the latest emission even when
        // the text update below is skipped.
        activity.setLockState(lockSettings);
        // After a null emission the previous question text stays shown while lockState is null.
        if (lockSettings != null) {
            ((ActivityVerifySecurityQuestionBinding) activity.getBinding()).questionEditText.setText(lockSettings.getSecurityQuestion());
        }
        return kotlin.Unit.INSTANCE;
    }
}
