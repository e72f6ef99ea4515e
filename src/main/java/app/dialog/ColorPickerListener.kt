package app.dialog

/** Receives the colour confirmed in ColorPickerFragment. */
interface ColorPickerListener {
    fun onColorPicked(color: Int)
}
