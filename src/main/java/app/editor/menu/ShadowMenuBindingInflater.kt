/*
 * Inflates the shadow menu layout and binds its child views into a LayoutMenuShadowBinding. invoke
 * inflates the layout without attaching it, optionally adds the view to the container itself, then
 * hands the view to bind. bind looks up each required child by resource ID in a fixed order. It
 * throws a NullPointerException naming the first missing view, so a partial binding is never
 * returned. Several lookups keep no result and only check that the view exists.
 */
package app.editor.menu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.LayoutMenuShadowBinding
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.materialswitch.MaterialSwitch
import com.google.android.material.slider.Slider

/**
 * The object implements the function type, so it can be passed directly as an inflate argument, as
 * ShadowMenuController does.
 */
object ShadowMenuBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> LayoutMenuShadowBinding {
    override fun invoke(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        attach: Boolean,
    ): LayoutMenuShadowBinding {
        // Inflating with attachToRoot false makes the returned view the layout's own root rather
        // than the container, and attaching is then done by hand below.
        val view = layoutInflater.inflate(2131558596, container, false)
        // With attach true the container must be non-null; a null container makes the !! throw a
        // NullPointerException after the view is already inflated.
        if (attach) container!!.addView(view)
        return bind(view)
    }

    private fun bind(view: View): LayoutMenuShadowBinding {
        // i holds the ID currently being looked up, so each error message can resolve the matching
        // resource name through getResourceName.
        var i = 2131361927
        // The result is discarded: this lookup only makes the bind fail when the view is absent,
        // and the same holds for the other unassigned lookups below.
        ViewBindings.findChildViewById<AppCompatTextView>(view, i) ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(i)}"
        )
        i = 2131361928
        val blurSlider = ViewBindings.findChildViewById<Slider>(view, i) ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(i)}"
        )
        i = 2131361929
        val blurValueText = ViewBindings.findChildViewById<AppCompatTextView>(view, i) ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(i)}"
        )
        i = 2131361997
        val colorRecycler = ViewBindings.findChildViewById<RecyclerView>(view, i) ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(i)}"
        )
        i = 2131362079
        val closeImage = ViewBindings.findChildViewById<AppCompatImageView>(view, i) ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(i)}"
        )
        i = 2131362084
        ViewBindings.findChildViewById<BottomSheetDragHandleView>(view, i) ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(i)}"
        )
        i = 2131362277
        ViewBindings.findChildViewById<AppCompatTextView>(view, i) ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(i)}"
        )
        i = 2131362278
        val offsetXSlider = ViewBindings.findChildViewById<Slider>(view, i) ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(i)}"
        )
        i = 2131362279
        val offsetXValueText = ViewBindings.findChildViewById<AppCompatTextView>(view, i) ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(i)}"
        )
        i = 2131362495
        ViewBindings.findChildViewById<AppCompatTextView>(view, i) ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(i)}"
        )
        i = 2131362497
        val alphaSlider = ViewBindings.findChildViewById<Slider>(view, i) ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(i)}"
        )
        i = 2131362499
        val alphaValueText = ViewBindings.findChildViewById<AppCompatTextView>(view, i) ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(i)}"
        )
        // The cast throws ClassCastException if the layout root is not a FrameLayout; it runs
        // after the lookups above, so a missing view there is reported first.
        val rootLayout = view as FrameLayout
        i = 2131362666
        val shadowSwitch = ViewBindings.findChildViewById<MaterialSwitch>(view, i) ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(i)}"
        )
        i = 2131362667
        val shadowSwitchText = ViewBindings.findChildViewById<AppCompatTextView>(view, i) ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(i)}"
        )
        i = 2131362838
        ViewBindings.findChildViewById<AppCompatTextView>(view, i) ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(i)}"
        )
        i = 2131362839
        val offsetYSlider = ViewBindings.findChildViewById<Slider>(view, i) ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(i)}"
        )
        i = 2131362840
        val offsetYValueText = ViewBindings.findChildViewById<AppCompatTextView>(view, i) ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(i)}"
        )

        // Arguments are positional and must follow the binding constructor's parameter order;
        // rootLayout fills both the first and the tenth position.
        return LayoutMenuShadowBinding(
            rootLayout,
            blurSlider,
            blurValueText,
            colorRecycler,
            closeImage,
            offsetXSlider,
            offsetXValueText,
            alphaSlider,
            alphaValueText,
            rootLayout,
            shadowSwitch,
            shadowSwitchText,
            offsetYSlider,
            offsetYValueText
        )
    }
}
