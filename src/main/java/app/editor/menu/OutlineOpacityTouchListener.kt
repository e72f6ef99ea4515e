package app.editor.menu

import com.google.android.material.slider.Slider

/**
 * Opacity slider touch listener → passes the slider value, scaled by 50, on when dragging stops.
 */
internal class OutlineOpacityTouchListener(val sheet: OutlineBottomSheet) : Slider.OnSliderTouchListener {
   override fun onStartTrackingTouch(slider: Slider) {
   }

   /**
    * Fires once per drag, on release, and reads widthSlider rather than the slider argument. For
    * example, 0.4 × 50 = 20.0 is sent with true.
    */
   override fun onStopTrackingTouch(slider: Slider) {
      val sheet = this.sheet
      val value = sheet.binding.widthSlider.value * 50.0F
      sheet.onOpacityChanged.invoke(value, true)
   }
}
