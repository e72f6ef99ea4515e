/*
 * Shows a horizontal row of time groups, each as a thumbnail with a label. onCreateViewHolder
 * wraps a SectionBinding in an ImageItemViewHolder. onBindViewHolder loads the group's first file
 * through Glide and sets margins, label and a ClickHandler. Each bind reads the shared fade
 * factory and thumbnail size through the holder's adapter reference. dpToPx converts the dp sizes
 * used here, in ChipTextAdapter and in ImageItemViewHolder.
 */
package app.editor.ui

import android.content.res.Resources
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.SectionBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.google.android.material.imageview.ShapeableImageView
import app.adapter.ClickHandler
import app.model2.FileEntry
import app.model2.SearchTimeData
import app.ui.layout.SearchActionHandler
import androidx.viewbinding.ViewBindings
import kotlin.math.roundToInt
import android.view.LayoutInflater

/** Converts this dp value to pixels, as a rounded Int or as a Float. */
internal inline fun <reified T : Any> Int.dpToPx(): T {
    // Uses the system display density, and adding 0.5 before truncation rounds to the nearest
    // pixel. At density 3, 16 dp gives 48.5, so Int yields 48 while Float keeps 48.5. Any T other
    // than Int or Float throws.
    val px = Resources.getSystem().displayMetrics.density * this + 0.5f
    val type = T::class
    val value: Any = if (type == Int::class) {
        px.toInt()
    } else {
        if (type != Float::class) {
            throw IllegalStateException("Type not support.")
        }
        px
    }
    return value as T
}

class SearchTimeAdapter(val clickListener: SearchActionHandler) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val spanPx: Int
    /**
     * With cross-fade enabled, the placeholder fades out as the bitmap fades in, instead of the
     * bitmap being drawn over it.
     */
    val fadeFactory: DrawableCrossFadeFactory = DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()

    val items = ArrayList<Any>()

    init {
        // Computed once and used as both dimensions of the Glide override, so thumbnails are
        // requested as squares of this size.
        spanPx = 100.dpToPx<Int>()
    }

    override fun getItemCount() = items.size


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        val holder2 = holder as ImageItemViewHolder
        val u = items!![i] as SearchTimeData

        with(holder2.binding) {
            val adapter = holder2.adapter
            val start = if (i == 0) 16 else 4
            // Uses the same scheme as ChipTextAdapter: 16 dp at the outer edges and 4 dp between
            // items.
            val end = if (i == adapter.items.lastIndex) 16 else 4

            val params = root!!.layoutParams as ViewGroup.MarginLayoutParams
            params?.marginStart = start.dpToPx<Int>()
            params?.marginEnd = end.dpToPx<Int>()
            root?.layoutParams = params

            // first() throws NoSuchElementException when a group has no file entries, so every
            // bound group needs at least one.
            val file = u.fileEntries.first() as FileEntry
            val thumbnailItem = file

            // Placeholder and error use the same drawable, so a failed load looks the same as a
            // pending one.
            val request = Glide.with(imageView).asBitmap().load(thumbnailItem.uri)
                .transition(BitmapTransitionOptions.withCrossFade(adapter.fadeFactory))
                .placeholder(2131231325)
                .error(2131231325)

            request.override(adapter.spanPx, adapter.spanPx).into(imageView)

            labelText.text = u.timeName

            // Only the image is clickable, and the handler receives the whole SearchTimeData.
            imageView.setOnClickListener(
                ClickHandler(
                    4,
                    adapter,
                    u
                )
            )
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        i: Int
    ): RecyclerView.ViewHolder {
        val listItem = LayoutInflater.from(parent.context).inflate(2131558563, parent, false)
        // Each required child is looked up by id, and a missing one throws a NullPointerException
        // naming its resource. The root must be a LinearLayoutCompat.
        val id = ViewBindings.findChildViewById(listItem, 2131362298) as ShapeableImageView?
        if (id == null) {
            val missingId =
                listItem.resources.getResourceName(2131362298)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val label = ViewBindings.findChildViewById(listItem, 2131362797) as AppCompatTextView?
        if (label == null) {
            val missingId =
                listItem.resources.getResourceName(2131362797)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        else {
            val parent = listItem as LinearLayoutCompat
            val binding = SectionBinding(parent, id, label, 1)
            return ImageItemViewHolder(this, binding)
        }
    }
}
