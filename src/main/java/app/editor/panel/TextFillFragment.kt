/*
 * Edits a text's background with a color palette, an opacity slider and a picker dialog for custom
 * colors. Each change builds a TextInfo from the palette color and the slider value and sends it
 * to editorCallback.applyShadow. Programmatic slider updates detach this listener first so they do
 * not send a style of their own; onResume and applyStyle load the current TextInfo back into the
 * controls.
 */
package app.editor.panel

import android.graphics.Color
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import app.dialog.ColorPickerFragment as ColorPickerDialog
import app.dialog.ColorPickerFragment
import app.dialog.ColorPickerListener
import app.editor.TextEditorPanel
import app.editor.adapter.ColorPaletteAdapter
import app.main.BaseFragment
import app.overlay.TextInfo
import app.slideshow.ui.ActionDispatcher
import com.google.android.material.slider.Slider
import com.brivinor.photoeditor.databinding.FragmentTextFillBinding

class TextFillFragment : BaseFragment<FragmentTextFillBinding>(TextFillBindingInflater), ColorPickerListener, Slider.OnChangeListener {
    val colorAdapter by lazy {
        // The palette's extra action opens the picker with the current background color, its alpha
        // set from backgroundOpacity; e.g. opacity 0.5 gives alpha 127 because 127.5 is truncated.
        ColorPaletteAdapter(requireContext(), ActionDispatcher(this, 4)) {
            val info = editorCallback?.getTextInfo()
            val backgroundValue = info?.backgroundColor ?: Color.WHITE
            val backgroundOpacity = info?.backgroundOpacity ?: 1f
            // Shown in childFragmentManager so onChildFragmentAttached can make this fragment the
            // dialog's listener.
            ColorPickerFragment.newInstance(ColorUtils.setAlphaComponent(backgroundValue, (backgroundOpacity * 255).toInt())).show(childFragmentManager, "")
        }
    }

    override fun onColorPicked(color: Int) {
        // The picked alpha becomes the slider value; e.g. alpha 128 gives about 0.502 and the
        // label 50.
        val alpha = Color.alpha(color) / 255f
        binding!!.opacitySlider.removeOnChangeListener(this)
        binding!!.opacitySlider.value = alpha
        binding!!.opacitySlider.addOnChangeListener(this)
        binding!!.opacityValue.text = (alpha * 100).toInt().toString()

        // Alpha is dropped here, so the palette selection and the style color are opaque and
        // opacity comes only from the slider value set above.
        val opacity = Color.rgb(Color.red(color), Color.green(color), Color.blue(color))
        colorAdapter.selectColor(opacity)
        val newStyle = createStyle(opacity)
        editorCallback?.applyShadow(newStyle)
    }

    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        if (slider.id == binding!!.opacitySlider.id) {
            // Uses the palette's current selection, so moving the slider keeps the chosen color.
            editorCallback?.applyShadow(currentStyle(this))
            binding!!.opacityValue.text = (value * 100).toInt().toString()
        }
    }

    override fun setupViews() {
        binding!!.colorList.adapter = colorAdapter
        binding!!.opacitySlider.addOnChangeListener(this)
    }

    var editorCallback: TextEditorPanel? = null
    override fun onResume() {
        super.onResume()
        applyStyle(editorCallback?.getTextInfo())
    }

    override fun onChildFragmentAttached(childFragment: Fragment) {
        (childFragment as? ColorPickerDialog)?.listener = this
    }

    /**
     * With no TextInfo the controls reset to transparent and full opacity without notifying the
     * editor.
     */
    fun applyStyle(styleInfo: TextInfo?) {
        if (null != styleInfo) {
            colorAdapter.selectColor(styleInfo.backgroundColor)
            binding!!.opacitySlider.removeOnChangeListener(this)
            val backgroundOpacity = styleInfo.backgroundOpacity
            binding!!.opacitySlider.value = backgroundOpacity
            binding!!.opacitySlider.addOnChangeListener(this)
            binding!!.opacityValue.text = (backgroundOpacity * 100).toInt().toString()
        } else {
            colorAdapter.selectColor(Color.TRANSPARENT)
            binding!!.opacitySlider.removeOnChangeListener(this)
            binding!!.opacitySlider.value = 1f
            binding!!.opacitySlider.addOnChangeListener(this)
            binding!!.opacityValue.text = (100).toString()
        }
    }

    fun createStyle(color: Int): TextInfo {
        val alpha = binding!!.opacitySlider.value
        return TextInfo(backgroundColor = color, backgroundOpacity = alpha)
    }

    companion object {
        fun currentStyle(fragment: TextFillFragment): TextInfo {
            val colorAdapter = fragment.colorAdapter
            val colorIndex = colorAdapter.selectedPosition
            // With nothing selected in the palette, Int.MIN_VALUE is passed as the color.
            return fragment.createStyle(if (colorIndex != -1) colorAdapter.colors[colorIndex] else Int.MIN_VALUE)
        }
    }
}
