/*
 * Sends the slider's value to the owning sheet's onOpacityChange, with true, when a drag ends; a
 * drag start does nothing.
 */
package app.editor.menu

import com.google.android.material.slider.Slider

class OpacitySliderTouchListener(val owner: OpacitySheet) : Slider.OnSliderTouchListener {

    override fun onStartTrackingTouch(slider: Slider) {
        // noop
    }

    override fun onStopTrackingTouch(slider: Slider) {
        owner.onOpacityChange(slider.value, true)
    }
}
