package common

import androidx.lifecycle.Observer
import app.event.TrashEvent
import com.brivinor.photoeditor.ui.trash.TrashActivity

/**
 * Observes a bus event for a screen; kind picks the role. 6: the viewer restored or deleted an item
 * of the trash, so the trash reloads.
 */
class EventObserver(private val target: Any, private val kind: Int) : Observer<TrashEvent> {
    override fun onChanged(value: TrashEvent) {
        when (kind) {
            6 -> (target as TrashActivity).trashViewModel.loadItems()
        }
    }
}
