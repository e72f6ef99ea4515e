/*
 * Lists page previews between a spacer row at each end: the first and last positions use a header
 * holder sized by firstPageNum and lastPageNum, and each position between them loads one pageUris
 * entry with Glide and shows its page number. pageHeight is fixed once in init from the screen
 * width.
 */
package app.pdf.preview

import android.content.res.Resources
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.async.MediaUtils
import app.binding.AlbumBinding
import app.binding.FrameBinding as HeaderBinding
import android.view.View
import kotlinx.coroutines.flow.MutableSharedFlow
import app.editor.LambdaDispatcher
import app.ui.binding.ResizableViewHolder
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import kotlin.reflect.KClass
import kotlin.math.roundToInt

class PagePreviewAdapter(val host: LambdaDispatcher) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val pageUris = ArrayList<Uri>()
    var firstPageNum: Int = 0
    var lastPageNum: Int = 0
    val pageHeight: Int
    var ready: Boolean = false
    var currentPosition: Int = -1
    var pageIndex: Int = -1

    /** The page card a drag lifts and lets go. */
    val startDragEvent = MutableSharedFlow<View?>()
    /**
     * Neither flow has replay or a buffer, so emit suspends until every collector takes the view,
     * and a view emitted while nothing collects is lost.
     */
    val stopDragEvent = MutableSharedFlow<View?>()

    /**
     * For a 1080px screen at density 3, marginPx is 48 and pageHeight is (1080 - 96) * 842 / 595 =
     * 1392, because integer division drops the fraction.
     */
    init {
        val screenWidth = MediaUtils.getScreenWidth()
        // 16dp converted to pixels
        val marginPx = Resources.getSystem().displayMetrics.density * 16
        val numberType: KClass<*> = Int::class
        // numberType is always Int::class, so margin is marginPx rounded to whole pixels.
        val margin: Number = when (numberType) {
            Int::class -> marginPx.roundToInt()
            Float::class -> (marginPx as Any) as Int
            else -> throw IllegalStateException("Type not support.")
        }
        // page height at the A4 aspect ratio (595 x 842)
        pageHeight = (screenWidth - margin.toInt() * 2) * 842 / 595
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> 0 /* VIEW_TYPE_EMPTY */
            // With no pages itemCount is 2, so position 1 is already the last row and gets type 3.
            itemCount - 1 -> 3 /* VIEW_TYPE_LAST */
            else -> 2 /* VIEW_TYPE_IMAGE */
        }
    }

    override fun getItemCount(): Int {
        // One extra row for each spacer, so three pages give five rows.
        return pageUris.size + 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 0 || viewType == 3) {
            return ResizableViewHolder(HeaderBinding.inflate(LayoutInflater.from(parent.context), parent))
        }
        val view = LayoutInflater.from(parent.context).inflate(2131558555, parent, false)
        // missingId follows each lookup, so the exception names the child view that was absent.
        var missingId = 2131362298
        val albumView = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362298) as AppCompatImageView?
        if (albumView != null) {
            missingId = 2131362526
            val title = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362526) as AppCompatTextView?
            if (title != null) {
                return ImagePageHolder(this, AlbumBinding(view as MaterialCardView, albumView, title, 2))
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ResizableViewHolder) {
            if (position == 0) holder.setHeight(firstPageNum) else holder.setHeight(lastPageNum)
        } else if (holder is ImagePageHolder) {
            holder.binding.run {
                // Skip the leading spacer: position 1 shows pageUris[0], and with three pages it
                // is titled 1/3.
                val uri = pageUris.get(position - 1)
                Glide.with(albumView as AppCompatImageView).load(uri).into(albumView as AppCompatImageView)
                title.text = "$position/${holder.adapter.pageUris.size}"
            }
        }
    }
}
