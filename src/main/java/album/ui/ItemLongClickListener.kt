package album.ui

import android.view.View
import app.slide.SlideItem
import androidx.recyclerview.widget.RecyclerView

/**
 * Long press on a slideshow thumbnail (kind 2): marks the slide pending again so its overlay
 * shows, and the next tap (ItemClickListener2 kind 13) hands it to the adapter's listener.
 * The press is consumed, so no click follows.
 */
class ItemLongClickListener(
    private val item: Any,
    private val position: Int,
    private val kind: Int,
    private val adapter: Any, // the ImageAdapter
) : View.OnLongClickListener {
    override fun onLongClick(view: View?): Boolean {
        when (kind) {
            2 -> {
                val slide = item as SlideItem
                if (!slide.pending) {
                    slide.pending = true
                    (adapter as RecyclerView.Adapter<*>).notifyItemChanged(position)
                }
            }
        }
        return true
    }
}
