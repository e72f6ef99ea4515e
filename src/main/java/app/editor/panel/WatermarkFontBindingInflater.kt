/*
 * Inflates the watermark font layout into a FragmentWatermarkFontBinding that holds its
 * FrameLayout root, the font list and the progress layout. If either child is missing from the
 * layout, inflation stops with an exception naming its ID.
 */
package app.editor.panel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.FragmentWatermarkFontBinding
import com.brivinor.photoeditor.R

object WatermarkFontBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentWatermarkFontBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FragmentWatermarkFontBinding {
        val root = inflater.inflate(R.layout.fragment_watermark_font, parent, false)
        // Setting attach with a null parent throws here.
        if (attach) { parent!!.addView(root) }
        val vFontList = ViewBindings.findChildViewById<RecyclerView>(root, R.id.font_list) ?: root.missingView(R.id.font_list)
        val vProgressLayout = ViewBindings.findChildViewById<LinearLayoutCompat>(root, R.id.progress_layout) ?: root.missingView(R.id.progress_layout)
        // The root must be a FrameLayout, or the cast fails.
        return FragmentWatermarkFontBinding(root as FrameLayout, vFontList, vProgressLayout)
    }
}

private fun View.missingView(id: Int): Nothing =
    throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
