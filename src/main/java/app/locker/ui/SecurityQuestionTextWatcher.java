/*
 * One watcher class serves both fields of the set-security-question screen, and its index picks
 * which field's error it clears.
 */
package app.locker.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.brivinor.photoeditor.ui.locker.SetSecurityQuestionActivity;

import app.binding.ActivitySetSecurityQuestionBinding;
import app.main.BaseActivity;

// Clears the input error on SetSecurityQuestionActivity when the text changes.
public final class SecurityQuestionTextWatcher implements TextWatcher {
    public final int caseIndex;
    public final SetSecurityQuestionActivity activity;

    public SecurityQuestionTextWatcher(SetSecurityQuestionActivity activity, int i) {
        this.caseIndex = i;
        this.activity = activity;
    }

    /**
     * The before and after callbacks take no action; only onTextChanged does work.
     */
    @Override
    public final void afterTextChanged(Editable editable) {
        int i = this.caseIndex;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        int i = this.caseIndex;
    }

    /**
     * Runs on every edit, deletions included, so an error shown after validation disappears with
     * the first change. Index 0 clears the question field's error, and any other index clears the
     * answer field's error.
     */
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Held as BaseActivity, so the binding is cast to the set-security-question type before
        // use.
        BaseActivity activity = this.activity;
        switch (this.caseIndex) {
            case 0:
                int i = SetSecurityQuestionActivity.STATE_DEFAULT;
                ((ActivitySetSecurityQuestionBinding) activity.getBinding()).questionInputLayout.setError(null);
                break;
            default:
                int i2 = SetSecurityQuestionActivity.STATE_DEFAULT;
                ((ActivitySetSecurityQuestionBinding) activity.getBinding()).answerInputLayout.setError(null);
                break;
        }
    }
}
