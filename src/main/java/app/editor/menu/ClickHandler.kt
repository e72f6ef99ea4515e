package app.editor.menu

import android.view.View

/**
 * Click listener of the flip sheet's buttons, chosen by kind: 0 closes the sheet, 1 toggles the
 * horizontal flip, 2 the vertical one. A toggle marks its button and sends both flags to flipState.
 */
class ClickHandler(private val sheet: FlipPanelSheet, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> sheet.hide()
            1 -> {
                sheet.flipHorizontal = !sheet.flipHorizontal
                sheet.binding.flipHorizontalButton.isChecked = sheet.flipHorizontal
                sheet.flipState(sheet.flipHorizontal, sheet.flipVertical)
            }
            else -> {
                sheet.flipVertical = !sheet.flipVertical
                sheet.binding.flipVerticalButton.isChecked = sheet.flipVertical
                sheet.flipState(sheet.flipHorizontal, sheet.flipVertical)
            }
        }
    }
}
