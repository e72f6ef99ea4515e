package app.editor.menu

import com.google.android.material.slider.Slider

/**
 * Slider touch listener that forwards the final shadow alpha value.
 *
 * @param controller Owning shadow menu controller used to read the current
 * alpha slider value.
 */
class ShadowAlphaTouchListener(
    private val controller: ShadowMenuController
) : Slider.OnSliderTouchListener {
    /**
     * Nothing happens on touch start; intermediate values go through the SliderChangeListener
     * registered on the same slider.
     */
    override fun onStartTrackingTouch(slider: Slider) = Unit

    /**
     * Reads the bound alpha slider rather than the slider argument; true marks the value final.
     */
    override fun onStopTrackingTouch(slider: Slider) = controller.onOpacityChanged(
        controller.binding.alphaSlider.value,
        true,
    )
}
