/*
 * Builds the photo screen's view binding by inflating the fragment_photos layout, optionally
 * attaching it to a parent, and then looking up each required child view by ID. A missing child
 * stops the build with a NullPointerException that names the resource. The layout root must be a
 * ConstraintLayout. The resulting FragmentPhotosBinding reaches PhotosFragment through its base
 * class, via the shared INFLATOR instance.
 */
package app.gallery.delete

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import com.brivinor.photoeditor.R
import app.binding.FragmentPhotosBinding
import com.brivinor.photoeditor.view.VerticalScrollbar

class PhotosBindingInflater : (LayoutInflater, ViewGroup?,
                                                                           Boolean)
-> FragmentPhotosBinding {

    override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): FragmentPhotosBinding {
        // Inflating with attachToRoot false and then adding the view by hand makes the returned
        // view the layout root itself. When p3 is true, p2 must not be null, or the !! below
        // throws.
        val root = p1.inflate(R.layout.fragment_photos, p2, false)
        if (p3) {
            p2!!.addView(root)
        }

        // Each lookup searches below the root and fails fast. For example, a layout without
        // overlayPlayButton throws before any binding exists, and the message carries the resource
        // name rather than the raw ID.
        val slideshowOverlayPlayButton = ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.overlayPlayButton)
                ?: throw NullPointerException("Missing required view with ID: ${
                    root.resources.getResourceName(
                        R.id.overlayPlayButton)}")
        val slideshowOverlayText = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.overlayText)
                ?: throw NullPointerException("Missing required view with ID: ${
                    root.resources.getResourceName(
                        R.id.overlayText)}")
        // Throws ClassCastException if the layout's root is any other view type.
        val control = root as ConstraintLayout
val slideshowOverlayTrailingGuideline = ViewBindings.findChildViewById<Guideline>(root, R.id.overlayTrailingGuideline)
                ?: throw NullPointerException("Missing required view with ID: ${
                    root.resources.getResourceName(
                        R.id.overlayTrailingGuideline)}")
        val slideshowRecyclerView = ViewBindings.findChildViewById<RecyclerView>(root, R.id.photosList)
                ?: throw NullPointerException("Missing required view with ID: ${
                    root.resources.getResourceName(
                        R.id.photosList)}")
        val swipeRefresh = ViewBindings.findChildViewById<SwipeRefreshLayout>(root, R.id.swipeRefresh)
                ?: throw NullPointerException("Missing required view with ID: ${
                    root.resources.getResourceName(
                        R.id.swipeRefresh)}")
        val photosListScrollerThumb = ViewBindings.findChildViewById<VerticalScrollbar>(root, R.id.photosListScrollerThumb)
                ?: throw NullPointerException("Missing required view with ID: ${
                    root.resources.getResourceName(
                        R.id.photosListScrollerThumb)}")
        // The root layout fills both the first and the fourth constructor slots.
        return FragmentPhotosBinding(control, slideshowOverlayPlayButton, slideshowOverlayText,
                control, slideshowRecyclerView, swipeRefresh, photosListScrollerThumb)
    }

    companion object {

        /**
         * The class holds no state, so this single instance can be reused for each inflation.
         */
        val INFLATOR =
            PhotosBindingInflater()
    }
}
