/*
 * Wraps a collector: on any value it deletes each listed item with the given mode, refreshes the
 * repository only when pending is non-empty, then emits true downstream.
 */
package app.media3

import app.model2.AlbumItem
import kotlinx.coroutines.flow.FlowCollector

class CheckAllFlow(private val upstream: FlowCollector<Boolean>, private val transforms: ArrayList<AlbumItem>, private val pending: ArrayList<*>, private val repo: MediaRepository, private val mode: Int) : FlowCollector<Boolean> {
    override suspend fun emit(v: Boolean) {
        transforms.forEach { repo.deleteItem(mode, it) }
        if (pending.isNotEmpty()) {
            repo.refresh()
        }
        upstream.emit(true)
    }

}
