/*
 * No-argument callback whose caseIndex selects its job: cases 0 to 3 increment a shared IntRef and
 * run the extra callback when the count equals the snapshot's layer count, and any other index
 * passes its three values to DriverWrapper.a.
 */
package app.editor.render

import androidx.room.BaseRoomConnectionManager
import app.parcel.ImageEditorSnapshot
import kotlin.jvm.internal.Ref

class CallbackAction(private val payload: Any?, private val target: Any?, private val extra: Any?, private val caseIndex: Int) : Function0<Any?> {

    override fun invoke(): Any? = when (caseIndex) {
        2, 1, 3, 0 -> {
			val n = payload as Ref.IntRef
			val new = n.element + 1
			n.element = new

			val countRef = target as ImageEditorSnapshot
            // Because this tests equality, the callback runs only on the increment that reaches
            // the exact count.
            if (new == countRef.layerList.size) {
				(extra as () -> Unit).invoke()
            }
            Unit
        }
        else -> {
            val source = payload as BaseRoomConnectionManager
            val entry = target as BaseRoomConnectionManager.DriverWrapper
            val aliases = extra as String
			BaseRoomConnectionManager.DriverWrapper.a(source, entry, aliases)
        }
    }
}
