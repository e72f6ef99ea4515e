/*
 * Sets up a bottom sheet for outline settings. It sizes the sheet and its peek height, styles its
 * background, and loads the initial width, blur and color from an OutlineInfo into the controls.
 * It then attaches listeners that report edits through the constructor callbacks. The binding and
 * the sheet behavior come from BaseMenuSheet, and the three get-callback overrides hand the slide,
 * state and dismiss callbacks back to it.
 */
package app.editor.menu

import android.content.res.Resources
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.adapter.OutlineColorAdapter
import app.async.DeferredProvider
import app.binding.OutlineBinding
import app.editor.callbacks.EditorViewCallback
import app.editor.callbacks.EditorViewFlagCallback
import app.editor.save.CheckedChangeListener
import app.editor.views.ClickHandler
import app.editor3.IntValueHandler
import app.editor3.ParamChangeHandler
import app.editor3.SizeReporter
import app.editor3.ToggleActionLambda
import app.editor3.ViewResetHandler
import app.parcel.OutlineInfo
import app.ui.ViewBackgroundUtils
import com.google.android.material.R
import kotlin.math.roundToInt

internal class OutlineBottomSheet(
   rootLayout: CoordinatorLayout,
   val bottomPadding: Int,
   outlineInfo: OutlineInfo,
   val onOpacityChanged: ParamChangeHandler,
   val onWidthChanged: ParamChangeHandler,
   val onColorChanged: IntValueHandler,
   val onStyleChanged: SizeReporter,
   val onShadowChanged: ToggleActionLambda,
   val contentPanel: EditorViewCallback,
   val contentState: EditorViewFlagCallback,
   val dismissListener: ViewResetHandler
) : BaseMenuSheet<OutlineBinding>(rootLayout, OutlineBindingInflater.INSTANCE) {
   /**
    * Created on first access; the init block reads it twice and gets the same adapter both times.
    */
   private val colorAdapter = lazy(DeferredProvider(9, rootLayout, this))

   override fun getSlideCallback(): EditorViewCallback
      = this.contentPanel

   override fun getStateChangeCallback(): EditorViewFlagCallback
      = this.contentState

   override fun getDismissCallback(): ViewResetHandler
      = this.dismissListener

   // 280dp plus the bottom inset
   fun peakHeight(): Int {
      // For example, at density 2.0 this gives 280 × 2 = 560 before conversion, and
      // bottomPadding is added to the result.
      val px: Float = 280.0F * Resources.getSystem().getDisplayMetrics().density
      return bottomPadding + px.roundToInt()
   }

   init {
      val layoutParams: ViewGroup.LayoutParams = binding.root.getLayoutParams()
      // Height and peek height both get peakHeight, so the collapsed sheet already shows the full
      // layout.
      layoutParams.height = this.peakHeight()
      binding.root.setLayoutParams(layoutParams)
      val peekHeight: Int = this.peakHeight()
      behavior.setPeekHeight(peekHeight)
      // The bottom inset becomes bottom padding, keeping the controls out of the extra space that
      // peakHeight added.
      binding.root.setPadding(
         binding.root.getPaddingLeft(),
         binding.root.getPaddingTop(),
         binding.root.getPaddingRight(),
         bottomPadding
      )
      val rootView: FrameLayout = binding.root
      // Corner radii are 16dp on the root and 8dp on the switch label, converted with the system
      // display density.
      var radius: Float = 16.0F * Resources.getSystem().getDisplayMetrics().density + 0.5f
      ViewBackgroundUtils.setRoundedBackground(rootView, radius, 0.0F, 0.0F, R.attr.colorSurfaceContainerLow, 0, 189)
      val labelView: AppCompatTextView = binding.switchLabel
      radius = 8.0F * Resources.getSystem().getDisplayMetrics().density + 0.5f
      ViewBackgroundUtils.setRoundedBackground(labelView, radius, 0.0F, 0.0F, R.attr.colorSurfaceContainerHighest, 0, 189)
      // Stored values are scaled into the 0..1 slider range and shown as percentages: an
      // outlineWidth of 20 gives 20 / 50 = 0.4 and the text 40, and a blurRadius of 10 gives 10 /
      // 25 = 0.4 and also 40.
      var sliderValue: Float = outlineInfo.outlineWidth / 50.0F
      binding.widthSlider.setValue(sliderValue)
      binding.widthValueText.setText((sliderValue * 100.0F).toInt().toString())
      sliderValue = outlineInfo.blurRadius / 25.0F
      binding.blurSlider.setValue(sliderValue)
      binding.blurValueText.setText((sliderValue * 100.0F).toInt().toString())
      var adapter: OutlineColorAdapter = this.colorAdapter.value as OutlineColorAdapter
      binding.colorRecycler.setAdapter(adapter)
      adapter = this.colorAdapter.value as OutlineColorAdapter
      adapter.setSelectedColor(outlineInfo.outlineColor)
      // Initial values are set before any listener is attached, so the switch and slider listeners
      // do not fire for this setup.
      binding.enableSwitch.setChecked(true)
      binding.actionButton.setOnClickListener(ClickHandler(this, 7))
      binding.enableSwitch.setOnCheckedChangeListener(CheckedChangeListener(this, 1))
      // When a drag on the width slider ends, OutlineOpacityTouchListener sends widthSlider value
      // × 50 to onOpacityChanged, turning 0.4 back into 20.
      binding.widthSlider.addOnChangeListener(SliderValueListener(this, 0))
      binding.widthSlider.addOnSliderTouchListener(OutlineOpacityTouchListener(this))
      // When a drag on the blur slider ends, OutlineWidthTouchListener sends blurSlider value ×
      // 25, truncated to Int, to onWidthChanged.
      binding.blurSlider.addOnChangeListener(SliderValueListener(this, 1))
      binding.blurSlider.addOnSliderTouchListener(OutlineWidthTouchListener(this))
   }
}
