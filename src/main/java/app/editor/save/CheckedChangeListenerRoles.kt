package app.editor.save

import android.widget.CompoundButton
import app.async.MediaUtils
import app.editor.menu.OutlineBottomSheet
import app.editor.menu.ShadowMenuController
import com.brivinor.photoeditor.ui.edit.VideoCropActivity

/**
 * The project roles of CheckedChangeListener.kt (kind 3, material's Chip forwarding, is left out).
 * One listener shared by several targets. type decides what target is cast to, so a mismatched
 * pair throws ClassCastException.
 */
class CheckedChangeListener(val target: Any, val type: Int) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(
        compoundButton: CompoundButton,
        isChecked: Boolean
    ) {
        when (type) {
            // Switching back to the original name resets newFileName and shows it with the current
            // format's extension. The callback receives "" if the original name is null.
            0 -> if (isChecked) {
                val dialog = target as FileRenameDialogFragment
                dialog.newFileName = dialog.originalFileName
                val string = (dialog.originalFileName ?: "") + MediaUtils.getImageExtension(dialog.selectedIndex)
                dialog.binding!!.fileNameText.text = string
                val originalFileName = dialog.originalFileName
                dialog.onResult?.invoke(originalFileName ?: "")
            }

            // Types 1 and 2 act only when the button is unchecked.
            2 -> if (!isChecked) {
                val controller = target as ShadowMenuController
                controller.onColorChanged.invoke()
                controller.hide()
            }

            1 -> if (!isChecked) {
                val sheet = target as OutlineBottomSheet
                sheet.onShadowChanged.invoke()
                sheet.hide()
            }

            else -> {
                (target as VideoCropActivity).setPlaybackActive(isChecked)
            }
        }
    }
}
