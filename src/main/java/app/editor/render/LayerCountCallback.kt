package app.editor.render

import app.parcel.ImageEditorSnapshot
import kotlin.jvm.internal.Ref

/**
 * The project role of the merged CallbackAction (kinds 0-3): each call adds one to the shared
 * counter, and the callback runs once the counter reaches the snapshot's layer count.
 */
class LayerCountCallback(
    private val counter: Ref.IntRef,
    private val snapshot: ImageEditorSnapshot,
    private val callback: () -> Unit
) : Function0<Any?> {

    override fun invoke(): Any? {
        counter.element += 1
        if (counter.element == snapshot.layerList.size) {
            callback.invoke()
        }
        return Unit
    }
}
