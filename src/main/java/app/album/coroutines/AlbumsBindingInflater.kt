/*
 * Inflates the albums fragment layout into a FragmentAlbumsBinding and fails at once if a required
 * child view is absent. The view is always inflated without attaching, and it is added to the
 * parent by hand only when the third argument is true. The five child lookups are nested in a
 * fixed order, so the first one that returns null ends the chain. The error then names that view's
 * resource.
 */
package app.album.coroutines

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.binding.FragmentAlbumsBinding
import androidx.viewbinding.ViewBindings
import com.brivinor.photoeditor.R

object AlbumsBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentAlbumsBinding {

    override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): FragmentAlbumsBinding {
        val view = p1.inflate(R.layout.fragment_albums, p2, false)
        if (p3) {
            // When attaching is requested, a null parent makes this throw.
            p2!!.addView(view)
        }
        // Holds the id of the required child view checked last, reported when it is missing
        var missingId = 2131361883
        // Each lookup runs only if the one before it found its view.
        val recyclerView = ViewBindings.findChildViewById(view, 2131361883) as RecyclerView?
        if (recyclerView != null) {
            missingId = 2131362121
            val imageView = ViewBindings.findChildViewById(view, 2131362121) as AppCompatImageView?
            if (imageView != null) {
                missingId = 2131362122
                val textView = ViewBindings.findChildViewById(view, 2131362122) as AppCompatTextView?
                if (textView != null) {
                    // The layout root must be a ConstraintLayout or this cast throws. The root
                    // fills two fields of the binding.
                    val root = view as ConstraintLayout
                    missingId = 2131362264
                    val guideline = ViewBindings.findChildViewById(view, 2131362264) as Guideline?
                    if (guideline != null) {
                        missingId = 2131362742
                        val refreshLayout =
                            ViewBindings.findChildViewById(view, 2131362742) as SwipeRefreshLayout?
                        if (refreshLayout != null) {
                            // Reached only when all five lookups have succeeded.
                            return FragmentAlbumsBinding(
                                root,
                                recyclerView,
                                imageView,
                                textView,
                                root,
                                guideline,
                                refreshLayout
                            )
                        }
                    }
                }
            }
        }
        // The numeric id is turned into its resource name so that the NullPointerException
        // identifies the missing view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

}
