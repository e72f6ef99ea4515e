/*
 * Hosts an editor menu as a bottom sheet. On construction it inflates the subclass's binding
 * attached to rootLayout, checks that the root carries an EditMenuBottomSheetBehavior, makes that
 * behavior hideable with collapsing skipped, hides the sheet and registers a
 * MenuSheetStateCallback built from this sheet. Subclass init blocks run after this one, so
 * binding and behavior are ready there.
 */
package app.editor.menu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.brivinor.photoeditor.common.behavior.EditMenuBottomSheetBehavior

/**
 * Base for editor menus shown as a bottom sheet inside [rootLayout].
 *
 * The sheet starts hidden. Subclasses supply their own binding through [inflate]
 * and may override the callbacks.
 */
abstract class BaseMenuSheet<B : ViewBinding>(
    val rootLayout: CoordinatorLayout,
    val inflate: (LayoutInflater, ViewGroup, Boolean) -> B,
) {
    /**
     * Set to true by hide and expandSheet just before they change the behavior state; this class
     * never resets it.
     */
    var isSuppressed: Boolean = false

    val defaultSlideCallback: (View, Int, Boolean, Boolean) -> Unit = EmptySlideCallback()
    val defaultStateChangeCallback: (View, Boolean, Boolean) -> Unit = NoOpCallback(0)

    var state: Int = BottomSheetBehavior.STATE_HIDDEN

    /**
     * Lazy, but first read in init, so inflation happens during construction; passing true adds
     * the root to rootLayout.
     */
    val binding: B by lazy {
        inflate(LayoutInflater.from(rootLayout.context), rootLayout, true)
    }

    val behavior: EditMenuBottomSheetBehavior


    open fun getSlideCallback(): (View, Int, Boolean, Boolean) -> Unit = defaultSlideCallback
    open fun getStateChangeCallback(): (View, Boolean, Boolean) -> Unit = defaultStateChangeCallback
    abstract fun getDismissCallback(): () -> Any?

    init {
        val stateCallback = MenuSheetStateCallback(this)
        val root = binding.root
        val layoutParams = root.layoutParams
        // Only a view added directly to a CoordinatorLayout gets these params, which carry the
        // behavior read below.
        if (layoutParams !is CoordinatorLayout.LayoutParams) {
            throw IllegalArgumentException("The view is not a child of CoordinatorLayout")
        }
        val sheetBehavior = layoutParams.behavior
        if (sheetBehavior !is EditMenuBottomSheetBehavior) {
            throw IllegalArgumentException("The view is not associated with BottomSheetBehavior")
        }
        sheetBehavior.skipCollapsed = true
        // Accessibility actions are refreshed only when hideable actually changes.
        if (!sheetBehavior.hideable) {
            sheetBehavior.hideable = true
            sheetBehavior.updateAccessibilityActions()
        }
        sheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        val callbacks = sheetBehavior.callbacks
        if (!callbacks.contains(stateCallback)) {
            callbacks.add(stateCallback)
        }
        behavior = sheetBehavior
        // An empty listener makes the root clickable, so taps on the sheet are consumed instead of
        // reaching views beneath it.
        binding.root.setOnClickListener {}
    }

    /**
     * Returns true if it asked the behavior to hide, and false when state already reads hidden.
     */
    fun hide() = if (state != BottomSheetBehavior.STATE_HIDDEN) {
        isSuppressed = true
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
        true
    } else {
        false
    }

    fun isExpanded() = state == BottomSheetBehavior.STATE_EXPANDED

    fun expandSheet() {
        isSuppressed = true
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /** [expandSheet] under the name the editor screen calls. */
    fun expand() = expandSheet()
}
