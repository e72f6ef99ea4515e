/*
 * Binds each bitmap to an image item and draws a border only on the item at selectedPosition. Each
 * item gets a PhotoClickListener built from its position, kind 1 and this adapter.
 */
package photoeditor.ui.gif

import android.content.res.Resources
import android.graphics.Bitmap
import android.view.ViewGroup.MarginLayoutParams
import androidx.core.view.updateLayoutParams
import app.adapter.PhotoClickListener
import app.editor.save.CallbackDispatcher
import app.ui.binding.BindingAdapter
import androidx.viewbinding.ViewBinding
import com.brivinor.photoeditor.databinding.ItemGifPhotoBinding
import kotlin.math.roundToInt

class GifPhotoAdapter(@JvmField val listener: CallbackDispatcher) :
    BindingAdapter(GifPhotoInflater.INFLATER) {

    /**
     * Index of the item drawn with a border; setting it does not redraw anything, so items must be
     * rebound before the new selection shows.
     */
    @JvmField var selectedPosition = 0

    override fun bind(binding: ViewBinding, data: Any, position: Int) {
        binding as ItemGifPhotoBinding; data as Bitmap
        binding.root.updateLayoutParams<MarginLayoutParams> {
            val density = Resources.getSystem().displayMetrics.density
            // The first item gets a 16dp start margin and the last a 16dp end margin, with 2dp on
            // every other side, so a single-item list gets 16dp on both sides.
            val start = if (position == 0) 16 else 2
            // dp to px, e.g. density 2 and 16dp gives 32px.
            marginStart = (density * start).roundToInt()

            val end = if (position == items.size - 1) 16 else 2
            marginEnd = (density * end).roundToInt()
        }
        binding.rightImage.apply {
            setImageBitmap(data)
            setShowBorder(selectedPosition == position)
            setOnClickListener(
                PhotoClickListener(
                    position,
                    1,
                    this@GifPhotoAdapter
                )
            )
        }
    }
}
