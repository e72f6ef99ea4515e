package app.flow2

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.DisposableHandle

class SlotDisposable(
    val flow: EventFlow<*>,
    val index: Long,
    val oldState: Any?,
    val newState: CancellableContinuation<Unit>
) : DisposableHandle {
    override fun dispose(): Unit = synchronized(flow) {
        // Only an element that is still in the buffer gets removed.
        if (index < flow.head) return
        val slots = flow.slots!!
        // The mask needs a power-of-two size; for example, index 9 in 8 slots maps to slot 1.
        if (slots[index.toInt() and (slots.size - 1)] !== this) {
            return // the slot holds another element
        }
        slots.setSlot(index, NO_VALUE) // tombstone
        // Marking the slot instead of shifting keeps other indices valid.
        flow.cleanup()
    }
}
