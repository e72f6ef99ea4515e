/*
 * Inflates the security-question layout without a parent and resolves eight required children by
 * id, stopping at the first missing one with a NullPointerException that names its resource. The
 * root is cast to ConstraintLayout partway through the lookups. The binding receives the root and
 * six of these children.
 */
package app.locker.ui

import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.binding.ActivitySetSecurityQuestionBinding
import com.brivinor.photoeditor.R

fun inflateSetSecurityQuestion(inflater: LayoutInflater): ActivitySetSecurityQuestionBinding {
    // Because the layout is inflated without a parent, the layout attributes on its root element
    // are not applied here.
    val view = inflater.inflate(R.layout.activity_set_security_question, null, false)
    val answerInput = ViewBindings.findChildViewById(view, R.id.answer_input) as TextInputEditText?
    if (answerInput == null) {
        val missingId: Int = R.id.answer_input
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId)}")
    }
    val answerLayout = ViewBindings.findChildViewById(view, R.id.answer_layout) as TextInputLayout?
    if (answerLayout == null) {
        val missingId: Int = R.id.answer_layout
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId)}")
    }
    // Casting here assumes the layout's top element is a ConstraintLayout; otherwise
    // ClassCastException is thrown after two children have already been found.
    val root = view as ConstraintLayout
    // The custom question field is typed as MaterialAutoCompleteTextView, so a plain text field at
    // this id would fail the cast rather than report a missing view.
    val customQuestionInput = ViewBindings.findChildViewById(view, R.id.custom_question_input) as MaterialAutoCompleteTextView?
    if (customQuestionInput == null) {
        val missingId: Int = R.id.custom_question_input
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId)}")
    }
    val customQuestionLayout = ViewBindings.findChildViewById(view, R.id.custom_question_layout) as TextInputLayout?
    if (customQuestionLayout == null) {
        val missingId: Int = R.id.custom_question_layout
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId)}")
    }
    val textView = ViewBindings.findChildViewById(view, R.id.text_section_answer) as AppCompatTextView?
    if (textView == null) {
        val missingId: Int = R.id.text_section_answer
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId)}")
    }
    val textViewQuestion = ViewBindings.findChildViewById(view, R.id.text_section_question) as AppCompatTextView?
    if (textViewQuestion == null) {
        val missingId: Int = R.id.text_section_question
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId)}")
    }
    val saveButton = ViewBindings.findChildViewById(view, R.id.save_button) as MaterialButton?
    if (saveButton == null) {
        val missingId: Int = R.id.save_button
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId)}")
    }
    val topAppBar = ViewBindings.findChildViewById(view, R.id.top_app_bar) as MaterialToolbar?
    if (topAppBar == null) {
        val missingId: Int = R.id.top_app_bar
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId)}")
    }
    // Arguments are positional. answerLayout and customQuestionLayout share the TextInputLayout
    // type, so swapping them would still compile yet wire up the wrong views.
    return ActivitySetSecurityQuestionBinding(root, answerInput, answerLayout, customQuestionInput, customQuestionLayout, saveButton, topAppBar)
}
