package app.editor.menu

import android.content.res.Resources
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.updateLayoutParams
import app.adapter.OutlineColorAdapter
import app.binding.LayoutMenuShadowBinding
import app.editor.callbacks.EditorViewCallback
import app.editor.callbacks.EditorViewFlagCallback
import app.editor.save.CheckedChangeListener
import app.editor.views.ClickHandler
import app.editor3.IntValueHandler
import app.editor3.ParamChangeHandler
import app.editor3.SelectionHandler
import app.editor3.SizeReporter
import app.editor3.ToggleActionLambda
import app.editor3.ViewResetHandler
import app.parcel.ShadowInfo
import app.ui.setRoundedBackground
import kotlin.math.roundToInt

/**
 * Controller that manages the shadow settings menu sheet.
 *
 * Populates the color list, the X/Y offset, blur and alpha sliders and the
 * shadow switch from [shadow] and wires their listeners.
 *
 * @param rootLayout        CoordinatorLayout that hosts the inflated menu view.
 * @param bottomPadding     Bottom padding of the sheet content; also added to the sheet height.
 * @param shadow            Initial shadow parameters used to populate the panel.
 * @param onOffsetChanged   Called with `(value, isHorizontal, isFinal)` for the offset sliders.
 * @param onBlurChanged     Called with `(blurRadius, isFinal)` for the blur slider.
 * @param onOpacityChanged  Called with `(alpha, isFinal)` for the alpha slider.
 */
class ShadowMenuController(
    rootLayout: CoordinatorLayout,
    val bottomPadding: Int,
    shadow: ShadowInfo,
    val onOffsetChanged: SelectionHandler,
    val onBlurChanged: ParamChangeHandler,
    val onOpacityChanged: ParamChangeHandler,
    val onShadowXChanged: IntValueHandler,
    val onShadowYChanged: SizeReporter,
    val onColorChanged: ToggleActionLambda,
    val sheetState: EditorViewCallback,
    val sheetHost: EditorViewFlagCallback,
    val sheetAnimator: ViewResetHandler,
) : BaseMenuSheet<LayoutMenuShadowBinding>(rootLayout = rootLayout, inflate = ShadowMenuBindingInflater) {

    override fun getSlideCallback() = sheetState
    override fun getStateChangeCallback() = sheetHost
    override fun getDismissCallback() = sheetAnimator

    /**
     * Runs after the base class has inflated binding, so binding and behaviour are already
     * available here.
     */
    init {
        // The adapter is built once, on first access, with the context of rootLayout.
        val colorAdapter = lazy {
            OutlineColorAdapter(rootLayout.context, false, onShadowXChanged, onShadowYChanged)
        }

        // ── Sizing ─────────────────────────────────────────────────────────────
        binding.root.updateLayoutParams { height = computeHeight() }
        // Peek height equals the full height, so the collapsed sheet already shows all of its
        // content.
        behavior.peekHeight = computeHeight()

        // bottomPadding is also added in computeHeight, so the content area keeps its full 380 dp.
        binding.root.setPadding(
            binding.root.paddingLeft,
            binding.root.paddingTop,
            binding.root.paddingRight,
            bottomPadding,
        )

        // ── Styling ────────────────────────────────────────────────────────────
        binding.root.setRoundedBackground(
            radiusSize = Resources.getSystem().displayMetrics.density * 16 + 0.5f,
            bgColorAttr = com.google.android.material.R.attr.colorSurfaceContainerLow,
        )
        // Radius is converted to pixels with rounding, e.g. 8 at density 3 gives 24.5.
        binding.shadowSwitchText.setRoundedBackground(
            radiusSize = Resources.getSystem().displayMetrics.density * 8 + 0.5f,
            bgColorAttr = com.google.android.material.R.attr.colorSurfaceContainerHighest,
        )

        binding.colorRecycler.adapter = colorAdapter.value
        // The current color is selected only after the adapter is attached to the list.
        colorAdapter.value.setSelectedColor(shadow.shadowColor)

        // Offsets run from -100 to 100 and map onto the 0..1 slider range.
        val offsetX = shadow.horizontalOffset
        // The label truncates toward zero, e.g. -37.8 shows "-37".
        binding.offsetXValueText.text = offsetX.toInt().toString()
        // Maps -100 to 0, 0 to 0.5 and 100 to 1.
        binding.offsetXSlider.value = (offsetX + 100f) / 200f
        val offsetY = shadow.verticalOffset
        binding.offsetYValueText.text = offsetY.toInt().toString()
        binding.offsetYSlider.value = (offsetY + 100f) / 200f

        // Blur runs from 0 to 25 and maps onto the 0..1 slider range.
        val blur = shadow.blurRadius / 25f
        // A blur of 12.5 gives 0.5.
        binding.blurSlider.value = blur
        // The label shows blur as a percentage of 25 rather than the radius, e.g. blur 10 shows
        // "40".
        binding.blurValueText.text = (blur * 100).toInt().toString()

        // Alpha is used directly as the slider value; the label shows it as a percentage, e.g.
        // 0.35 shows "35".
        val alpha = shadow.shadowOpacity
        binding.alphaValueText.text = (100f * alpha).toInt().toString()
        binding.alphaSlider.value = alpha

        // The switch always starts checked, whatever the shadow holds.
        binding.shadowSwitch.isChecked = true

        // ── Listeners ──────────────────────────────────────────────────────────
        binding.closeImage.setOnClickListener(ClickHandler(this, 9))
        // Listeners are added only after the initial values are set, so populating the views does
        // not fire change callbacks.
        binding.shadowSwitch.setOnCheckedChangeListener(CheckedChangeListener(this, 2))
        // The index selects which slider the shared change listener handles; the touch listener
        // reports the final value on release.
        binding.offsetXSlider.addOnChangeListener(SliderChangeListener(this, 0))
        binding.offsetXSlider.addOnSliderTouchListener(ShadowOffsetXTouchListener(this))
        binding.offsetYSlider.addOnChangeListener(SliderChangeListener(this, 1))
        binding.offsetYSlider.addOnSliderTouchListener(ShadowOffsetYTouchListener(this))
        binding.blurSlider.addOnChangeListener(SliderChangeListener(this, 2))
        binding.blurSlider.addOnSliderTouchListener(ShadowBlurTouchListener(this))
        binding.alphaSlider.addOnChangeListener(SliderChangeListener(this, 3))
        binding.alphaSlider.addOnSliderTouchListener(ShadowAlphaTouchListener(this))
    }

    /** Sheet height: 380 dp plus [bottomPadding]. */
    fun computeHeight(): Int {
        // Converts 380 dp to pixels, rounded, e.g. density 2.75 gives
        // 1045, plus bottomPadding.
        val px = Resources.getSystem().displayMetrics.density * 380
        return px.roundToInt() + bottomPadding
    }
}
