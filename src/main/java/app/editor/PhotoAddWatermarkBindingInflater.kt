/*
 * Inflates the watermark editor layout and builds its LayoutPhotoAddWatermarkBinding by looking up
 * each required child by id in a fixed order. missingId always holds the id currently being looked
 * up, so the first absent child ends the lookup and is named in the thrown NullPointerException.
 * When every child is found, the binding is returned and the throw is never reached.
 */
package app.editor

import androidx.viewbinding.ViewBindings
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import app.binding.LayoutPhotoAddWatermarkBinding
import com.google.android.material.tabs.TabLayout
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.view.layer.LayerContainerView

object PhotoAddWatermarkBindingInflater {
    /**
     * A function reference with the (LayoutInflater, ViewGroup?, Boolean) shape, for callers that
     * take the inflater as a value.
     */
    val INFLATER = PhotoAddWatermarkBindingInflater::inflate

    fun inflate(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): LayoutPhotoAddWatermarkBinding {
        // The layout is inflated unattached so that root is the layout's own root view, then added
        // by hand. A null parent with attachToParent true fails at the !! assertion.
        val root = inflater.inflate(R.layout.layout_photo_add_watermark, parent, false)
        if (attachToParent) {
            parent!!.addView(root)
        }

        // Id of the child looked up last; reported when that child is missing
        var missingId = R.id.stub
        run {
            // Each "?: return@run" leaves only the run block and reaches the throw below, with
            // missingId naming the absent view. A view found with the wrong type fails its cast
            // with ClassCastException instead.
            val stub = ViewBindings.findChildViewById<android.view.View>(root, missingId) ?: return@run
            missingId = R.id.topPanel
            // Required in the layout, but not kept in the binding
            ViewBindings.findChildViewById(root, missingId) as ConstraintLayout? ?: return@run
            missingId = R.id.cancelAction
            val cancelAction = ViewBindings.findChildViewById(root, missingId) as AppCompatImageView? ?: return@run
            missingId = R.id.confirmAction
            val confirmAction = ViewBindings.findChildViewById(root, missingId) as AppCompatImageView? ?: return@run
            missingId = R.id.watermarkView
            val watermarkView = ViewBindings.findChildViewById(root, missingId) as LayerContainerView? ?: return@run
            missingId = R.id.panelContainer
            val panelContainer = ViewBindings.findChildViewById(root, missingId) as FrameLayout? ?: return@run
            missingId = R.id.tabLayout
            val tabLayout = ViewBindings.findChildViewById(root, missingId) as TabLayout? ?: return@run
            missingId = R.id.tabContentBackground
            val tabContentBackground = ViewBindings.findChildViewById<android.view.View>(root, missingId) ?: return@run
            missingId = R.id.tabViewPager
            val tabViewPager = ViewBindings.findChildViewById(root, missingId) as ViewPager2? ?: return@run

            // This return exits inflate itself, not just the run block.
            return LayoutPhotoAddWatermarkBinding(
                root as ConstraintLayout,
                stub,
                cancelAction,
                confirmAction,
                watermarkView,
                panelContainer,
                tabLayout,
                tabContentBackground,
                tabViewPager
            )
        }
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
