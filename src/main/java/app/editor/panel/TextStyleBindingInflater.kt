/*
 * Inflates the text style layout and wraps its views in a FragmentTextStyleBinding, in the way
 * generated view binding does. Every required child is looked up by ID, and a missing one stops
 * inflation with an exception naming that resource.
 */
package app.editor.panel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.FragmentTextStyleBinding
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.view.EditMenuView

object TextStyleBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentTextStyleBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FragmentTextStyleBinding {
        // Inflating with attach false and adding the view by hand keeps the inflated root as the
        // result, rather than the parent.
        val root = inflater.inflate(R.layout.fragment_text_style, parent, false)
        // The parent must be non-null when attach is true, or this throws.
        if (attach) { parent!!.addView(root) }
        val vEditMenuBold = ViewBindings.findChildViewById<EditMenuView>(root, R.id.bold_menu) ?: root.missingView(R.id.bold_menu)
        // 必须存在，但不保存在 binding 中
        ViewBindings.findChildViewById<LinearLayoutCompat>(root, R.id.ll_text_style) ?: root.missingView(R.id.ll_text_style)
        val vEditMenuItalic = ViewBindings.findChildViewById<EditMenuView>(root, R.id.italic_menu) ?: root.missingView(R.id.italic_menu)
        val vStyleList = ViewBindings.findChildViewById<RecyclerView>(root, R.id.recycler_view) ?: root.missingView(R.id.recycler_view)
        val vEditMenuStrikethrough = ViewBindings.findChildViewById<EditMenuView>(root, R.id.strikethrough_menu) ?: root.missingView(R.id.strikethrough_menu)
        val vEditMenuUnderline = ViewBindings.findChildViewById<EditMenuView>(root, R.id.underline_menu) ?: root.missingView(R.id.underline_menu)
        // The cast assumes the layout's root is a ConstraintLayout.
        return FragmentTextStyleBinding(root as ConstraintLayout, vEditMenuBold, vEditMenuItalic, vStyleList, vEditMenuStrikethrough, vEditMenuUnderline)
    }
}

/**
 * This helper is private to this file, so each inflater file declares its own copy.
 */
private fun View.missingView(id: Int): Nothing =
    throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
