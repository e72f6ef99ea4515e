/*
 * Inflates the add-mosaic layout and binds its required views into a MosaicBinding in the same way
 * as the filter inflater. Each view is looked up in order, and the first one missing ends the
 * chain and is reported by name in a NullPointerException. Inflation is always unattached, and the
 * view is added to group afterwards when attach is true, so group must not be null then.
 */
package app.editor

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import app.binding.MosaicBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.view.MosaicSizeView
import com.brivinor.photoeditor.view.mosaic.MosaicView

object MosaicBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> MosaicBinding {
    override fun invoke(inflater: LayoutInflater, group: ViewGroup?, attach: Boolean): MosaicBinding {
        val view = inflater.inflate(R.layout.layout_photo_add_mosaic, group, false)
        if (attach) group!!.addView(view)
        // missingId tracks the view being looked up and is updated before every findChildViewById
        // call, so the error after the chain names exactly the first absent view.
        var missingId = R.id.rootLayout
        // rootLayout is searched for inside the inflated view and only checked for presence. The
        // binding receives the inflated root itself, not this child.
        if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.rootLayout) != null) {
            missingId = R.id.ivBack
            val ivBack = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivBack)
            if (ivBack != null) {
                missingId = R.id.checkPadView
                val checkPadView = ViewBindings.findChildViewById<MaterialButton>(view, R.id.checkPadView)
                if (checkPadView != null) {
                    missingId = R.id.ivApply
                    val ivApply = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivApply)
                    if (ivApply != null) {
                        missingId = R.id.leftGuideline
                        // leftGuideline is also required but not kept in the binding, so removing
                        // it from the layout makes inflation fail even though nothing here reads
                        // it.
                        if (ViewBindings.findChildViewById<Guideline>(view, R.id.leftGuideline) != null) {
                            missingId = R.id.mosaicAdjustView
                            val mosaicAdjustView = ViewBindings.findChildViewById<MosaicSizeView>(view, R.id.mosaicAdjustView)
                            if (mosaicAdjustView != null) {
                                missingId = R.id.mosaicView
                                val mosaicView = ViewBindings.findChildViewById<MosaicView>(view, R.id.mosaicView)
                                if (mosaicView != null) {
                                    missingId = R.id.mosaicViewPad
                                    val mosaicViewPad = ViewBindings.findChildViewById<FrameLayout>(view, R.id.mosaicViewPad)
                                    if (mosaicViewPad != null) {
                                        missingId = R.id.tabLayout
                                        val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, R.id.tabLayout)
                                        if (tabLayout != null) {
                                            missingId = R.id.viewPager
                                            val viewPager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.viewPager)
                                            if (viewPager != null) {
                                                // The inflated root is cast to ConstraintLayout, so
                                                // a different root type throws ClassCastException.
                                                // The arguments are positional and follow
                                                // MosaicBinding's constructor order.
                                                return MosaicBinding(
                                                    view as ConstraintLayout,
                                                    ivBack,
                                                    checkPadView,
                                                    ivApply,
                                                    mosaicAdjustView,
                                                    mosaicView,
                                                    mosaicViewPad,
                                                    tabLayout,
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
        }
        // This is reached when any lookup in the chain returned null; for example, a layout
        // without tabLayout reports that ID here.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
