/*
 * Builds a StylePanelBinding by inflating the style panel layout and looking up each child view by
 * id. It fails immediately, naming the resource, when a view is missing. The layout's root must be
 * a NestedScrollView, and it fills two slots of the binding. The shared INFLATER instance lets
 * callers pass this class as a three-argument inflate function.
 */
package app.editor.panel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.StylePanelBinding
import com.google.android.material.materialswitch.MaterialSwitch
import com.google.android.material.slider.Slider
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.view.NestedScrollableHost

/**
 * Implements Function3 so it can be passed wherever an (inflater, parent, attach) factory is
 * expected.
 */
class WatermarkSettingBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, StylePanelBinding> {
    override operator fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): StylePanelBinding {
        // The view is always inflated with attachToParent false so the returned view is the layout
        // root; it is then added to the parent by hand when requested.
        val view = inflater.inflate(R.layout.style_panel, parent, false)
        if (attachToParent) {
            // Calling with attachToParent true and a null parent throws here.
            parent!!.addView(view)
        }
        // Each lookup searches the inflated tree for one id. A null result goes to missingView,
        // which throws, so every view passed to the binding is non-null.
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131361997)
            ?: missingView(view, 2131361997)
        ViewBindings.findChildViewById<NestedScrollableHost>(view, 2131361998)
            ?: missingView(view, 2131361998)
        val switchView = ViewBindings.findChildViewById<MaterialSwitch>(view, 2131362246)
            ?: missingView(view, 2131362246)
        ViewBindings.findChildViewById<AppCompatTextView>(view, 2131362247)
            ?: missingView(view, 2131362247)
        // This cast throws ClassCastException if the layout root is not a NestedScrollView.
        val scrollView = view as NestedScrollView
        val angleSlider = ViewBindings.findChildViewById<Slider>(view, 2131362863)
            ?: missingView(view, 2131362863)
        val angleTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131362864)
            ?: missingView(view, 2131362864)
        val angleValue = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131362865)
            ?: missingView(view, 2131362865)
        val interLeavingSlider = ViewBindings.findChildViewById<Slider>(view, 2131362866)
            ?: missingView(view, 2131362866)
        val interLeavingTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131362867)
            ?: missingView(view, 2131362867)
        val interLeavingValue = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131362868)
            ?: missingView(view, 2131362868)
        val sizeSlider = ViewBindings.findChildViewById<Slider>(view, 2131362870)
            ?: missingView(view, 2131362870)
        val sizeTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131362871)
            ?: missingView(view, 2131362871)
        val sizeValue = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131362872)
            ?: missingView(view, 2131362872)
        val spacingSlider = ViewBindings.findChildViewById<Slider>(view, 2131362873)
            ?: missingView(view, 2131362873)
        val spacingTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131362874)
            ?: missingView(view, 2131362874)
        val spacingValue = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131362875)
            ?: missingView(view, 2131362875)
        // Arguments are positional, so their order must follow StylePanelBinding's constructor;
        // scrollView fills both the first and the fourth slot.
        return StylePanelBinding(
            scrollView, recyclerView, switchView, scrollView,
            angleSlider, angleTitle, angleValue,
            interLeavingSlider, interLeavingTitle, interLeavingValue,
            sizeSlider, sizeTitle, sizeValue,
            spacingSlider, spacingTitle, spacingValue
        )
    }

    // Reports a view id that the inflated layout does not contain
    private fun missingView(view: View, id: Int): Nothing {
        // getResourceName turns the id into its package:type/name form for the message, and throws
        // if the id is not a known resource.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    companion object {
        /**
         * One instance is shared by all callers; the class holds no fields.
         */
        val INFLATER = WatermarkSettingBindingInflater()
    }
}
