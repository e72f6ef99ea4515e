/*
 * Builds an ActivityAlbumGroupBinding from a LayoutInflater by inflating one layout without a
 * parent and then finding each required child view by id. Each lookup stops with a
 * NullPointerException carrying the missing id's resource name, so a layout that drops or renames
 * a view fails at inflation rather than later. The inflated root is cast to ConstraintLayout and
 * passed into the binding twice. The class is a function object with a private constructor, so
 * callers use the single shared INFLATER.
 */
package app.album.coroutines

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import app.binding.ActivityAlbumGroupBinding
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton

internal class AlbumGroupBindingInflater private constructor():
    (LayoutInflater) -> ActivityAlbumGroupBinding
{
    // Each call inflates a fresh view tree and returns a new binding; nothing is cached between
    // calls.
    override fun invoke(inflater: LayoutInflater): ActivityAlbumGroupBinding {
        // A null parent with attachToRoot false returns the layout's own top view, unattached,
        // leaving the caller to place it.
        val root = inflater.inflate(2131558428, null, false)
        // Bound method reference used only on the failure paths, to turn a numeric id into its
        // resource name for the message.
        val f = root.resources::getResourceName
        // findChildViewById searches the descendants of root; a null result means the inflated
        // layout has no view with this id.
        val linearLayout = ViewBindings.findChildViewById<LinearLayoutCompat>(root, 2131361843)
        // The same null check repeats for every lookup below, and the first missing view ends
        // inflation with its name in the message.
        if (linearLayout == null) {
            throw NullPointerException("Missing required view with ID: " + f(2131361843))
        }
        val fab = ViewBindings.findChildViewById<ExtendedFloatingActionButton>(root, 2131361868)
        if (fab == null) {
            throw NullPointerException("Missing required view with ID: " + f(2131361868))
        }
        val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(root, 2131362110)
        if (toolbar == null) {
            throw NullPointerException("Missing required view with ID: " + f(2131362110))
        }
        val frameLayout = ViewBindings.findChildViewById<FrameLayout>(root, 2131362111)
        if (frameLayout == null) {
            throw NullPointerException("Missing required view with ID: " + f(2131362111))
        }
        val imageView = ViewBindings.findChildViewById<AppCompatImageView>(root, 2131362118)
        if (imageView == null) {
            throw NullPointerException("Missing required view with ID: " + f(2131362118))
        }
        val secondLinearLayout = ViewBindings.findChildViewById<LinearLayoutCompat>(root, 2131362119)
        if (secondLinearLayout == null) {
            throw NullPointerException("Missing required view with ID: " + f(2131362119))
        }
        val textView = ViewBindings.findChildViewById<AppCompatTextView>(root, 2131362123)
        if (textView == null) {
            throw NullPointerException("Missing required view with ID: " + f(2131362123))
        }
        val guideline = ViewBindings.findChildViewById<Guideline>(root, 2131362264)
        if (guideline == null) {
            throw NullPointerException("Missing required view with ID: " + f(2131362264))
        }
        val button = ViewBindings.findChildViewById<MaterialButton>(root, 2131362300)
        if (button == null) {
            throw NullPointerException("Missing required view with ID: " + f(2131362300))
        }
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(root, 2131362383)
        if (recyclerView == null) {
            throw NullPointerException("Missing required view with ID: " + f(2131362383))
        }
        val secondRecyclerView = ViewBindings.findChildViewById<RecyclerView>(root, 2131362594)
        if (secondRecyclerView == null) {
            throw NullPointerException("Missing required view with ID: " + f(2131362594))
        }
        // Throws ClassCastException if the layout's top view is not a ConstraintLayout; this one
        // reference fills both the first and a later constructor slot.
        val rootLayout = (root as ConstraintLayout)
        val swipeRefreshLayout = ViewBindings.findChildViewById<SwipeRefreshLayout>(root, 2131362741)
        if (swipeRefreshLayout == null) {
            throw NullPointerException("Missing required view with ID: " + f(2131362741))
        }
        val secondToolbar = ViewBindings.findChildViewById<MaterialToolbar>(root, 2131362801)
        if (secondToolbar == null) {
            throw NullPointerException("Missing required view with ID: " + f(2131362801))
        }
        val secondFrameLayout = ViewBindings.findChildViewById<FrameLayout>(root, 2131362802)
        if (secondFrameLayout == null) {
            throw NullPointerException("Missing required view with ID: " + f(2131362802))
        }
        // Order must match the binding constructor's parameters; several pairs share a type
        // (LinearLayoutCompat, MaterialToolbar, FrameLayout, RecyclerView), so swapping them would
        // still compile but bind the wrong view.
        return ActivityAlbumGroupBinding(
            rootLayout, linearLayout, fab, toolbar, frameLayout, secondLinearLayout, textView,
            button, recyclerView, secondRecyclerView, rootLayout, swipeRefreshLayout,
            secondToolbar, secondFrameLayout
        )
    }
    companion object {
        @JvmField
        val INFLATER = AlbumGroupBindingInflater()
    }
}
