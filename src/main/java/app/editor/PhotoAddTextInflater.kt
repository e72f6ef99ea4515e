/*
 * Inflates the add-text editor layout and wraps it in an EditorBinding, in the style of generated
 * view bindings. The view is always inflated detached and is added to parent only when
 * attachToParent is true, in which case parent must be non-null. Each required child is looked up
 * by id in a fixed order, and the first missing one stops the chain and is reported by resource
 * name in a NullPointerException. The companion holds one shared instance to pass wherever a
 * binding factory function is expected.
 */
package app.editor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import app.binding.EditorBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.tabs.TabLayout
import com.brivinor.photoeditor.view.layer.LayerContainerView

class PhotoAddTextInflater : (LayoutInflater, ViewGroup?, Boolean) -> EditorBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): EditorBinding {
        // With attach set to false, inflate returns the inflated root itself rather than the
        // parent, and the ConstraintLayout cast below relies on that.
        val view = inflater.inflate(2131558608, parent, false)
        if (attachToParent) {
            parent!!.addView(view)
        }
        // Each required child is looked up in turn; id keeps the one that was not found.
        var id = 2131361934
        val topView: View? = ViewBindings.findChildViewById(view, 2131361934)
        if (topView != null) {
            id = 2131361935
            val contentLayout = ViewBindings.findChildViewById(view, 2131361935) as ConstraintLayout?
            if (contentLayout != null) {
                id = 2131361955
                val startImageView = ViewBindings.findChildViewById(view, 2131361955) as AppCompatImageView?
                if (startImageView != null) {
                    id = 2131362079
                    val endImageView = ViewBindings.findChildViewById(view, 2131362079) as AppCompatImageView?
                    if (endImageView != null) {
                        id = 2131362324
                        val layerContainerView =
                            ViewBindings.findChildViewById(view, 2131362324) as LayerContainerView?
                        if (layerContainerView != null) {
                            id = 2131362743
                            val panelContainer = ViewBindings.findChildViewById(view, 2131362743) as FrameLayout?
                            if (panelContainer != null) {
                                id = 2131362744
                                val tabLayout = ViewBindings.findChildViewById(view, 2131362744) as TabLayout?
                                if (tabLayout != null) {
                                    id = 2131362804
                                    val bottomView: View? = ViewBindings.findChildViewById(view, 2131362804)
                                    if (bottomView != null) {
                                        id = 2131362851
                                        val viewPager =
                                            ViewBindings.findChildViewById(view, 2131362851) as ViewPager2?
                                        if (viewPager != null) {
                                            // Reached only when all nine children exist. The root
                                            // must be a ConstraintLayout, or the cast throws
                                            // ClassCastException.
                                            return EditorBinding(
                                                view as ConstraintLayout,
                                                topView,
                                                contentLayout,
                                                startImageView,
                                                endImageView,
                                                layerContainerView,
                                                panelContainer,
                                                tabLayout,
                                                bottomView,
                                                viewPager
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
        // getResourceName turns the missing id into its full package:type/entry name for the
        // message; it throws Resources.NotFoundException for an unknown id.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object {
        /**
         * The inflater holds no state, so one instance can be shared.
         */
        val inflater = PhotoAddTextInflater()
    }
}
