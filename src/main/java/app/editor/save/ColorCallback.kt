/*
 * Reacts to a color result for a ColorPickerSheet. With type 0 it only shows a short
 * copied-to-clipboard toast. Any other type casts the argument to Int, shows it in the picker and
 * the hex button, and selects it on the sheet. If the adapter's palette lacks that color, it asks
 * the user to save it.
 */
package app.editor.save

import android.widget.Toast
import app.async.ColorHelper
import com.brivinor.photoeditor.R

class ColorCallback(
    private val dialog: ColorPickerSheet,
    private val type: Int
) : (Any?) -> Unit {

    override fun invoke(color: Any?) {
        when (type) {
            0 -> {
                Toast.makeText(dialog.context, R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show()
            }
            else -> {
                // A null or non-Int argument makes this cast throw, so non-zero types require an
                // Int.
                val colorValue = color as Int
                dialog.binding!!.colorPicker.setColor(colorValue)
                val hexString = ColorHelper.toHexString(colorValue)
                dialog.binding!!.hexColorButton.setText(hexString)
                dialog.setSelectedColor(colorValue)

                // Colors already in the palette skip the save prompt, so the palette gets no
                // duplicates.
                if (!dialog.colorAdapter.value.colors.contains(colorValue)) {
                    dialog.selectedColor = colorValue
                    dialog.promptToSaveCurrentColor()
                }
            }
        }
    }
}
