package app.editor.menu

import com.google.android.material.slider.Slider

/**
 * Slider touch listener that converts the final blur slider position into
 * shadow blur radius.
 *
 * @param controller Owning shadow menu controller used to read the current
 * blur slider and report the finalized value.
 */
class ShadowBlurTouchListener(
    private val controller: ShadowMenuController
) : Slider.OnSliderTouchListener {
    override fun onStartTrackingTouch(slider: Slider) = Unit

    /**
     * Scales 0..1 to 0..25 and truncates, e.g. 0.5 gives 12; the inverse of the shadow.blur / 25f
     * mapping in the controller.
     */
    override fun onStopTrackingTouch(slider: Slider) = controller.onBlurChanged(
        (controller.binding.blurSlider.value * 25f).toInt(),
        true,
    )
}
