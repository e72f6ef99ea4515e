/*
 * Inflates the sticker menu layout and returns a LayoutMenuStickerBinding holding its close
 * button, title text, tab layout and view pager. The children are found by resource ID in a fixed
 * order. The first missing child stops the bind with a NullPointerException that carries its
 * resource name.
 */
package app.editor.menu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import app.binding.LayoutMenuStickerBinding
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.tabs.TabLayout

object StickerMenuBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> LayoutMenuStickerBinding {
    override fun invoke(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        attach: Boolean,
    ): LayoutMenuStickerBinding {
        val view = layoutInflater.inflate(2131558601, container, false)
        // A true attach needs a non-null container, otherwise the !! throws after inflation.
        if (attach) container!!.addView(view)
        return bind(view)
    }

    private fun bind(view: View): LayoutMenuStickerBinding {
        var i = 2131362079
        val closeImage = ViewBindings.findChildViewById<AppCompatImageView>(view, i) ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(i)}"
        )
        i = 2131362084
        // This lookup only checks that the drag handle is present; the handle is not stored in the
        // binding.
        ViewBindings.findChildViewById<BottomSheetDragHandleView>(view, i) ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(i)}"
        )
        // The cast throws ClassCastException unless the layout root is a FrameLayout.
        val rootLayout = view as FrameLayout
        i = 2131362723
        val titleText = ViewBindings.findChildViewById<AppCompatTextView>(view, i) ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(i)}"
        )
        i = 2131362744
        val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, i) ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(i)}"
        )
        i = 2131362851
        val viewPager = ViewBindings.findChildViewById<ViewPager2>(view, i) ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(i)}"
        )

        // Positional arguments follow the binding constructor; rootLayout is passed as both the
        // first and the third argument.
        return LayoutMenuStickerBinding(
            rootLayout,
            closeImage,
            rootLayout,
            titleText,
            tabLayout,
            viewPager
        )
    }
}
