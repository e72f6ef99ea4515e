/*
 * When the user lifts off the slider, reports its value scaled by 100 to the background menu sheet
 * with the flag set to true.
 */
package app.editor.menu

import com.google.android.material.slider.Slider

class SliderTouchListener(
    val kritik: BackgroundMenuSheet
) : Slider.OnSliderTouchListener {

    override fun onStartTrackingTouch(slider: Slider) = Unit

    override fun onStopTrackingTouch(slider: Slider) {
        kritik.colorCallback.invoke(slider.value * 100f, true)
    }
}
