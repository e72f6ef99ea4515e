/*
 * Inflates the slideshow layout without a parent and builds a SlideshowBinding from its root and
 * eight required child views. The lookups run in a fixed order and stop at the first missing view.
 * The variable parent always holds the ID being searched, so the failure path can report that view
 * by its resource name.
 */
package app.slideshow.support

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.SlideshowBinding
import com.google.android.material.appbar.MaterialToolbar
import com.brivinor.opengllib.slideshow.SlideshowTextureView
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.view.AddAlbumView

object SlideshowBindingInflater : Function1<LayoutInflater, SlideshowBinding> {
    override fun invoke(inflater: LayoutInflater): SlideshowBinding {
        // With a null parent, the root's XML layout params are not applied here; they take effect
        // only when the caller attaches the view.
        val inflate = inflater.inflate(R.layout.activity_slideshow, null, false)
        var parent = R.id.add_album
        val addAlbum = ViewBindings.findChildViewById<AddAlbumView>(inflate, parent)
        if (addAlbum != null) {
            parent = R.id.bottom_overlay
            val bottomOverlay = ViewBindings.findChildViewById<View>(inflate, parent)
            if (bottomOverlay != null) {
                parent = R.id.controls_layout
                val controlsLayout = ViewBindings.findChildViewById<LinearLayoutCompat>(inflate, parent)
                if (controlsLayout != null) {
                    parent = R.id.thumbnail_list
                    val thumbnailList = ViewBindings.findChildViewById<RecyclerView>(inflate, parent)
                    if (thumbnailList != null) {
                        // The root must be a CoordinatorLayout or this cast throws
                        // ClassCastException. It fills both the root and a second
                        // CoordinatorLayout field of the binding.
                        val root = inflate as CoordinatorLayout
                        parent = R.id.main_layout
                        val mainLayout = ViewBindings.findChildViewById<FrameLayout>(inflate, parent)
                        if (mainLayout != null) {
                            parent = R.id.photo_list
                            val photoList = ViewBindings.findChildViewById<RecyclerView>(inflate, parent)
                            if (photoList != null) {
                                parent = R.id.slideshow_view
                                val slideshowView =
                                    ViewBindings.findChildViewById<SlideshowTextureView>(inflate, parent)
                                if (slideshowView != null) {
                                    parent = R.id.topAppBar
                                    val topAppBar = ViewBindings.findChildViewById<MaterialToolbar>(inflate, parent)
                                    if (topAppBar != null) {
                                        return SlideshowBinding(root, addAlbum, bottomOverlay, controlsLayout, thumbnailList, root, mainLayout, photoList, slideshowView, topAppBar)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. Example: if controls_layout is absent, parent
        // still equals R.id.controls_layout, and getResourceName yields its
        // "package:id/controls_layout" form for the message.
        val id = inflate.resources.getResourceName(parent)
        val sb1 = StringBuilder()
        sb1.append("Missing required view with ID: ")
        sb1.append(id)
        throw NullPointerException(sb1.toString())
    }
}
