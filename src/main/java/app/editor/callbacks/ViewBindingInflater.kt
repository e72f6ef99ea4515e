/*
 * Inflates the editor screen's layout and binds its required child views into an
 * ActivityEditorBinding2, exposed as the function value INFLATER. Children are looked up by
 * resource ID in a fixed order, and the first lookup that returns null ends the chain. Before each
 * lookup, id is set to the ID being looked up, so on failure it names the missing view; that ID's
 * resource name goes into the NullPointerException message.
 */
package app.editor.callbacks

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.ActivityEditorBinding2
import com.google.android.material.appbar.MaterialToolbar
import com.brivinor.photoeditor.view.editor.ImageEditorView

/**
 * 编辑页布局的 inflate 函数，缺少必需的子 View 时抛出异常。
 */
object ViewBindingInflater {
    /**
     * INFLATER exposes the private inflate as a (LayoutInflater) -> ActivityEditorBinding2 value.
     */
    val INFLATER: (LayoutInflater) -> ActivityEditorBinding2 = ::inflate

    private fun inflate(inflater: LayoutInflater): ActivityEditorBinding2 {
        // Inflated with a null parent and attachToRoot false, so the view comes back unattached.
        val view = inflater.inflate(2131558430, null, false)
        // Set to the first ID before the first lookup, so a failure there reports that view.
        var id = 2131362010
        // Each as? cast is nullable, but a view of the wrong class under an ID throws
        // ClassCastException rather than reaching the missing-view error.
        val constraintLayout = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362010) as ConstraintLayout?
        if (constraintLayout != null) {
            id = 2131362050
            val firstImage = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362050) as AppCompatImageView?
            if (firstImage != null) {
                id = 2131362102
                val secondImage = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362102) as AppCompatImageView?
                if (secondImage != null) {
                    id = 2131362103
                    val linearLayout = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362103) as LinearLayoutCompat?
                    if (linearLayout != null) {
                        id = 2131362290
                        val editorView = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362290) as ImageEditorView?
                        if (editorView != null) {
                            // The root must be a CoordinatorLayout; this cast runs only once the
                            // five earlier lookups have succeeded.
                            val mainLayout = view as CoordinatorLayout
                            id = 2131362350
                            val frameLayout = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362350) as FrameLayout?
                            if (frameLayout != null) {
                                id = 2131362383
                                val recyclerView = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362383) as RecyclerView?
                                if (recyclerView != null) {
                                    id = 2131362422
                                    val thirdImage = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362422) as AppCompatImageView?
                                    if (thirdImage != null) {
                                        id = 2131362597
                                        val fourthImage = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362597) as AppCompatImageView?
                                        if (fourthImage != null) {
                                            id = 2131362801
                                            val toolbar = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362801) as MaterialToolbar?
                                            if (toolbar != null) {
                                                id = 2131362827
                                                val fifthImage = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362827) as AppCompatImageView?
                                                if (fifthImage != null) {
                                                    // The same root object fills both the first and the
                                                    // seventh binding parameters.
                                                    return ActivityEditorBinding2(
                                                        mainLayout, constraintLayout, firstImage, secondImage,
                                                        linearLayout, editorView, mainLayout, frameLayout,
                                                        recyclerView, thirdImage, fourthImage, toolbar, fifthImage
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, with id still holding that lookup's ID.
        // Example: if the toolbar lookup fails, id was just set to the toolbar's ID, so its
        // resource name appears in the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
