/*
 * Does nothing but cast its last two arguments: id 0 expects two Booleans and other ids a
 * FileEntry and a Boolean. A mismatch throws ClassCastException.
 */
package app.editor.menu

import android.view.View
import app.model2.FileEntry

class NoOpCallback(val id: Int) : Function3<View, Any, Any, Unit> {
    override fun invoke(p1: View, p2: Any, p3: Any) {
        when (id) {
            0 -> {
                p2 as Boolean
                p3 as Boolean
            }
            else -> {
                p2 as FileEntry
                p3 as Boolean
            }
        }
    }
}
