/*
 * Shows a crop-ratio tool over an animated GIF preview. The constructor loads the frames, delay
 * and incoming crop mode into the binding's gif view, fills the ratio list and preselects the
 * entry that matches that crop mode. Lifecycle callbacks stop and restart playback, and release
 * stops it before the base class tears down. On confirm, the crop mode the gif view holds at that
 * moment goes to the callback and the panel hides; cancel only hides.
 */
package app.gif2

import android.graphics.Bitmap
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.CropToolBinding
import app.editor.save.CallbackDispatcher
import app.gif2.GifAdapterFactory as ServiceFactory
import app.editor.views.BaseCustomLayout
import app.gif.GifActivityProvider
import app.model2.RatioItem
import com.brivinor.photoeditor.R
import photoeditor.ui.gif.GifRatioAdapter

class GifCropPanel(
    activity: AppCompatActivity,
    duration: Long,
    cropMode: Int,
    rootView: ConstraintLayout,
    private val bitmaps: List<Bitmap?>,
    private val onCropSelected: CallbackDispatcher,
    gifActivityProvider: GifActivityProvider
) : BaseCustomLayout<CropToolBinding>(
    activity.lifecycle,
    GifRatioInflater,
    rootView,
    { gifActivityProvider() }
), View.OnClickListener {
    // Built on first access of value, which happens in init. The cast throws ClassCastException if
    // the factory returns anything other than a GifRatioAdapter.
    private val adapter = lazy { ServiceFactory(this, 12).invoke() as GifRatioAdapter }

    init {
        binding.gifView.apply {
            setCropMode(cropMode, isForReCrop = false)
            setGifDelay(duration)
            setGifBitmaps(bitmaps)
        }
        val ratioItems = ArrayList<RatioItem>()
        ratioItems.add(RatioItem(12, activity.getString(2131951895), 2131231057))
        ratioItems.add(RatioItem(13, activity.getString(2131952152), 2131231116))
        ratioItems.add(RatioItem(14, activity.getString(2131952154), 2131231118))
        ratioItems.add(RatioItem(15, activity.getString(2131952153), 2131231117))
        ratioItems.add(RatioItem(16, activity.getString(2131952151), 2131231115))
        ratioItems.add(RatioItem(17, activity.getString(2131952155), 2131231119))
        adapter.value.setItems(ratioItems)

        val ratioAdapter = adapter.value
        // Captured before the selection changes so that the old row and the new row can both be
        // redrawn.
        val previousIndex = ratioAdapter.selectedPosition
        // Returns -1 when no item maps to cropMode. Example: cropMode 5 matches id 15, the fourth
        // item set above, so checkIndex is 3. Each item must be a RatioItem or the cast throws.
        val checkIndex = ratioAdapter.items.indexOfFirst { item ->
            // Crop mode that each ratio item type stands for
            val itemCropMode = when ((item as RatioItem).id) {
                13 -> 2
                14 -> 6
                15 -> 5
                16 -> 8
                17 -> 7
                else -> 1
            }
            itemCropMode == cropMode
        }
        Log.w("GifRatioAdapter", "updateCheckIndex: $checkIndex, cropMode: $cropMode")
        // If nothing matches, the adapter's existing selection is left as it was.
        if (checkIndex != -1) {
            ratioAdapter.selectedPosition = checkIndex
            ratioAdapter.notifyItemChanged(previousIndex)
            ratioAdapter.notifyItemChanged(ratioAdapter.selectedPosition)
        }

        // The adapter is attached only after its items and selection are in place.
        binding.ratioRecyclerView.setAdapter(adapter.value)
        fadeIn()
        binding.btnConfirmCrop.setOnClickListener(this)
        binding.btnCancelCrop.setOnClickListener(this)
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
            R.id.viewCancel -> {
                hide()
            }

            // The mode is read from the view at click time, not taken from the constructor
            // argument.
            R.id.viewConfirm -> {
                val cropMode = binding.gifView.getCropMode()
                onCropSelected.invoke(cropMode)
                hide()
            }
        }
    }
}
