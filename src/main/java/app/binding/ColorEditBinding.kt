package app.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.editor.save.TextColorBindingInflater
import com.brivinor.photoeditor.view.picker.ColorPickerView
import com.google.android.material.button.MaterialButton

/**
 * Holds the views of layout bottom_sheet_text_color. Written in Kotlin because
 * TextColorBindingInflater passes its arguments by name. The views are looked up there.
 */
class ColorEditBinding(
    @JvmField val rootView: ConstraintLayout,
    @JvmField val colorPicker: ColorPickerView,
    @JvmField val colorRecyclerView: RecyclerView,
    @JvmField val hexColorButton: MaterialButton,
    @JvmField val copyColorButton: AppCompatImageView,
    @JvmField val contentText: AppCompatTextView,
) : ViewBinding {

    // The same views, under the names ColorPickerSheet reads.
    @JvmField val colorList: RecyclerView = colorRecyclerView
    @JvmField val addButton: AppCompatImageView = copyColorButton
    @JvmField val label: MaterialButton = hexColorButton
    @JvmField val hexText: AppCompatTextView = contentText

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ColorEditBinding =
            TextColorBindingInflater.invoke(inflater, parent, attachToParent)
    }
}
