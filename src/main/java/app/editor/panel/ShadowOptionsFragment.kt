/*
 * Drives the watermark style panel: a color list, a tile switch and four sliders, with changes
 * sent to the host WatermarkEditor. The switch enables or disables the eight label and value views
 * and rewrites the selected WatermarkLayer's tiling and border width. While editorHost is null,
 * callbacks only update this panel.
 */
package app.editor.panel

import android.widget.CompoundButton
import callback.EditorCallback
import app.crop.WatermarkLayer
import app.dialog.ColorPickerListener
import app.editor.AttachListener
import app.editor.WatermarkEditor
import app.editor.adapter.ColorPickerAdapter
import app.main.BaseFragment
import app.binding.StylePanelBinding

class ShadowOptionsFragment() : BaseFragment<StylePanelBinding>(WatermarkSettingBindingInflater.INFLATER), ColorPickerListener, CompoundButton.OnCheckedChangeListener {
    var editorHost: EditorCallback? = null

    val adapter = lazy(FragmentLambda(this, 2))
    var selectedIndex = -1

    // Views that are only enabled while the switch is checked
    val toggleViews get() = run {
        // Rebuilt from binding on every read, so it may only be used while the view exists.
        listOf(
            binding!!.offsetXLabel, binding!!.offsetYLabel, binding!!.blurLabel, binding!!.opacityLabel,
            binding!!.offsetXValue, binding!!.offsetYValue, binding!!.blurValue, binding!!.opacityValue
        )
    }

    override fun onColorPicked(position: Int) {
        selectedIndex = position
        (adapter.value as ColorPickerAdapter).selectColor(position)
        (editorHost as WatermarkEditor?)?.applyColor(position)
    }

    override fun setupViews() {
        binding!!.colorList.adapter = adapter.value as ColorPickerAdapter

        toggleViews.forEach { it.isEnabled = false }
        // Give all labels the width of the widest one
        val textViews = listOf(binding!!.offsetXLabel, binding!!.offsetYLabel, binding!!.blurLabel, binding!!.opacityLabel)
        // All widths are measured with the first label's paint, so the labels are taken to share
        // its text size.
        val paint = textViews[0].paint
        // Keeps the largest measured width, starting from 0; e.g. widths 40, 72 and 55 give 72.
        val maxWidth = textViews.fold(0) { width, text -> width.coerceAtLeast(paint.measureText(text.text.toString()).toInt()) }
        textViews.forEach { text ->
            text.layoutParams.width = maxWidth
            // Reassigning the params makes the view request a new layout, so the changed width is
            // applied.
            text.layoutParams = text.layoutParams
        }

        // Every value field gets the width of the text "-100" measured with the label paint.
        val valueMaxWidth = paint.measureText("-100").toInt()
        val valuesView = listOf(binding!!.offsetXValue, binding!!.offsetYValue, binding!!.blurValue, binding!!.opacityValue)
        valuesView.forEach { value ->
            value.layoutParams.width = valueMaxWidth
            value.layoutParams = value.layoutParams
        }

        binding!!.tileSwitch.setOnCheckedChangeListener(this)

        // Each slider event creates a SliderChangeListener with that slider's index and forwards
        // the event to it.
        binding!!.offsetXSlider.addOnChangeListener { slider, value, fromUser ->
            SliderChangeListener(this, 2).onValueChange(slider, value, fromUser)
        }
        binding!!.offsetYSlider.addOnChangeListener { slider, value, fromUser ->
            SliderChangeListener(this, 3).onValueChange(slider, value, fromUser)
        }
        binding!!.blurSlider.addOnChangeListener { slider, value, fromUser ->
            SliderChangeListener(this, 0).onValueChange(slider, value, fromUser)
        }
        binding!!.opacitySlider.addOnChangeListener { slider, value, fromUser ->
            SliderChangeListener(this, 1).onValueChange(slider, value, fromUser)
        }
        childFragmentManager.addFragmentOnAttachListener(AttachListener(this, 12))
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        toggleViews.forEach { it.isEnabled = isChecked }
        // Returns after the enable toggle when no editor is attached, so the switch still updates
        // this panel.
        val layerContainer = ((editorHost ?: return) as WatermarkEditor).getLayerState().layerContainer
        val watermarkLayer = (layerContainer.selectedItem as? WatermarkLayer ?: return)
        watermarkLayer.settings = watermarkLayer.settings.copy(isTiled = isChecked)
        // Tiled watermarks get zero border width; turning tiling off restores the container's
        // defaultShadowWidth.
        watermarkLayer.baseInfo = watermarkLayer.baseInfo.copy(borderWidth = if (isChecked) 0f else layerContainer.defaultShadowWidth)
        watermarkLayer.updateWatermark(false, refresh = true)
        watermarkLayer.updateCorners()
        layerContainer.invalidate()
    }

    override fun onPause() {
        super.onPause()
        // Posted to the content view so the margin update runs after the pause handling finishes,
        // and only when the host is a WatermarkEditor.
        binding!!.contentView.post {
            (editorHost as? WatermarkEditor)?.updateLayoutMargins()
        }
    }
}
