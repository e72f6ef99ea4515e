/*
 * Reports the X offset slider's final position to the controller once a drag ends.
 */
package app.editor.menu

import com.google.android.material.slider.Slider

class ShadowOffsetXTouchListener(
    private val controller: ShadowMenuController
) : Slider.OnSliderTouchListener {
    override fun onStartTrackingTouch(slider: Slider) = Unit

    /**
     * Maps the 0..1 slider value to -100..100, e.g. 0.75 gives 50, flagged horizontal and final.
     */
    override fun onStopTrackingTouch(slider: Slider) { controller.onOffsetChanged(
        controller.binding.offsetXSlider.value * 100f * 2 - 100f,
        true,
        true,
    ) }
}
