/*
 * Lists filter previews, each showing a thumbnail bitmap above the filter's name. A tap on the
 * image goes to PhotoClickListener with this adapter, the row position and code 7. itemSize uses
 * the same five-tiles-and-four-gaps sum as the blur options and is set before any holder is
 * created, because PhotoFilterViewHolder reads it to size each image. selectedPosition and
 * previousPosition are kept here for the click side to read and update.
 */
package app.editor.adapter

import android.content.res.Resources
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import app.adapter.PhotoClickListener
import app.async.MediaUtils
import app.binding.SectionBinding
import app.editor.ActionHandler
import app.editor.LambdaDispatcher
import app.model2.PhotoFilterData
import app.parcel.FilterInfo
import com.google.android.material.imageview.ShapeableImageView
import kotlin.reflect.KClass
import androidx.viewbinding.ViewBindings
import kotlin.math.roundToInt
import android.view.LayoutInflater

class PhotoFilterAdapter(
    val callback: FilterInfo?,
    @JvmField val listener: LambdaDispatcher,
    val scope: ActionHandler)
    : RecyclerView.Adapter<PhotoFilterViewHolder>() {

    val items = ArrayList<PhotoFilterData>()

    @JvmField var selectedPosition: Int = 0

    var previousPosition:Int = 0

    val itemSize: Int

    init {
        val screenWidth = MediaUtils.getScreenWidth()
        // 16dp in pixels
        val spacing = Resources.getSystem().displayMetrics.density * 16
        val type: KClass<*> = Int::class
        // type is always Int::class here, so spacing always goes through roundToInt.
        val spacingPx: Int = when (type) {
            Int::class -> spacing.roundToInt()
            Float::class -> spacing as Int
            else -> throw IllegalStateException("Type not support.")
        }
        // Example: a width of 720 at density 2.0 gives gaps of 32px, and (720 - 128) / 5 = 118.4,
        // which is cut to 118.
        itemSize = (screenWidth - spacingPx * 4) / 5
    }

    override fun getItemCount(): Int = items.size


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoFilterViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131558558, parent, false)
        // Holds the ID of the child being looked up at the moment, so the exception names
        // whichever child was missing.
        var missingId = 2131362204
        val imageView = ViewBindings.findChildViewById(view, 2131362204) as ShapeableImageView?
        if (imageView != null) {
            missingId = 2131362205
            val nameText = ViewBindings.findChildViewById(view, 2131362205) as AppCompatTextView?
            if (nameText != null) {
                val binding = SectionBinding(view as LinearLayoutCompat, imageView, nameText, 0)
                return PhotoFilterViewHolder(this, binding)
            }
        }
        // Reached when either child view is missing. The first one missing is named.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: PhotoFilterViewHolder, position: Int) {
        items[position].also {
            holder.binding.labelText.text = it.filterName
            holder.binding.imageView.apply {
                setImageBitmap(it.bitmap)
                // The listener keeps the position from bind time, so a row must be bound again
                // after items move.
                setOnClickListener(PhotoClickListener(holder.adapter, position, 7))
            }
        }
    }
}
