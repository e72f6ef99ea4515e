package app.ime

/**
 * The text editor behind ColorPickerSheet: setTextColor takes each picked colour, focusEditor
 * hands the focus and the keyboard back when the sheet is done.
 */
interface ColorPickerListener {
    fun setTextColor(color: Int)

    fun focusEditor()
}
