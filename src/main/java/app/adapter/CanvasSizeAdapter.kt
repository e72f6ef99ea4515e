/*
 * Binds CanvasSize items as cards of fixed width whose height follows the item's aspect ratio,
 * clamped to the range minHeight..maxHeight. The row at selectedPosition gets a thicker primary
 * stroke, and setSelectedItem moves that mark. Once a row is laid out, onViewBound reports the
 * title height plus a 6dp gap through onSizeChange.
 */
package app.adapter

import android.content.res.ColorStateList
import android.content.res.Resources
import android.view.ViewGroup
import app.async.ColorHelper
import app.binding.CanvasSizeBinding
import app.editor.LambdaDispatcher
import app.editor.save.ActionLambda
import app.editor.save.CallbackDispatcher
import app.editor.views.OneShotLayoutListener
import app.model2.CanvasSize
import app.ui.ViewBackgroundUtils
import app.ui.binding.BindingAdapter
import kotlin.math.roundToInt

class CanvasSizeAdapter(
    @JvmField val onItemClick: ActionLambda,
    val onSizeChange: CallbackDispatcher,
    @JvmField val sizeProvider: LambdaDispatcher
) : BindingAdapter(
    CanvasSizeBindingInflater
) {
    /**
     * dp to px, rounded; at density 2.0, 96dp gives 192.
     */
    var maxHeight = (160 * Resources.getSystem().displayMetrics.density).roundToInt()
    val itemWidth = (96 * Resources.getSystem().displayMetrics.density).roundToInt()
    /**
     * At density 2.0, 42dp gives 84 px.
     */
    val minHeight = (42 * Resources.getSystem().displayMetrics.density).roundToInt()

    /**
     * Starts at 0, so the first row shows as selected until setSelectedItem matches another.
     */
    @JvmField var selectedPosition = 0
    var selectable = false

    override fun bind(binding: androidx.viewbinding.ViewBinding, data: Any, position: Int) {
        val binding = binding as CanvasSizeBinding; val data = data as CanvasSize
        // 计算宽度或高度
        var widthSize: Int
        var heightSize: Int
        val size = data
        (if (size.height == 0) 1.0f else
            size.width / size.height.toFloat()).let { ratio ->
                widthSize = itemWidth
                // Height is itemWidth divided by width/height. At density 2.0, 1080x1920 gives
                // 192/0.5625 = 341, clamped to 320, and 1920x1080 gives 108. Zero height counts as
                // square. Zero width makes the division Infinity and toInt gives Int.MAX_VALUE,
                // which the max clamp cuts back.
                heightSize = (itemWidth / ratio).toInt()
            }
        // The max clamp runs first, so the min wins if minHeight ever exceeds maxHeight.
        if (heightSize > maxHeight) heightSize = maxHeight
        if (heightSize < minHeight) heightSize = minHeight
        binding.container.also {
            val lp = it.layoutParams
            lp.width = widthSize
            lp.height = heightSize
            it.layoutParams = lp
        }
        binding.root.also {
            val lp = it.layoutParams as ViewGroup.MarginLayoutParams
            //边距
            if (position == 0) {
                lp.marginStart =
                    (16 * Resources.getSystem().displayMetrics.density).roundToInt()
            } else {
                lp.marginStart =
                    (4 * Resources.getSystem().displayMetrics.density).roundToInt()
            }
            if (position == items.size - 1) {
                lp.marginEnd =
                    (16 * Resources.getSystem().displayMetrics.density).roundToInt()
            } else {
                lp.marginEnd =
                    (4 * Resources.getSystem().displayMetrics.density).roundToInt()
            }
            // The root matches the container's width and fills the parent's height.
            lp.width = widthSize
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT
            it.layoutParams = lp
        }
        // Selected rows get a 1.5dp colorPrimary stroke on an opaque surface, which is 3 px at
        // density 2.0 after truncating 3.5. Other rows get a 0.5dp (1 px) colorOnSurface stroke
        // over a surface at alpha 120.
        if (selectedPosition == position) {
            ViewBackgroundUtils.setRippleStrokeBackground(
                binding.container,
                backgroundRadius = (8 * Resources.getSystem().displayMetrics.density + 0.5f),
                backgroundColorAttribute = com.google.android.material.R.attr.colorSurface,
                strokeWidth = (1.5f * Resources.getSystem().displayMetrics.density + 0.5f).toInt(),
                strokeColorAttribute = com.google.android.material.R.attr.colorPrimary,
                backgroundAlpha = 255
            )
        } else {
            ViewBackgroundUtils.setRippleStrokeBackground(
                binding.container,
                backgroundRadius = (8 * Resources.getSystem().displayMetrics.density + 0.5f),
                backgroundColorAttribute = com.google.android.material.R.attr.colorSurface,
                strokeWidth = (0.5f * Resources.getSystem().displayMetrics.density + 0.5f).toInt(),
                strokeColorAttribute = com.google.android.material.R.attr.colorOnSurface,
                backgroundAlpha = 120
            )
        }
        binding.title.text = size.title
        binding.icon.also {
            it.setImageResource(size.iconRes)
            // A null tint list clears any tint a recycled row kept from a tinted item.
            it.imageTintList = if (size.isTint) {
                ColorStateList.valueOf(
                    ColorHelper.getColorWithAlpha(
                        it.context,
                        com.google.android.material.R.attr.colorOnSurface, 180
                    )
                )
            } else null
        }
        binding.container.setOnClickListener(ItemClickListener2(position, this, size, 0))
    }

    override fun onViewBound(binding: androidx.viewbinding.ViewBinding) {
        val binding = binding as CanvasSizeBinding
        binding.root.also {
            // Before the first layout, or while one is pending, the title height is not final, so
            // a OneShotLayoutListener is added instead of measuring now.
            if (!it.isLaidOut || it.isLayoutRequested) {
                it.addOnLayoutChangeListener(OneShotLayoutListener(7, this, binding))
            } else {
                val titleBaseLine = binding.title.height
                val marginTop = 6 * Resources.getSystem().displayMetrics.density
                // At density 2.0, a 40 px title gives 12 + 40 = 52.
                val titleExtraHeight = marginTop.roundToInt() + titleBaseLine
                onSizeChange.invoke(titleExtraHeight)
            }
        }
    }

    fun setSelectedItem(item: CanvasSize?) {
        // 找到目标数据的索引
        val index = (items as List<CanvasSize>).indexOfFirst {
            if (item == null) {
                return@indexOfFirst false
            }
            // Only items of type 0 can match, and the first item equal in width, height and title
            // wins; a null item matches nothing.
            it.width == item.width
                    && it.height == item.height
                    && it.title == item.title
                    && it.type == 0
        }
        if (index != -1) {
            val oldSelectedPosition = selectedPosition
            selectedPosition = index
            notifyItemChanged(index)
            // The old row is redrawn too so it drops its stroke; reselecting the same item
            // notifies that row twice.
            if (oldSelectedPosition != -1)
                notifyItemChanged(oldSelectedPosition)
        }
    }
}
