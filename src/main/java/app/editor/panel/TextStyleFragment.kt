/*
 * Panel that edits the bold, italic, underline, strikethrough and color settings of a text item.
 * Each toggle or color change builds a fresh TextInfo from the four menu states plus a color, and
 * passes it to listener.applyStyle. onResume copies the listener's current TextInfo back into the
 * menus and the color strip. Color picker dialogs added as child fragments get this fragment as
 * their listener when they attach.
 */
package app.editor.panel

import android.graphics.Color
import android.view.View
import androidx.fragment.app.Fragment
import app.binding.FragmentTextStyleBinding
import app.dialog.ColorPickerFragment
import app.dialog.ColorPickerListener
import app.editor.TextEditorPanel
import app.editor.adapter.ColorStripAdapter
import app.main.BaseFragment
import app.overlay.TextInfo
import com.brivinor.photoeditor.R

/**
 * 文字样式面板。
 */
class TextStyleFragment : BaseFragment<FragmentTextStyleBinding>(
    TextStyleBindingInflater
), View.OnClickListener, ColorPickerListener {

    /**
     * Created on first access through DeferredFactory kind 0, which calls requireContext, so it
     * must not be read before the fragment is attached.
     */
    private val styleAdapterLazy = lazy(DeferredFactory(this, 0))

    private val styleAdapter: ColorStripAdapter
        get() = styleAdapterLazy.value as ColorStripAdapter

    /**
     * Set by the host; while it is null, edits change only this panel's own state.
     */
    var listener: TextEditorPanel? = null

    /**
     * Every menu routes its clicks to onClick below.
     */
    override fun setupViews() {
        binding!!.styleList.adapter = styleAdapter
        binding!!.boldMenu.setOnClickListener(this)
        binding!!.italicMenu.setOnClickListener(this)
        binding!!.underlineMenu.setOnClickListener(this)
        binding!!.strikethroughMenu.setOnClickListener(this)
    }

    /**
     * The picked color becomes the strip's selection and is sent together with the current toggle
     * states.
     */
    override fun onColorPicked(color: Int) {
        styleAdapter.selectColor(color)
        listener?.applyStyle(buildConfig(color))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.bold_menu -> {
                // The menu is flipped first, so the config built next already carries the new
                // value.
                binding!!.boldMenu.checked = !binding!!.boldMenu.checked
                listener?.applyStyle(buildCurrentConfig())
            }
            R.id.italic_menu -> {
                binding!!.italicMenu.checked = !binding!!.italicMenu.checked
                listener?.applyStyle(buildCurrentConfig())
            }
            R.id.underline_menu -> {
                binding!!.underlineMenu.checked = !binding!!.underlineMenu.checked
                listener?.applyStyle(buildCurrentConfig())
            }
            R.id.strikethrough_menu -> {
                binding!!.strikethroughMenu.checked = !binding!!.strikethroughMenu.checked
                listener?.applyStyle(buildCurrentConfig())
            }
        }
    }

    /**
     * Resyncs the panel from the listener on every resume; with no listener the reset branch of
     * applyConfig runs.
     */
    override fun onResume() {
        super.onResume()
        applyConfig(listener?.getTextInfo())
    }

    /**
     * A null config turns all four toggles off and selects white in the strip.
     */
    fun applyConfig(config: TextInfo?) {
        if (config != null) {
            binding!!.boldMenu.checked = config.isBold
            binding!!.italicMenu.checked = config.isItalic
            binding!!.underlineMenu.checked = config.isUnderline
            binding!!.strikethroughMenu.checked = config.isStrikethrough
            styleAdapter.selectColor(config.textColor)
        } else {
            binding!!.boldMenu.checked = false
            binding!!.italicMenu.checked = false
            binding!!.underlineMenu.checked = false
            binding!!.strikethroughMenu.checked = false
            styleAdapter.selectColor(Color.WHITE)
        }
    }

    /**
     * Links each color picker attached under this fragment to onColorPicked, so picks come back
     * here.
     */
    override fun onChildFragmentAttached(childFragment: Fragment) {
        if (childFragment is ColorPickerFragment) {
            (childFragment as ColorPickerFragment).listener = this
        }
    }

    // 使用适配器当前选中的颜色；未选中时为 Int.MIN_VALUE
    fun buildCurrentConfig(): TextInfo {
        val adapter = styleAdapter
        val selected = adapter.selectedPosition
        // selectedPosition must be either -1 or a valid index into colors.
        return buildConfig(if (selected != -1) adapter.colors[selected] else Int.MIN_VALUE)
    }

    private fun buildConfig(color: Int): TextInfo {
        return TextInfo(
            textColor = color,
            isBold = binding!!.boldMenu.checked,
            isItalic = binding!!.italicMenu.checked,
            isUnderline = binding!!.underlineMenu.checked,
            isStrikethrough = binding!!.strikethroughMenu.checked
        )
    }
}
