/*
 * Picks the view for a shared-element transition on one of three hosts, chosen by mode. Each
 * branch casts the host to the activity type that mode expects and reads one candidate view from
 * it. When a view is found, the names list and the element map are cleared and refilled with that
 * view under its transition name. When none is found, both are passed on unchanged. Every branch
 * then defers to the base callback.
 */
package app.photoeditor.main

import android.app.SharedElementCallback
import android.view.View

import androidx.core.view.ViewCompat

import app.binding.ActivityMainBinding
import app.gallery.delete.PhotosFragment
import app.main.BasePermissionActivity

import com.brivinor.photoeditor.ui.main.MainActivity
import com.brivinor.photoeditor.ui.preview.PhotoPreviewActivity
import com.brivinor.photoeditor.ui.trash.TrashActivity

class SharedElementMapper(
    private val host: BasePermissionActivity<*>,
    private val mode: Int,
) : SharedElementCallback() {

    override fun onMapSharedElements(
        names: MutableList<String>,
        sharedElements: MutableMap<String, View>,
    ) {
        // The mode must match the host's type, because each branch uses a hard cast that throws on
        // a mismatch.
        when (mode) {
            0 -> {
                val parent = host as MainActivity
                val binding = parent.binding as ActivityMainBinding
                // While the search view is showing, the transition helper's root view is used, and
                // otherwise the view comes from the photos fragment.
                val view = if (binding.searchView.isShowing) {
                    parent.transitionHelper?.rootView
                } else {
                    val fragment =
                        parent.supportFragmentManager.findFragmentByTag("f0") as? PhotosFragment
                    fragment?.addedEntry
                }
                if (view != null) {
                    names.clear()
                    names.add(ViewCompat.getTransitionName(view).orEmpty())
                    sharedElements.clear()
                    sharedElements[ViewCompat.getTransitionName(view).orEmpty()] = view
                }
                super.onMapSharedElements(names, sharedElements)
            }

            1 -> {
                val parent = host as PhotoPreviewActivity
                val view = parent.sharedView
                if (view != null) {
                    names.clear()
                    names.add(view.transitionName.orEmpty())
                    sharedElements.clear()
                    sharedElements[view.transitionName.orEmpty()] = view
                }
                super.onMapSharedElements(names, sharedElements)
            }

            else -> {
                // Every mode other than 0 or 1 lands here, so it must be a TrashActivity.
                val parent = host as TrashActivity
                val view = parent.anchorView
                if (view != null) {
                    names.clear()
                    names.add(ViewCompat.getTransitionName(view).orEmpty())
                    sharedElements.clear()
                    sharedElements[ViewCompat.getTransitionName(view).orEmpty()] = view
                }
                super.onMapSharedElements(names, sharedElements)
            }
        }
    }
}
