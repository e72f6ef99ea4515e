package app.editor.menu

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Tracks a menu sheet's behaviour for BaseMenuSheet: keeps its settled state, and reports slides
 * as (view, visible height, opening, user-initiated) and settles as (view, expanded,
 * user-initiated); a settle to hidden also runs the dismiss callback.
 */
class MenuSheetStateCallback(private val sheet: BaseMenuSheet<*>) : BottomSheetBehavior.BottomSheetCallback() {

    private var lastOffset = -1f

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState != BottomSheetBehavior.STATE_EXPANDED && newState != BottomSheetBehavior.STATE_HIDDEN) {
            return
        }
        sheet.state = newState
        val userInitiated = !sheet.isSuppressed
        sheet.isSuppressed = false
        val expanded = newState == BottomSheetBehavior.STATE_EXPANDED
        lastOffset = if (expanded) 1f else -1f
        sheet.getStateChangeCallback().invoke(bottomSheet, expanded, userInitiated)
        if (!expanded) {
            sheet.getDismissCallback().invoke()
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        val parent = bottomSheet.parent as? View ?: return
        val visibleHeight = (parent.height - bottomSheet.top).coerceIn(0, bottomSheet.height)
        val opening = slideOffset > lastOffset
        lastOffset = slideOffset
        sheet.getSlideCallback().invoke(bottomSheet, visibleHeight, opening, !sheet.isSuppressed)
    }
}
