package app.editor.menu

import com.google.android.material.slider.Slider

/**
 * Slider touch listener that converts the final Y offset slider position
 * into a shadow offset from -100 to 100.
 *
 * @param controller Owning shadow menu controller used to read offset values
 * and report shadow offset changes.
 */
class ShadowOffsetYTouchListener(
    private val controller: ShadowMenuController
) : Slider.OnSliderTouchListener {
    override fun onStartTrackingTouch(slider: Slider) = Unit

    /**
     * Same mapping as the X listener, e.g. 0.75 gives 50; false selects the vertical axis and true
     * marks the value final.
     */
    override fun onStopTrackingTouch(slider: Slider) { controller.onOffsetChanged(
        controller.binding.offsetYSlider.value * 100f * 2 - 100f,
        false,
        true,
    ) }
}
