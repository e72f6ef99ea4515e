/*
 * Builds a LayoutMenuTextFontsBinding for the font menu. It inflates the layout without attaching
 * it and adds the root to the parent only when attachToParent is true. For any missing required
 * view, it throws a NullPointerException naming that view's resource.
 */
package app.editor.menu

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.LayoutMenuTextFontsBinding
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.brivinor.photoeditor.R

internal class TextFontsBindingFactory private constructor() {
    companion object {
        /**
         * The handle container is looked up only to check that it exists and is not stored. The
         * root must be a FrameLayout or the cast throws. It fills both of the first two
         * constructor slots, which take their arguments by position.
         */
        val FACTORY: (LayoutInflater, ViewGroup, Boolean) -> LayoutMenuTextFontsBinding = { layoutInflater, parent, attachToParent ->
            val root = layoutInflater.inflate(R.layout.layout_menu_text_fonts, parent, false)
            if (attachToParent) parent.addView(root)
            val bSheetHandle = root.findViewById<AppCompatImageView?>(R.id.ivSheetHandle)
                ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.ivSheetHandle)))

            root.findViewById<BottomSheetDragHandleView?>(R.id.ivSheetHandleContainer)
                ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.ivSheetHandleContainer)))

            val bRecyclerFonts = root.findViewById<RecyclerView?>(R.id.rvFonts)
                ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.rvFonts)))

            val bSheetTitle = root.findViewById<AppCompatTextView?>(R.id.tvSheetTitle)
                ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.tvSheetTitle)))

            val rootLayout = root as FrameLayout
            LayoutMenuTextFontsBinding(rootLayout, rootLayout, bSheetHandle, bSheetTitle, bRecyclerFonts)
        }
    }
}
