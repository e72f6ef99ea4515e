/*
 * Builds a LayoutMenuBackgroundBorderBinding for the background border menu. It inflates the
 * layout and looks up each required child view. If any view is absent, it throws a
 * NullPointerException naming that view's resource. The FACTORY lambda takes an inflater, a parent
 * and an attach flag. Callers therefore get either a fully populated binding or an exception,
 * never a partial one.
 */
package app.editor.menu

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.LayoutMenuBackgroundBorderBinding
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.slider.Slider
import com.brivinor.photoeditor.R

/**
 * The root is cast to FrameLayout, so a layout whose top view is another type fails with
 * ClassCastException. The drag-handle container and slider title are looked up only to prove they
 * exist; they are not stored in the binding. Constructor arguments are positional, so their order
 * must match the binding's constructor.
 */
internal class BackgroundBorderBindingFactory private constructor() {
    companion object {
        /**
         * Inflating with attachToParent false still lets the parent supply layout params. The root
         * is then added by hand only when asked, so it is never attached twice.
         */
        val FACTORY: (LayoutInflater, ViewGroup, Boolean) -> LayoutMenuBackgroundBorderBinding = { layoutInflater, parent, attachToParent ->
            val root = layoutInflater.inflate(R.layout.layout_menu_background_border, parent, false)
            if (attachToParent) parent.addView(root)
            val rootView = root as FrameLayout
            val btnCancel = root.findViewById<AppCompatTextView?>(R.id.btnCancel)
                ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.btnCancel)))

            val rvColorList = root.findViewById<RecyclerView?>(R.id.rvColorList)
                ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.rvColorList)))

            val ivSheetHandle = root.findViewById<AppCompatImageView?>(R.id.ivSheetHandle)
                ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.ivSheetHandle)))

            root.findViewById<BottomSheetDragHandleView?>(R.id.ivSheetHandleContainer)
                ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.ivSheetHandleContainer)))

            root.findViewById<AppCompatTextView?>(R.id.tvSliderTitle)
                ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.tvSliderTitle)))

            val sliderValue = root.findViewById<Slider?>(R.id.sliderValue)
                ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.sliderValue)))

            val tvSliderLabel = root.findViewById<AppCompatTextView?>(R.id.tvSliderLabel)
                ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.tvSliderLabel)))

            LayoutMenuBackgroundBorderBinding(
                rootView,
                rootView,
                ivSheetHandle,
                btnCancel,
                tvSliderLabel,
                rvColorList,
                sliderValue
            )
        }
    }
}
