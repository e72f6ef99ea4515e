/*
 * Shows a GIF speed tool. It previews the frames with the given delay and crop mode, sets a slider
 * and a label from that delay, and attaches a change listener to the slider. Playback follows the
 * pause and resume callbacks. Confirm sends the gif view's current delay to the callback and hides
 * the panel; cancel only hides.
 */
package app.gif2

import android.graphics.Bitmap
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.GifDelayBinding
import app.editor.menu.SliderValueListener2
import app.editor.save.CallbackDispatcher
import app.editor.views.BaseCustomLayout
import app.gif.GifActivityProvider
import com.brivinor.photoeditor.R

class GifSpeedPanel(
    private val activity: AppCompatActivity,
    gifDelay: Long,
    cropMode: Int,
    rootView: ConstraintLayout,
    private val bitmaps: List<Bitmap?>,
    private val onSpeedChanged: CallbackDispatcher,
    gifActivityProvider: GifActivityProvider,
) : BaseCustomLayout<GifDelayBinding>(
    activity.lifecycle,
    GifSpeedBindingInflater,
    rootView,
    { gifActivityProvider() }
), View.OnClickListener {
    val context: android.content.Context get() = activity

    init {
        binding.gifView.apply {
            setCropMode(cropMode, isForReCrop = false)
            setGifDelay(gifDelay)
            setGifBitmaps(bitmaps)
        }
        fadeIn()
        binding.btnConfirmCrop.setOnClickListener(this)
        binding.btnCancelCrop.setOnClickListener(this)

        // The delay is converted to seconds and inverted as 1.7 minus seconds, so a longer delay
        // gives a lower slider value. Example: 500 ms becomes 0.5 s, which gives 1.2.
        val slideValue = (gifDelay / 1000.0F).let { 1.5f - (it - 0.2f) }
        binding.siderDelay.setValue(slideValue)
        // The label shows the delay in seconds, so 500 ms shows as "0.5".
        val currentValue = gifDelay / 1000F
        binding.tvDisplayCurrentDuration.text = activity.getString(R.string.current_value, currentValue.toString())

        binding.siderDelay.addOnChangeListener(SliderValueListener2(this, 3))
    }


    // Playback is stopped before the base release runs.
    override fun release() {
        binding.gifView.stop()
        super.release()
    }

    override fun onPaused() {
        binding.gifView.stop()
    }

    override fun onResumed() {
        binding.gifView.play()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_cancel_crop -> {
                hide()
            }

            // The delay is read from the view at click time, not taken from the constructor value.
            R.id.btn_confirm_crop -> {
                val gifDelay = binding.gifView.gifDelay
                onSpeedChanged.invoke(gifDelay)
                hide()
            }
        }
    }

}
