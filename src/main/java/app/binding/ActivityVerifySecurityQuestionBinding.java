/*
 * Inflates the forgot-password screen, finds its six child views in one pass and throws if any is
 * absent. It then holds those views with the root for the screen's code.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.brivinor.photoeditor.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Views of the forgot-password screen (activity_verify_security_question): the stored question,
 * the answer field and the confirm button.
 */
public final class ActivityVerifySecurityQuestionBinding implements androidx.viewbinding.ViewBinding {

    public final ConstraintLayout rootLayout;

    public final TextInputEditText answerEditText;

    public final TextInputLayout answerInputLayout;

    public final TextInputEditText questionEditText;

    public final TextInputLayout questionInputLayout;

    public final MaterialButton confirmButton;

    public final MaterialToolbar toolbar;

    /**
     * Public, so the views can also be supplied directly; it stores them without checks.
     */
    public ActivityVerifySecurityQuestionBinding(ConstraintLayout rootLayout, TextInputEditText answerEditText, TextInputLayout answerInputLayout, TextInputEditText questionEditText, TextInputLayout questionInputLayout, MaterialButton confirmButton, MaterialToolbar toolbar) {
        this.rootLayout = rootLayout;
        this.answerEditText = answerEditText;
        this.answerInputLayout = answerInputLayout;
        this.questionEditText = questionEditText;
        this.questionInputLayout = questionInputLayout;
        this.confirmButton = confirmButton;
        this.toolbar = toolbar;
    }

    /**
     * Inflated detached; the caller attaches the root. A missing view throws naming its id.
     */
    public static ActivityVerifySecurityQuestionBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_verify_security_question, null, false);
        // Each lookup first stores its id in id, and the nested ifs stop at the first null,
        // leaving id naming that view for the message below. The order is answer, answer layout,
        // question, question layout, button, toolbar, and it decides which id is reported when
        // several are absent.
        int id = R.id.answer_input;
        TextInputEditText answerEditText = ViewBindings.findChildViewById(view, id);
        if (answerEditText != null) {
            id = R.id.answer_layout;
            TextInputLayout answerInputLayout = ViewBindings.findChildViewById(view, id);
            if (answerInputLayout != null) {
                id = R.id.custom_question_input;
                TextInputEditText questionEditText = ViewBindings.findChildViewById(view, id);
                if (questionEditText != null) {
                    id = R.id.custom_question_layout;
                    TextInputLayout questionInputLayout = ViewBindings.findChildViewById(view, id);
                    if (questionInputLayout != null) {
                        id = R.id.confirm_button;
                        MaterialButton confirmButton = ViewBindings.findChildViewById(view, id);
                        if (confirmButton != null) {
                            id = R.id.top_app_bar;
                            MaterialToolbar toolbar = ViewBindings.findChildViewById(view, id);
                            if (toolbar != null) {
                                // Reached only when all six were found. The root is cast
                                // unchecked, so a root that is not a ConstraintLayout throws
                                // ClassCastException.
                                return new ActivityVerifySecurityQuestionBinding((ConstraintLayout) view, answerEditText, answerInputLayout, questionEditText, questionInputLayout, confirmButton, toolbar);
                            }
                        }
                    }
                }
            }
        }
        // Reached on any failed lookup. getResourceName turns the id into its package:type/name
        // form for the message.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }
}
