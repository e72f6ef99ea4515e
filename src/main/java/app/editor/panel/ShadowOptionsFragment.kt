package app.editor.panel

import android.widget.CompoundButton
import app.attr.EditorCallback
import app.crop.WatermarkLayer
import app.dialog.ColorPickerListener
import app.editor.AttachListener
import app.editor.WatermarkEditor
import app.editor.adapter.ColorPickerAdapter
import app.main.BaseFragment
import app.binding.StylePanelBinding

/**
 * Watermark style panel with a color list, a tile switch and four sliders. Slider edits reach the
 * editor only when the user made them.
 */
class ShadowOptionsFragment() : BaseFragment<StylePanelBinding>(WatermarkSettingBindingInflater), ColorPickerListener, CompoundButton.OnCheckedChangeListener {
    var editorCallback: EditorCallback? = null

    val adapter by lazy { ColorPickerAdapter(requireContext(), this::onColorPicked) }
    /**
     * -1 means no color has been picked yet.
     */
    var selectedIndex = -1

    // Views that are only enabled while the switch is checked
    val toggleViews by lazy {
        listOf(
            binding.offsetXLabel, binding.offsetYLabel, binding.blurLabel, binding.opacityLabel,
            binding.offsetXValue, binding.offsetYValue, binding.blurValue, binding.opacityValue
        )
    }

    override fun onColorPicked(position: Int) {
        selectedIndex = position
        adapter.selectColor(position)
        (editorCallback as WatermarkEditor?)?.applyColor(position)
    }

    override fun setupViews() {
        binding.colorList.adapter = adapter

        // These start disabled. onCheckedChanged then sets them to match the switch.
        toggleViews.forEach { it.isEnabled = false }
        // Give all labels the width of the widest one
        val textViews = listOf(binding.offsetXLabel, binding.offsetYLabel, binding.blurLabel, binding.opacityLabel)
        // Every width here is measured with the first label's paint.
        val paint = textViews[0].paint
        // Starts at 0 and keeps the largest width. Fractional pixels are dropped by toInt.
        val maxWidth = textViews.fold(0) { width, text -> width.coerceAtLeast(paint.measureText(text.text.toString()).toInt()) }
        textViews.forEach { text ->
            text.layoutParams.width = maxWidth
            // Assigning layoutParams back requests a new layout, which changing the width field
            // alone does not.
            text.layoutParams = text.layoutParams
        }

        // Value fields are all sized to the text "-100", so their width stays the same whatever
        // number they show.
        val valueMaxWidth = paint.measureText("-100").toInt()
        val valuesView = listOf(binding.offsetXValue, binding.offsetYValue, binding.blurValue, binding.opacityValue)
        valuesView.forEach { value ->
            value.layoutParams.width = valueMaxWidth
            value.layoutParams = value.layoutParams
        }

        binding.tileSwitch.setOnCheckedChangeListener(this)

        // The fromUser check keeps programmatic value changes from being written back as settings.
        binding.offsetXSlider.addOnChangeListener { _, value, fromUser ->
            if (fromUser) editorCallback?.applySettings(WatermarkSettingInfo::copy, offsetX = value.toInt())
        }
        binding.offsetYSlider.addOnChangeListener { _, value, fromUser ->
            if (fromUser) editorCallback?.applySettings(WatermarkSettingInfo::copy, offsetY = value.toInt())
        }
        binding.blurSlider.addOnChangeListener { _, value, fromUser ->
            if (fromUser) editorCallback?.applySettings(WatermarkSettingInfo::copy, blurRadius = value)
        }
        // The slider works in percent and settings store a fraction, e.g. 40 becomes 0.4.
        binding.opacitySlider.addOnChangeListener { _, value, fromUser ->
            if (fromUser) editorCallback?.applySettings(WatermarkSettingInfo::copy, opacity = value / 100f)
        }
        childFragmentManager.addFragmentOnAttachListener(AttachListener(this, 12))
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Views are toggled before the early returns, so they follow the switch even with no
        // editor or no selected watermark.
        toggleViews.forEach { it.isEnabled = isChecked }
        val layerContainer = ((editorCallback ?: return) as WatermarkEditor).getLayerState().layerContainer
        val watermarkLayer = (layerContainer.selectedItem as? WatermarkLayer ?: return)
        watermarkLayer.settings = watermarkLayer.settings.copy(isTiled = isChecked)
        // Tiling sets the border stroke to 0. Turning tiling off restores the container default.
        watermarkLayer.layout = watermarkLayer.layout.copy(borderStrokeWidth = if (isChecked) 0f else layerContainer.defaultShadowWidth)
        // The watermark is rebuilt with a forced layout first, then the layer layout and the
        // container are invalidated.
        watermarkLayer.updateWatermark(false, forceLayout = true)
        watermarkLayer.invalidateLayout()
        layerContainer.invalidate()
    }

    override fun onPause() {
        super.onPause()
        // Posted, so it runs after onPause returns.
        binding.contentView.post {
            (editorCallback as? WatermarkEditor)?.updateLayoutMargins()
        }
    }
}
