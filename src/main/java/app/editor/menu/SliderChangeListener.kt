/*
 * Updates the shadow menu's value labels and reports offset, blur and alpha changes to the
 * controller's callbacks whenever a slider value changes, choosing the case by sliderType.
 */
package app.editor.menu

import com.google.android.material.slider.Slider

internal class SliderChangeListener(val controller: ShadowMenuController, val sliderType: Int) : Slider.OnChangeListener {
   override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
      when (this.sliderType) {
         0 -> {
            // Maps the 0..1 slider range to -100..100
            val offset: Float = value * 100.0F * 2 - 100.0F
            this.controller.binding.offsetXValueText.setText(offset.toInt().toString())
            this.controller.onOffsetChanged.invoke(offset, true, false)
         }
         1 -> {
            // A value of 0.75 gives 0.75 × 200 − 100 = 50, and 0 gives −100.
            val offset: Float = value * 100.0F * 2 - 100.0F
            this.controller.binding.offsetYValueText.setText(offset.toInt().toString())
            this.controller.onOffsetChanged.invoke(offset, false, false)
         }
         2 -> {
            // Blur is reported as 25 × value truncated to Int, so 0.4 gives 10 while the label
            // shows 40.
            this.controller.onBlurChanged.invoke((25.0F * value).toInt(), false)
            this.controller.binding.blurValueText.setText((value * 100).toInt().toString())
         }
         else -> {
            this.controller.binding.alphaValueText.setText((value * 100).toInt().toString())
            // For any other sliderType, the opacity comes from alphaSlider directly instead of
            // from the passed value.
            val opacity: Float = this.controller.binding.alphaSlider.getValue()
            this.controller.onOpacityChanged.invoke(opacity, false)
         }
      }
   }
}
