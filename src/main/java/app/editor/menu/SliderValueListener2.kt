/*
 * Routes slider changes to one of several screens, chosen by the integer listener code given at
 * construction. kritik is cast to the type that code expects, so a mismatched pair throws
 * ClassCastException. Codes 0 to 2 update a label and report the value with the flag false. Code 3
 * retimes a GIF preview, code 4 seeks a media player, and every other code sets watermark alpha.
 */
package app.editor.menu

import com.google.android.material.slider.Slider
import app.async.MediaUtils
import app.binding.BitmapLayerState
import app.binding.FragmentWatermarkMaterialBinding
import app.binding.GifDelayBinding
import app.binding.LayoutMenuBackgroundBorderBinding
import app.binding.PreviewBinding
import app.binding.LayoutMenuTextBackgroundBinding as TextBackgroundBinding
import app.binding.LayoutMenuOpacityBinding
import app.editor.WatermarkEditor
import app.editor.panel.WatermarkSettingFragment
import app.gif2.GifSpeedPanel
import com.brivinor.photoeditor.ui.preview.PhotoPreviewActivity
import java.util.Locale

class SliderValueListener2(val kritik: Any, val listener: Int) : Slider.OnChangeListener {


    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        when (listener) {
            0 -> {
                val backgroundMenuSheet = kritik as BackgroundMenuSheet
                val binding = backgroundMenuSheet.binding as LayoutMenuBackgroundBorderBinding
                // Example: a value of 0.35 shows "35" and reports 35f. The matching true-flag
                // report comes from SliderTouchListener on release.
                binding.tvSliderValue.text = String.format(Locale.getDefault(), "%d", (value * 100).toInt())
                backgroundMenuSheet.colorCallback.invoke(value * 100f, false)
            }

            1 -> {
                val opacitySheet = kritik as OpacitySheet
                val binding = opacitySheet.binding
                binding.tvSeekMin.text = String.format(Locale.getDefault(), "%.1f", value)
                opacitySheet.onOpacityChange.invoke(value, false)
            }

            2 -> {
                val backgroundSheet = kritik as TextBackgroundSheet
                val binding = backgroundSheet.binding as TextBackgroundBinding
                binding.tvSliderLabel.text = String.format(Locale.getDefault(), "%.1f", value)
                backgroundSheet.valueCallback.invoke(value, false)
            }

            3 -> {
                val speedPanel = kritik as GifSpeedPanel
                // The slider position maps inversely to the frame delay in seconds
                val delaySeconds = 1.5f - (value - 0.2f)
                val delayText = String.format(Locale.getDefault(), "%.1f", delaySeconds)
                (speedPanel.binding as GifDelayBinding).tvDelayLabel.text =
                    speedPanel.context.getString(2131952006, delayText)
                (speedPanel.binding as GifDelayBinding).gifPreview.setGifDelay((delaySeconds * 1000L).toLong())
            }

            4 -> {
                // Only user drags seek; changes made in code are ignored. The value is a fraction
                // of the duration, so 60000 ms at 0.25 seeks to 15000. With no player the duration
                // reads 0, and the label shows a zero time.
                if (fromUser) {
                    val activity = kritik as PhotoPreviewActivity
                    val currentDuration = (activity.player?.getDuration() ?: 0L).toFloat()
                    activity.player?.seekTo((currentDuration * value).toLong())
                    (activity.binding as PreviewBinding).tvDuration.text = MediaUtils.formatDuration((currentDuration * value).toLong())
                }
            }

            else -> {
                // tvRadiusValue shows the value truncated to an int, while the watermark gets the
                // raw float. binding!! throws if the fragment's binding is null, and the alpha
                // step is skipped when layerBinder is null.
                if (fromUser) {
                    val fragment = kritik as WatermarkSettingFragment
                    val binding = fragment.binding!!

                    (binding as FragmentWatermarkMaterialBinding).tvRadiusValue.text = value.toInt().toString()
                    val originalView = fragment.layerBinder
                    if (originalView != null) {
                        ((originalView as WatermarkEditor)
                            .binding as BitmapLayerState)
                            .layerContainer
                            .setWatermarkAlpha(value)
                    }
                }
            }
        }
    }
}
