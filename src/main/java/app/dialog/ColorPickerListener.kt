package app.dialog

/** Receives the colour confirmed in ColorPickerFragment. */
interface ColorPickerListener {
    fun onColorPicked(color: Int)
    /** A swatch tap before confirming; none of the listeners acts on it. */
    fun onColorChanged(color: Int) {}
}
