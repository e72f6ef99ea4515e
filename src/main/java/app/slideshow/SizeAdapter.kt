/*
 * Binds canvas-size choices. Each CanvasSize row gets a preview scaled from a 66dp box by the
 * size's aspect ratio, plus margins that depend on its place in the list. Its frame gets a stroked
 * ripple background, thicker and in the primary color at selectedPosition. The title goes on a
 * checked label, and a click on the frame carries this adapter, the index, the item and code 14.
 */
package app.slideshow

import android.content.res.Resources
import android.view.ViewGroup.MarginLayoutParams
import app.adapter.ItemClickListener2
import app.binding.SizeBinding
import app.model2.CanvasSize
import app.slideshow.ui.ActionDispatcher
import app.ui.ViewBackgroundUtils
import app.ui.binding.BindingAdapter
import com.google.android.material.R
import kotlin.math.roundToInt

class SizeAdapter(
    @JvmField val listener: ActionDispatcher
) : BindingAdapter(SizeBindingInflater.INFLATER) {

    /**
     * Index of the highlighted row; the first size shows as selected until this changes.
     */
    @JvmField var selectedPosition = 0

    val sizePx: Int = roundedPx<Int>(66f)

    override fun bind(
        binding: androidx.viewbinding.ViewBinding,
        data: Any,
        index: Int
    ) {
        val viewBinding = binding as SizeBinding
        val item = data as CanvasSize
        val size = sizePx
        val w = item.width
        val h = item.height

        var bw: Int
        var bh: Int

        // The longer side takes the full box and the other side scales by integer division. For 16
        // by 9 at 132px, bw = 132 and bh = 132 * 9 / 16 = 74. A square goes to the else branch.
        if (w > h) {
            bw = size
            bh = size * h / w
        } else {
            bh = size
            bw = size * w / h
        }

        viewBinding.frame.let {
            val params = it.layoutParams
            // -1 is MATCH_PARENT: the frame spans its parent's width and takes the scaled height.
            params.width = -1
            params.height = bh
            it.layoutParams = params
        }

        viewBinding.preview.let {
            val params = it.layoutParams
            params.width = bw
            // The preview height stays the full box whatever the ratio; only its width is scaled.
            params.height = size
            it.layoutParams = params
        }

        val root = viewBinding.root
        val s = Resources.getSystem().displayMetrics.density

        (root.layoutParams as MarginLayoutParams).apply {
            marginStart = roundedPx<Int>(if (index == 0) 16f else 8f)
            marginEnd = roundedPx<Int>(if (index == items.size - 1) 16f else 8f)
            // The row is made as wide as the scaled preview and fills its parent's height.
            width = bw
            height = -1
        }.also {
            root.layoutParams = it
        }

        if (selectedPosition == index) {
            ViewBackgroundUtils.setRippleStrokeBackground(
                viewBinding.frame,
                s * 4 + 0.5f,
                R.attr.colorSurface,
                truncatedPx<Int>(1.5f),
                R.attr.colorPrimary,
                255
            )
        } else {
            ViewBackgroundUtils.setRippleStrokeBackground(
                viewBinding.frame,
                s * 4 + 0.5f,
                R.attr.colorSurface,
                truncatedPx<Int>(0.5f),
                R.attr.colorOnSurface,
                120
            )
        }

        viewBinding.label.apply {
            isChecked = (selectedPosition == index)
            text = item.title
        }

        // The shape is the button: it tells its ratio by name.
        viewBinding.frame.contentDescription = item.title
        viewBinding.frame.setOnClickListener(
            ItemClickListener2(
                this,
                index,
                item,
                14
            )
        )
    }

    // Converts dp to pixels as Int (rounded) or Float
    private inline fun <reified T : Number> roundedPx(dp: Float): T {
        val px = Resources.getSystem().displayMetrics.density * dp
        return when (T::class) {
            Int::class -> px.roundToInt() as T
            Float::class -> px as T
            else -> throw IllegalStateException("Type not support.")
        }
    }

    // Converts dp to pixels as Int (truncated) or Float
    private inline fun <reified T : Number> truncatedPx(dp: Float): T {
        // Adding 0.5 before toInt rounds halves up for positive values: 1.5dp at density 3.0 gives
        // 4.5 + 0.5 = 5.0, then 5.
        val px = Resources.getSystem().displayMetrics.density * dp + 0.5f
        return when (T::class) {
            Int::class -> px.toInt() as T
            Float::class -> px as T
            else -> throw IllegalStateException("Type not support.")
        }
    }
}
