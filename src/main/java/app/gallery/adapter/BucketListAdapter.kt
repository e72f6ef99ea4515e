/*
 * Shows media buckets in a RecyclerView, one row per bucket, with a cover image from the bucket's
 * first file, the bucket name and a count text. onCreateViewHolder inflates each row and checks
 * for its required child views. onBindViewHolder fills the row from buckets and sets the click
 * handler. The first row gets an extra 8dp top margin and the last row an extra 8dp bottom margin.
 * The rows read buckets directly, so callers fill that list and notify the adapter themselves.
 */
package app.gallery.adapter

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.adapter.ClickHandler
import app.binding.PhotoPlayerBinding
import app.media.collect.MediaSelectionResultHandler
import app.model2.FileEntry
import app.model2.MediaBucketList
import com.bumptech.glide.Glide
import com.brivinor.photoeditor.view.BorderImageView
import kotlin.reflect.KClass
import kotlin.math.roundToInt
import android.view.LayoutInflater

class BucketListAdapter(
    val bucketListener: MediaSelectionResultHandler,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Public mutable backing list; getItemCount and the last-row check both read it when called,
     * so the list must not change without a matching notify call.
     */
    val buckets = arrayListOf<MediaBucketList>()

    override fun getItemCount(): Int = buckets.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only BucketViewHolder instances come from onCreateViewHolder, so this cast holds for
        // holders made by this adapter.
        holder as BucketViewHolder
        val item = buckets[position]

        holder.binding.apply {
            // Both margins are set on every bind, to 0 when not first or last, because a recycled
            // row may still carry the margin from its earlier position.
            val params = (root as ConstraintLayout).layoutParams as ViewGroup.MarginLayoutParams
            // Convert 8dp to px for the first item's top margin
            params.topMargin = if (position == 0) {
                // Example: at density 2.75, 8dp is 22.0, which rounds to 22 px.
                val margin = Resources.getSystem().displayMetrics.density * 8
                // The type is Int, so the margin is rounded to the nearest whole pixel.
                val type: KClass<*> = Int::class
                val marginPx: Number = if (type == Int::class) {
                    margin.roundToInt()
                } else {
                    if (type != Float::class) {
                        throw IllegalStateException("Type not support.")
                    }
                    margin as Any as Int
                }
                marginPx.toInt()
            } else {
                0
            }
            // The holder's owning adapter supplies the bucket count that decides which row is
            // last.
            val adapter = holder.owner
            // Convert 8dp to px for the last item's bottom margin
            params.bottomMargin = if (position == adapter.buckets.size - 1) {
                val margin = Resources.getSystem().displayMetrics.density * 8
                val type: KClass<*> = Int::class
                val marginPx: Number = if (type == Int::class) {
                    margin.roundToInt()
                } else {
                    if (type != Float::class) {
                        throw IllegalStateException("Type not support.")
                    }
                    margin as Any as Int
                }
                marginPx.toInt()
            } else {
                0
            }

            val coverView = photoImage as BorderImageView
            // Loads the first file's uri as a bitmap, or null when the bucket has no files; the
            // same drawable is used as placeholder and error image.
            val builder = Glide.with(coverView).asBitmap()
            val files = item.mediaList
            val first = files.firstOrNull() as FileEntry?
            builder.load(first?.uri).placeholder(2131231330).error(2131231330).into(coverView)
            (detailView as AppCompatTextView).text = item.bucket

            val rootView: View = root as ConstraintLayout
            // The count text is a format string filled with the number of files in the bucket.
            val desc = rootView.context.getString(2131951787, files.size)
            (imageFrame as AppCompatTextView).text = desc

            rootView.setOnClickListener(ClickHandler(3, adapter, item))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflates against the parent for its layout params without attaching the view;
        // RecyclerView attaches it later.
        val view = LayoutInflater.from(parent.context).inflate(2131558549, parent, false)
        // missingId tracks the view being looked up, so the exception below names the first
        // required child that is absent.
        var missingId = 2131361875
        val firstText = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131361875)
        if (firstText != null) {
            missingId = 2131361879
            val coverImage = ViewBindings.findChildViewById<BorderImageView>(view, 2131361879)
            if (coverImage != null) {
                missingId = 2131361882
                val secondText = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131361882)
                if (secondText != null) {
                    missingId = 2131362264
                    if (ViewBindings.findChildViewById<Guideline>(view, 2131362264) != null) {
                        val layout = view as ConstraintLayout
                        // The guideline is only checked for presence; the binding is built from
                        // the root, the two texts and the cover image.
                        val binding = PhotoPlayerBinding(layout, firstText, coverImage, secondText, 0)
                        return BucketViewHolder(this, binding)
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its resource name for the error message.
        val message = "Missing required view with ID: " + view.resources.getResourceName(missingId)
        throw NullPointerException(message)
    }
}
