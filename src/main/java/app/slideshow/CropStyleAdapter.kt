/*
 * Binds one crop-style choice per row. Each row's data is cast to SlideshowCropStyle. The row at
 * selectedPosition is shown as active in the shape view and checked in the label. A click on the
 * shape view goes to an ItemClickListener2 built from this adapter, the index, the item and code
 * 12.
 */
package app.slideshow

import app.adapter.ItemClickListener2
import app.binding.CropStyleBinding
import app.editor.LambdaDispatcher
import app.model2.SlideshowCropStyle
import app.ui.binding.BindingAdapter

class CropStyleAdapter(
    @JvmField val listener: (Any?) -> Unit
) : BindingAdapter(CropStyleBindingInflater.INFLATER) {

    /**
     * Index of the highlighted row; it starts at 0, so the first style shows as selected until
     * this changes.
     */
    @JvmField var selectedPosition = 0

    override fun bind(binding: androidx.viewbinding.ViewBinding, data: Any, index: Int) {
        val viewBinding = binding as CropStyleBinding

        val item = data as SlideshowCropStyle

        val selected = index == selectedPosition

        val s = viewBinding.styleView

        s.active = selected

        // shapeMode is set only when it changes, but invalidate still runs on every bind, so a
        // change to active alone also repaints.
        if (s.shapeMode != item.cropStyle) {
            s.shapeMode = item.cropStyle
        }

        s.invalidate()

        viewBinding.label.apply {
            text = item.styleName
            isChecked = index == selectedPosition
        }

        // The picture is the button: it tells its style by name.
        viewBinding.styleView.contentDescription = item.styleName
        viewBinding.styleView.setOnClickListener(
            ItemClickListener2(
                this,
                index,
                item,
                12
            )
        )
    }
}
