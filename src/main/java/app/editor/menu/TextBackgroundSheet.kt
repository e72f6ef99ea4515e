/*
 * Shows a bottom sheet for a text background's radius and color, seeded from initialInfo and sized
 * to 200dp plus the bottom inset. init sizes and styles the sheet and sets the slider and color
 * list to their initial values. It then wires the slider to SliderValueListener2 with code 2,
 * which updates the label and calls valueCallback with false, and adds a touch listener. The
 * getter overrides hand the constructor callbacks to the base sheet, with the dismiss one wrapped
 * in a lambda.
 */
package app.editor.menu

import android.content.res.Resources
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.adapter.OutlineColorAdapter
import app.async.DeferredProvider as NamedMenuItem
import app.binding.LayoutMenuTextBackgroundBinding as TextBackgroundBinding
import app.editor.callbacks.EditorViewCallback
import app.editor.callbacks.EditorViewFlagCallback
import app.editor3.ViewResetHandler
import app.parcel.TextBackgroundInfo
import app.ui.setRoundedBackground
import java.util.Locale
import kotlin.math.roundToInt

class TextBackgroundSheet(
    rootContainer: CoordinatorLayout,
    val bottomInset: Int,
    initialInfo: TextBackgroundInfo,
    val valueCallback: (Float, Boolean) -> Unit,
    val sizeCallback: (Int) -> Unit,
    val styleCallback: () -> Unit,
    val colorHolder: EditorViewCallback,
    val dragCallback: EditorViewFlagCallback,
    val stateCallback: ViewResetHandler
) : BaseMenuSheet<TextBackgroundBinding>(
    rootLayout = rootContainer,
    inflate = TextBackgroundMenuBindingInflater
) {

    init {
        // Local lazy: the color adapter is created on the first value access below and is
        // reachable only inside init.
        val colorAdapter = lazy(NamedMenuItem(11, rootContainer, this))
        val binding = this.binding as TextBackgroundBinding

        binding.rootView.let { root ->
            val params = root.layoutParams
            params.height = computeSheetHeight()
            root.layoutParams = params
        }

        // Peek height equals the full height, so the collapsed state already shows the whole
        // sheet.
        behavior.peekHeight = computeSheetHeight()

        binding.rootView.apply {
            setPadding(paddingLeft, paddingTop, paddingRight, bottomInset)
        }

        // 16dp converted to pixels
        val rootRadius = Resources.getSystem().displayMetrics.density * 16 + 0.5f
        binding.rootView.setRoundedBackground(
            radiusSize = rootRadius,
            bgColorAttr = com.google.android.material.R.attr.colorSurfaceContainerLow
        )

        // 8dp converted to pixels
        val titleRadius = Resources.getSystem().displayMetrics.density * 8 + 0.5f
        binding.tvSheetTitle.setRoundedBackground(
            radiusSize = titleRadius,
            bgColorAttr = com.google.android.material.R.attr.colorSurfaceContainerHighest
        )

        binding.sliderValue.apply {
            // The value is set before the change listener is added, so seeding does not call
            // valueCallback; for the same reason the label is filled in by hand. A radius outside
            // the slider's range, or off its step, makes the Material Slider throw.
            value = initialInfo.backgroundRadius
            binding.tvSliderLabel.text = String.format(Locale.getDefault(), "%.1f", value)
        }

        binding.rvColorList.apply {
            adapter = colorAdapter.value as OutlineColorAdapter
            (colorAdapter.value as OutlineColorAdapter).setSelectedColor(initialInfo.backgroundColor)
        }

        binding.btnDone.setOnClickListener { hide() }

        // Code 2 selects the text background branch in SliderValueListener2, which casts kritik
        // back to this sheet.
        binding.sliderValue.addOnChangeListener(SliderValueListener2(this, 2))
        binding.sliderValue.addOnSliderTouchListener(SliderValueTouchListener(this))
    }

    override fun getSlideCallback(): EditorViewCallback {
        return colorHolder
    }

    override fun getStateChangeCallback(): EditorViewFlagCallback {
        return dragCallback
    }

    override fun getDismissCallback(): () -> Unit {
        return { stateCallback() }
    }

    /**
     * Example: at density 3.0 the content is 600 px, and a 66 px inset makes the height 666.
     */
    fun computeSheetHeight(): Int {
        val contentHeight = (Resources.getSystem().displayMetrics.density * 200).roundToInt()
        return contentHeight + bottomInset
    }
}
