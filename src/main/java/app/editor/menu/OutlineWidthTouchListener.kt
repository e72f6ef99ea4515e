package app.editor.menu

import com.google.android.material.slider.Slider

/**
 * Width slider touch listener → passes the slider value, scaled by 25, on when dragging stops.
 */
internal class OutlineWidthTouchListener(val sheet: OutlineBottomSheet) : Slider.OnSliderTouchListener {
   override fun onStartTrackingTouch(slider: Slider) {
   }

   /**
    * Fires once on release and reads blurSlider. The product is truncated, so 0.5 × 25 = 12.5
    * becomes 12.
    */
   override fun onStopTrackingTouch(slider: Slider) {
      val sheet = this.sheet
      val value = (sheet.binding.blurSlider.value * 25.0F).toInt()
      sheet.onWidthChanged.invoke(value, true)
   }
}
