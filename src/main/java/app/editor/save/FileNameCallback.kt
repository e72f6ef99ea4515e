/*
 * Handles two results for the rename dialog, chosen by type: a format option picked from a list,
 * or a new base file name. Both branches write straight to the dialog's binding and return Unit. A
 * result of the wrong runtime type throws ClassCastException.
 */
package app.editor.save

import app.async.MediaUtils
import app.adapter.OptionItem

class FileNameCallback(val fragment: FileRenameDialogFragment, val type: Int) : Function1<Any, Any> {
    override fun invoke(any: Any): Any {
        var defaultResult: Any = when (type) {
            0 -> {
                val option = any as OptionItem
                val bindingTyped = fragment.binding!!
                bindingTyped.tvTitle.text = option.title

                // The chosen option id is saved in a coroutine tied to the dialog's view
                // lifecycle.
                fragment.launchWithViewLifecycle { saveIntPrefAction(fragment, option.id) }

                Unit
            }

            else -> {
                val newFileName = any as String
                fragment.newFileName = newFileName
                // The label shows the name plus the extension of the currently selected format,
                // but onResult receives the bare name.
                val extension = MediaUtils.getImageExtension(fragment.selectedIndex)
                val newNameWithExt = newFileName + extension


                val bindingTyped = fragment.binding!!
                bindingTyped.fileNameText.text = newNameWithExt

                fragment.onResult?.invoke(newFileName)

                val bindingTyped1 = fragment.binding!!
                // Checked exactly when the new name equals the original. Typing the original name
                // back turns the switch on, and any other name turns it off.
                bindingTyped1.switchOverwrite.isChecked = (fragment.originalFileName == newFileName)

                Unit
            }
        }
        return defaultResult
    }
}
