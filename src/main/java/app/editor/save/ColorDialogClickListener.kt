/*
 * Handles clicks in a ColorPickerSheet. Type 0 dismisses the sheet. Any other type reads the hex
 * button label and, when it is not blank, opens a HexColorDialogFragment as a child of the sheet
 * with that label passed as an argument.
 */
package app.editor.save

import android.os.Bundle
import android.view.View

class ColorDialogClickListener(
    private val dialog: ColorPickerSheet,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> dialog.dismissAllowingStateLoss()
            else -> {
                val colorText = dialog.binding!!.hexColorButton.text.toString().trim()
                if (colorText.isNotEmpty()) {
                    // Drops the first character, so a label "#FF8800" is passed on as "FF8800".
                    val colorString = colorText.substring(1)
                    val dialogFragment = HexColorDialogFragment()
                    val bundle = Bundle().apply {
                        putString("hex_color_string", colorString)
                    }
                    dialogFragment.arguments = bundle
                    // Using the child fragment manager ties the hex dialog's lifetime to the
                    // sheet.
                    dialogFragment.show(dialog.childFragmentManager, "")
                }
            }
        }
    }
}
