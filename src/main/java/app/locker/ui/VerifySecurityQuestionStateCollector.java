package app.locker.ui;

import com.brivinor.photoeditor.ui.locker.VerifySecurityQuestionActivity;

import app.binding.ActivityVerifySecurityQuestionBinding;
import app.settings.LockSettings;

// Collects lock settings and shows the security question in VerifySecurityQuestionActivity.
public final class VerifySecurityQuestionStateCollector extends V4.i_2 implements d5.p_2 {
    /**
     * A null value is stored, but it does not change the question text.
     */
    public final VerifySecurityQuestionActivity activity;
    public Object value;

    public VerifySecurityQuestionStateCollector(VerifySecurityQuestionActivity verifySecurityQuestionActivity, T4.c_2 continuation) {
        super(2, continuation);
        this.activity = verifySecurityQuestionActivity;
    }

    /**
     * Each create call returns a fresh instance that holds one emitted value.
     */
    @Override
    public final T4.c_2 create(Object obj, T4.c_2 continuation) {
        VerifySecurityQuestionStateCollector verifySecurityQuestionStateCollector = new VerifySecurityQuestionStateCollector(this.activity, continuation);
        verifySecurityQuestionStateCollector.value = obj;
        return verifySecurityQuestionStateCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((VerifySecurityQuestionStateCollector) create((LockSettings) obj, (T4.c_2) obj2)).invokeSuspend(P4.n_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        U4.a_2 coroutineSingletons = U4.a_2.COROUTINE_SUSPENDED;
        U5.b.s(obj);
        LockSettings lockSettings = (LockSettings) this.value;
        int i = VerifySecurityQuestionActivity.NONE;
        VerifySecurityQuestionActivity activity = this.activity;
        activity.lockSettings = lockSettings;
        // After a null emission the previous question text stays shown while lockSettings is null.
        if (lockSettings != null) {
            ((ActivityVerifySecurityQuestionBinding) activity.getBinding()).questionEditText.setText(lockSettings.getSecurityQuestion());
        }
        return P4.n_2.a;
    }
}
