package app.editor.views

import android.text.Editable
import android.text.TextWatcher
import app.binding.ActivityVerifySecurityQuestionBinding
import app.editor.save.HexColorDialogFragment
import app.ui.layout.SearchPanelController
import com.brivinor.photoeditor.ui.locker.VerifySecurityQuestionActivity
import com.brivinor.photoeditor.view.PinPasswordEditText

/**
 * One text watcher shared by several inputs: kind picks the target and what each change does.
 * 0 is the PIN field, 1 the hex colour input, 2 the security answer, 3 the search field. Built
 * from a lambda, it hands each changed text to that lambda instead.
 */
class SearchTextWatcher(val target: Any?, val kind: Int) : TextWatcher {

    private var onTextChanged: ((String) -> Unit)? = null

    constructor(onTextChanged: (String) -> Unit) : this(null, -1) {
        this.onTextChanged = onTextChanged
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        val text = s?.toString().orEmpty()
        when (kind) {
            0 -> {
                // The listener hears of the PIN once all its digits are in; the length filter
                // keeps it from growing past passwordLength.
                val view = target as PinPasswordEditText
                if (text.length == view.passwordLength) {
                    view.inputActionListener?.onPasswordInputComplete(text)
                }
            }
            1 -> {
                // Only a 3- or 6-digit code can be confirmed, as in HexColorDialogFragment.onClick.
                val dialog = target as HexColorDialogFragment
                dialog.binding!!.confirmButton.isEnabled = text.trim().length == 3 || text.trim().length == 6
            }
            2 -> {
                // Typing clears the "wrong answer" error.
                val activity = target as VerifySecurityQuestionActivity
                (activity.binding as ActivityVerifySecurityQuestionBinding).answerInputLayout.error = null
            }
            3 -> {
                // Clearing the query brings the history and time chips back in place of results.
                val controller = target as SearchPanelController
                if (text.isEmpty() && controller.rootView !== controller.panelBinding.root) {
                    controller.panelContainer.removeAllViews()
                    controller.panelContainer.addView(controller.panelBinding.root, controller.matchParentParams)
                    controller.rootView = controller.panelBinding.root
                }
            }
            else -> onTextChanged?.invoke(text)
        }
    }
}
