/*
 * Shows an opacity slider in a bottom sheet, with a label that displays the starting value. Live
 * slider changes go to SliderValueListener2. The value at touch release goes to onOpacityChange
 * through OpacitySliderTouchListener. The close button and the dismiss hook both run onSelect.
 */
package app.editor.menu

import android.content.res.Resources
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.R
import app.editor.callbacks.EditorViewCallback
import app.editor.callbacks.EditorViewFlagCallback
import app.editor3.ViewResetHandler
import app.editor3.EditorValueCallback
import app.ui.radius
import java.util.Locale
import kotlin.math.roundToInt

class OpacitySheet(
    rootLayout: CoordinatorLayout,
    val bottomInset: Int,
    initialValue: Float,
    val onOpacityChange: EditorValueCallback,
    val onDismiss: EditorViewCallback,
    val onShow: EditorViewFlagCallback,
    val onSelect: ViewResetHandler
) : BaseMenuSheet<app.binding.LayoutMenuOpacityBinding>(rootLayout, OpacityMenuBinding) {

    init {
        binding.root.layoutParams = binding.root.layoutParams.apply {
            height = computePeekHeight()
        }
        behavior.peekHeight = computePeekHeight()

        binding.root.setPadding(
            binding.root.paddingLeft,
            binding.root.paddingTop,
            binding.root.paddingRight,
            bottomInset
        )

        binding.root.radius(
            radius = Resources.getSystem().displayMetrics.density * 16 + 0.5f,
            bottomRadius = 0f,
            colorRes = R.attr.colorSurfaceContainerLow
        )

        // The max label gets its own 8dp rounding on a higher surface color.
        binding.tvSeekMax.radius(
            radius = Resources.getSystem().displayMetrics.density * 8 + 0.5f,
            bottomRadius = 0f,
            colorRes = R.attr.colorSurfaceContainerHighest
        )

        // Set before the listeners are added, so the starting value triggers no change callback.
        binding.seekbar.value = initialValue
        // Formats with one decimal in the default locale: 1.0 shows as "1.0", or as "1,0" where a
        // comma is the decimal mark.
        binding.tvSeekMin.text =
            String.format(
                Locale.getDefault(),
                "%.1f",
                initialValue
            )

        binding.btnClose.setOnClickListener { onSelect() }

        binding.seekbar.addOnChangeListener(SliderValueListener2(this, 1))

        binding.seekbar.addOnSliderTouchListener(OpacitySliderTouchListener(this))
    }

    /**
     * onDismiss answers the slide hook and onShow answers the state-change hook.
     */
    override fun getSlideCallback(): EditorViewCallback {
        return onDismiss
    }

    override fun getStateChangeCallback(): EditorViewFlagCallback {
        return onShow
    }

    override fun getDismissCallback(): ViewResetHandler {
        return onSelect
    }

    /**
     * Density 2.0 gives 300, before the inset is added.
     */
    fun computePeekHeight(): Int {
        return (Resources.getSystem().displayMetrics.density * 150).roundToInt() + bottomInset
    }
}
