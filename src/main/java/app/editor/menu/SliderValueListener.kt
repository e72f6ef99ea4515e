/*
 * Mirrors an outline sheet's slider into a text label and a scaled callback. Index 0 takes the
 * blur-text path; any other index takes the width path.
 */
package app.editor.menu

import com.google.android.material.slider.Slider

internal class SliderValueListener(val owner: OutlineBottomSheet, val index: Int) :
    Slider.OnChangeListener {
    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        when (index) {
            0 -> {
                val binding = owner.binding
                // The label shows the slider value as a percent: 0.4 shows "40" and sends 20.0 to
                // onOpacityChanged.
                binding.blurValueText.text = (100 * value).toInt().toString()
                val scaledValue = value * 50
                owner.onOpacityChanged.invoke(scaledValue, false)
            }
            else -> {
                val binding = owner.binding
                binding.widthValueText.text = (100 * value).toInt().toString()
                // toInt() truncates: 0.37 gives 9.25, which is sent as 9, with false as the second
                // argument.
                val width = (value * 25).toInt()
                owner.onWidthChanged.invoke(width, false)
            }
        }
    }

}
