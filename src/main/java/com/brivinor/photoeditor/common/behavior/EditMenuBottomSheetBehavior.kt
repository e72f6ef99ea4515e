package com.brivinor.photoeditor.common.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * The bottom-sheet behaviour of the editor's menu sheets (BaseMenuSheet): material's
 * BottomSheetBehavior with its callback list and hideable flag under the names the sheets use.
 */
class EditMenuBottomSheetBehavior : BottomSheetBehavior<View> {

    constructor() : super()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /** The registered sheet callbacks; adding or removing one registers it with the behaviour. */
    val callbacks: MutableList<BottomSheetCallback> = CallbackList()

    var hideable: Boolean
        get() = isHideable
        @JvmName("updateHideable")
        set(value) {
            isHideable = value
        }

    /**
     * Material's setHideable refreshes the sheet's accessibility actions when the value changes;
     * flipping it and back brings them in line with it (skipped while hidden, to keep the state).
     */
    fun updateAccessibilityActions() {
        if (state == STATE_HIDDEN) return
        isHideable = !isHideable
        isHideable = !isHideable
    }

    private inner class CallbackList : ArrayList<BottomSheetCallback>() {
        override fun add(element: BottomSheetCallback): Boolean {
            addBottomSheetCallback(element)
            return super.add(element)
        }

        override fun remove(element: BottomSheetCallback): Boolean {
            removeBottomSheetCallback(element)
            return super.remove(element)
        }
    }
}
