/*
 * Inflates the background menu layout and turns it into a LayoutMenuBackgroundBinding, failing
 * fast if a required child is absent. Five children are looked up by id in a fixed order. The drag
 * handle is only checked for presence and is not kept in the binding. The shared INFLATER instance
 * is what ViewPagerMenuSheet hands to BaseMenuSheet as its inflate function.
 */
package app.editor.menu

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import app.binding.LayoutMenuBackgroundBinding
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.view.ViewPagerIndicatorView

class BackgroundMenuBindingInflater : (LayoutInflater, ViewGroup, Boolean) -> LayoutMenuBackgroundBinding {

    companion object {
        val INFLATER = BackgroundMenuBindingInflater()
    }

    override fun invoke(
        p1: LayoutInflater,
        p2: ViewGroup,
        attachToParent: Boolean
    ): LayoutMenuBackgroundBinding {
        // Inflated with attachToParent false, so the parent only supplies layout params. The
        // addView below attaches the view when the caller asks, as BaseMenuSheet does by passing
        // true.
        val view = p1.inflate(R.layout.layout_menu_background, p2, false)
        if (attachToParent) p2.addView(view)
        val rootView = view as FrameLayout
        // missingId is updated before each lookup, so when the chain stops it holds the id of the
        // first child that was not found.
        var missingId = 2131361918
        val textView = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131361918)
        if (textView != null) {
            missingId = 2131362079
            val imageView = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362079)
            if (imageView != null) {
                missingId = 2131362084
                if (ViewBindings.findChildViewById<BottomSheetDragHandleView>(view, 2131362084) != null) {
                    missingId = 2131362304
                    val indicatorView = ViewBindings.findChildViewById<ViewPagerIndicatorView>(view, 2131362304)
                    if (indicatorView != null) {
                        missingId = 2131362851
                        val viewPager = ViewBindings.findChildViewById<ViewPager2>(view, 2131362851)
                        if (viewPager != null) {
                            return LayoutMenuBackgroundBinding(rootView, rootView, textView, imageView, indicatorView, viewPager)
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into a readable name for the exception message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
