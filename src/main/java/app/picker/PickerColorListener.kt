package app.picker

import app.async.ColorHelper
import app.editor.menu.ColorPanelSheet
import com.brivinor.photoeditor.view.picker.ColorPickerView

/**
 * Colour picker listener of the colour panel sheet (kind 5): the hex label follows the picked
 * colour and the colour goes to the panel's value callback.
 */
class PickerColorListener(
    private val panel: ColorPanelSheet,
    private val kind: Int,
) : ColorPickerView.OnColorChangedListener {
    override fun onColorChanged(color: Int) {
        panel.binding.hexButton.text = ColorHelper.toHexString(color)
        panel.colorCallbacks.invoke(color, 3)
    }
}
