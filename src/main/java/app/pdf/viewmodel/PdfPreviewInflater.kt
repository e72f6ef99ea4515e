/*
 * Builds the PDF preview screen's view binding by hand. It inflates activity_pdf_preview and looks
 * up each required child by ID, and the first ID not found aborts through missingId. Nine IDs are
 * checked, but only the root and six children reach the binding. The header icon, empty message
 * and guideline are looked up only to confirm they exist.
 */
package app.pdf.viewmodel

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.Guideline
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.brivinor.photoeditor.R
import app.binding.ActivityPdfPreviewBinding

internal object PdfPreviewInflater : (LayoutInflater) -> ActivityPdfPreviewBinding {
    override fun invoke(inflater: LayoutInflater): ActivityPdfPreviewBinding {
        // With a null parent the root is returned detached, and its own layout_ attributes are not
        // applied as layout params.
        val root = inflater.inflate(R.layout.activity_pdf_preview, null, false)
        val id = R.id.fab_add_pdf
        // findChildViewById searches the root's descendants; because missingId returns Nothing,
        // the Elvis branch ends the method by throwing.
        val fabAddPdf = ViewBindings.findChildViewById<FloatingActionButton>(root, id)
            ?: return missingId(root, id)
        val id1 = R.id.iv_header_icon
        ViewBindings.findChildViewById<AppCompatImageView>(root, id1)
            ?: return missingId(root, id1)
        val id2 = R.id.ll_empty_state
        val llEmptyState = ViewBindings.findChildViewById<LinearLayoutCompat>(root, id2)
            ?: return missingId(root, id2)
        val id3 = R.id.tv_empty_message
        ViewBindings.findChildViewById<AppCompatTextView>(root, id3)
            ?: return missingId(root, id3)
        val id4 = R.id.guideline
        ViewBindings.findChildViewById<Guideline>(root, id4)
            ?: return missingId(root, id4)
        val id5 = R.id.mb_empty_action
        val mbEmptyAction = ViewBindings.findChildViewById<MaterialButton>(root, id5)
            ?: return missingId(root, id5)
        val id6 = R.id.rv_pdf_pages
        val rvPdfPages = ViewBindings.findChildViewById<RecyclerView>(root, id6)
            ?: return missingId(root, id6)
        val id7 = R.id.toolbar
        val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(root, id7)
            ?: return missingId(root, id7)
        val id8 = R.id.toolbar_title_host
        val toolbarTitleHost = ViewBindings.findChildViewById<FrameLayout>(root, id8)
            ?: return missingId(root, id8)

        // The cast requires the layout's root element to be a CoordinatorLayout, and any other
        // root throws ClassCastException.
        return ActivityPdfPreviewBinding(
            root as CoordinatorLayout,
            fabAddPdf,
            llEmptyState,
            mbEmptyAction,
            rvPdfPages,
            toolbar,
            toolbarTitleHost
        )
    }

    /**
     * getResourceName gives the full package:type/entry name, so the exception message identifies
     * the missing view.
     */
    private fun missingId(root: View, id: Int): Nothing {
        val name = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(name))
    }
}
