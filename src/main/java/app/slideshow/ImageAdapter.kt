/*
 * Binds slideshow image thumbnails. Each SlideItem row gets margins that depend on its place in
 * the list and a Glide load of its uri, decoded at a fixed square size with a cross-fade and a
 * placeholder and error drawable. An overlay shows while item.pending is true. Click and
 * long-click listeners carry the item, the position, the fixed codes 13 and 2, and this adapter.
 */
package app.slideshow

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.brivinor.photoeditor.R
import app.adapter.ItemClickListener2
import app.async.ToolItemFactory
import app.binding.ImageBinding
import app.slideshow.support.SlideshowCallback
import app.ui.binding.BindingAdapter
import app.slide.SlideItem
import album.ui.ItemLongClickListener
import kotlin.math.roundToInt

class ImageAdapter(
    @JvmField val listener: SlideshowCallback
) : BindingAdapter(ImageBindingInflater.INFLATER) {

    /**
     * Fixed square decode size of 60dp; e.g. density 2.0 gives 2.0 * 60 = 120.
     */
    val sizePx: Int = roundedPx<Int>(60f)

    override fun bind(
        binding: androidx.viewbinding.ViewBinding,
        data: Any,
        position: Int
    ) {
        val viewBinding = binding as ImageBinding
        val item = data as SlideItem
        val root = viewBinding.card

        // Index of the final row; with one item, position 0 is both first and last, so it gets an
        // 8dp start and a 16dp end margin.
        val last = items.size - 1

        (root.layoutParams as MarginLayoutParams).also {
            it.marginStart = roundedPx<Int>(if (position == 0) 8f else 4f)
            it.marginEnd = roundedPx<Int>(if (position == last) 16f else 4f)
        }.also {
            // Assigning layoutParams back is what makes the view lay out again with the edited
            // margins; changing the object alone does not trigger that.
            root.layoutParams = it
        }

        Glide.with(root.context)
            .asBitmap().load(item.uri)
            .transition(
                BitmapTransitionOptions.withCrossFade(ToolItemFactory.crossFadeFactory)
            )
            .placeholder(R.drawable.pic_ima)
            .error(R.drawable.pic_ima)
            .override(sizePx, sizePx)
            .into(viewBinding.image)

        viewBinding.overlay.visibility = if (item.pending) View.VISIBLE else View.GONE

        root.setOnClickListener(
            ItemClickListener2(
                item,
                position,
                13,
                this
            )
        )

        root.setOnLongClickListener(
            ItemLongClickListener(
                item,
                position,
                2,
                this
            )
        )
    }

    // Converts dp to pixels as Int (rounded) or Float
    private inline fun <reified T : Number> roundedPx(dp: Float): T {
        // Uses the system display density rather than the view's context, so 4dp at density 3.0
        // gives 12px.
        val px = Resources.getSystem().displayMetrics.density * dp
        return when (T::class) {
            Int::class -> px.roundToInt() as T
            Float::class -> px as T
            else -> throw IllegalStateException("Type not support.")
        }
    }
}
