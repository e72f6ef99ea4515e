/*
 * Bottom-sheet colour picker configured by the Bundle from newInstance. setupViews seeds the hex
 * input, preview and swatch list from defaultColor, then keeps all three in step whenever the hex
 * input changes. The confirm button sends the hex input's colour to listener and closes the sheet.
 * When the window is styled, an optional hideStatusBar argument hides the status bar.
 */
package app.dialog

import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import app.binding.BottomSheetColorPickerBinding
import app.bitmapcache.GridSpacingDecoration
import app.editor.adapter.ColorSwatchAdapter
import app.main.BaseBottomSheetFragment
import com.brivinor.photoeditor.R
import kotlin.reflect.KClass
import kotlin.math.roundToInt

class ColorPickerFragment :
    BaseBottomSheetFragment<BottomSheetColorPickerBinding>(ColorPickerSheetInflater),
    View.OnClickListener {

    var listener: ColorPickerListener? = null
    /**
     * Lazy because requireContext needs the fragment to be attached, so the adapter must not be
     * read before then.
     */
    private val adapter by lazy {
        ColorSwatchAdapter(requireContext(), app.editor.LambdaDispatcher(this, 17))
    }
    // The names the swatch click (LambdaDispatcher kind 17) reads.
    val viewBinding get() = binding
    val colorPickerListener get() = listener

    override fun applyWindowStyle(window: Window) {
        super.applyWindowStyle(window)
        // Only an explicit true hides the status bar; a missing bundle or key leaves it shown.
        if (arguments?.getBoolean("hideStatusBar", false) == true) {
            val controller = WindowInsetsControllerCompat(window, window.decorView)
            controller.hide(WindowInsetsCompat.Type.statusBars())
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_confirm -> {
                // The colour sent is the hex input's current value, and listener is told before
                // the sheet is dismissed.
                val color = binding!!.customPickerHexInput.color
                listener?.onColorPicked(color)
                dismissAllowingStateLoss()
            }
        }
    }

    override fun setupViews() {
        // Int.MIN_VALUE means no preset, and it is also the fallback when there are no arguments.
        // A bundle that lacks the key gives 0 from getInt, and that 0 is applied as a real colour.
        val initial = arguments?.getInt("defaultColor") ?: Int.MIN_VALUE
        if (initial != Int.MIN_VALUE) {
            binding!!.customPickerHexInput.color = initial
            binding!!.customPickerPreview.setColor(initial)
            adapter.selectColor(initial)
        }
        binding!!.btnConfirm.setOnClickListener(this)
        binding!!.colorPickerList.run {
            // 5dp converted to pixels
            val spacingPx = Resources.getSystem().displayMetrics.density * 5
            // The type is fixed to Int, so the rounded branch is taken. At density 2.75, 5 × 2.75
            // = 13.75, giving 14 px.
            val spacingType: KClass<*> = Int::class
            val spacing: Int = when (spacingType) {
                Int::class -> spacingPx.roundToInt()
                Float::class -> spacingPx as Any as Int
                else -> throw IllegalStateException("Type not support.")
            }
            addItemDecoration(
                GridSpacingDecoration(
                    spacing = spacing,
                    includeEdge = false,
                    spanCount = 0
                )
            )
            this.adapter = this@ColorPickerFragment.adapter
        }
        // Each change in the hex input updates the preview and moves the swatch selection, keeping
        // them matched after the initial preset.
        binding!!.customPickerHexInput.setOnColorChangedListener {
            binding!!.customPickerPreview.setColor(it)
            adapter.selectColor(it)
        }
    }

    companion object {
        /** Opens with defaultColor preset; Int.MIN_VALUE presets none. */
        fun newInstance(defaultColor: Int): ColorPickerFragment = ColorPickerFragment().apply {
            // Only defaultColor is stored here, so applyWindowStyle sees hideStatusBar only if a
            // caller adds it to the arguments.
            arguments = Bundle().apply { putInt("defaultColor", defaultColor) }
        }
    }
}
