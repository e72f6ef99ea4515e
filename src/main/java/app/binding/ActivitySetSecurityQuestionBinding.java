/*
 * Holds the security question form: an autocomplete question field and an answer field, each
 * inside its own input layout, plus a submit button and the toolbar. The views are found elsewhere
 * and handed to the constructor, and getRoot returns the root ConstraintLayout.
 */
package app.binding;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Views of the security question screen (activity_set_security_question), found by
 * SetSecurityQuestionInflater.
 */
public final class ActivitySetSecurityQuestionBinding implements androidx.viewbinding.ViewBinding {

    public final ConstraintLayout rootLayout;

    public final TextInputEditText answerEditText;

    public final TextInputLayout answerInputLayout;

    public final MaterialAutoCompleteTextView questionEditText;

    public final TextInputLayout questionInputLayout;

    public final MaterialButton submitButton;

    public final MaterialToolbar toolbar;

    /**
     * Two parameters are TextInputLayout, so passing the question layout where the answer layout
     * belongs compiles unnoticed. The argument order must therefore match the field names.
     */
    public ActivitySetSecurityQuestionBinding(ConstraintLayout rootLayout, TextInputEditText answerEditText, TextInputLayout answerInputLayout, MaterialAutoCompleteTextView questionEditText, TextInputLayout questionInputLayout, MaterialButton submitButton, MaterialToolbar toolbar) {
        this.rootLayout = rootLayout;
        this.answerEditText = answerEditText;
        this.answerInputLayout = answerInputLayout;
        this.questionEditText = questionEditText;
        this.questionInputLayout = questionInputLayout;
        this.submitButton = submitButton;
        this.toolbar = toolbar;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }
}
