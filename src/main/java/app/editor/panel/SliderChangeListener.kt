/*
 * Applies a slider move to the watermark layer selected in the editor. The kind chooses the
 * setting: 0 is size, 1 spacing, 2 angle, and any other kind interleaving. Each branch writes the
 * whole-number value into the matching value text. It then replaces the layer's settings with a
 * copy that changes only that field, and invalidates the layer view so it redraws.
 */
package app.editor.panel

import app.binding.BitmapLayerState
import app.binding.StylePanelBinding
import app.crop.WatermarkLayer
import app.editor.WatermarkEditor
import com.google.android.material.slider.Slider

class SliderChangeListener(
    private val owner: ShadowOptionsFragment,
    private val kind: Int
) : Slider.OnChangeListener {
    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        when (kind) {
            0 -> {
                // Changes not made by the user (fromUser false) are ignored, so setting a slider
                // from code does not write back into the layer.
                if (!fromUser) return
                val binding = owner.binding as StylePanelBinding
                // toInt truncates toward zero, so 12.7 shows as 12.
                binding.sizeValue.setText(value.toInt().toString())
                // If there is no editor host, or the selected item is not a WatermarkLayer, the
                // label is updated but the layer is left unchanged.
                val editor = (owner.editorHost ?: return) as WatermarkEditor
                val layerState = editor.layerState() as BitmapLayerState
                val layerView = layerState.layerView
                val layer = layerView.selectedItem as? WatermarkLayer ?: return
                // Only watermarkSize differs in the copy; every other field carries over.
                val settings = layer.settings.copy(watermarkSize = value)
                layer.settings = settings
                // The text layout is rebuilt only when watermarkMode is 0 and the layer is not
                // tiled; every other case only redraws.
                if (settings.watermarkMode == 0) {
                    if (!settings.isTiled) {
                        layer.buildTextLayout()
                    }
                }
                // Invalidation comes after the settings change so the next draw uses the new size.
                layerView.invalidate()
            }
            1 -> {
                if (!fromUser) return
                val binding = owner.binding as StylePanelBinding
                binding.spacingValue.setText(value.toInt().toString())
                val editor = (owner.editorHost ?: return) as WatermarkEditor
                val layerState = editor.layerState() as BitmapLayerState
                val layerView = layerState.layerView
                val layer = layerView.selectedItem as? WatermarkLayer ?: return
                layer.settings = layer.settings.copy(watermarkSpacing = value)
                layerView.invalidate()
            }
            2 -> {
                if (!fromUser) return
                val binding = owner.binding as StylePanelBinding
                binding.angleValue.setText(value.toInt().toString())
                val editor = (owner.editorHost ?: return) as WatermarkEditor
                val layerState = editor.layerState() as BitmapLayerState
                val layerView = layerState.layerView
                val layer = layerView.selectedItem as? WatermarkLayer ?: return
                layer.settings = layer.settings.copy(watermarkAngle = value)
                layerView.invalidate()
            }
            else -> {
                // These are the same steps as spacing and angle, with no layout rebuild.
                if (!fromUser) return
                val binding = owner.binding as StylePanelBinding
                binding.interLeavingValue.setText(value.toInt().toString())
                val editor = (owner.editorHost ?: return) as WatermarkEditor
                val layerState = editor.layerState() as BitmapLayerState
                val layerView = layerState.layerView
                val layer = layerView.selectedItem as? WatermarkLayer ?: return
                layer.settings = layer.settings.copy(watermarkInterLeaving = value)
                layerView.invalidate()
            }
        }
    }
}
