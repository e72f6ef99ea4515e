/*
 * Forwards changes from either duration slider to the sheet's matching callback: index 0 is the
 * first slider and any other index the second. Labels are refreshed only for user drags, but the
 * callbacks run on every change.
 */
package app.slideshow.ui

import com.google.android.material.slider.Slider

class SliderChangeListener(
    val sheet: SlideshowDurationSheet,
    val index: Int,
) : Slider.OnChangeListener {

    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        when (index) {
            0 -> {
                if (fromUser) {
                    sheet.binding.firstValueText.text = "${value}s"
                }
                sheet.onFirstValueChange(value)
            }

            else -> {
                if (fromUser) {
                    sheet.binding.secondValueText.text = "${value}s"
                }
                sheet.onSecondValueChange(value)
            }
        }
    }
}
