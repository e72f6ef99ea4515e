/*
 * Slide callback that ignores its four arguments; BaseMenuSheet uses it as the default.
 */
package app.editor.menu

import android.view.View

class EmptySlideCallback : (View, Int, Boolean, Boolean) -> Unit {
    override fun invoke(
        p1: View,
        p2: Int,
        p3: Boolean,
        p4: Boolean
    ) {
    }
}
