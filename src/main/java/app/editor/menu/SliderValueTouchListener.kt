/*
 * Passes the slider's value, marked final, to the owning sheet's value callback once a drag ends.
 */
package app.editor.menu

import com.google.android.material.slider.Slider

class SliderValueTouchListener(
    private val owner: TextBackgroundSheet,
) : Slider.OnSliderTouchListener {
    override fun onStartTrackingTouch(slider: Slider) {
        // No-op
    }

    override fun onStopTrackingTouch(slider: Slider) {
        owner.valueCallback(slider.value, true)
    }
}
