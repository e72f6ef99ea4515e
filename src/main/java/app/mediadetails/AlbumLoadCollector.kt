/*
 * Applies each album load event to the folder picker's grid. A success result replaces the
 * adapter's whole bucket list and redraws it. An error result is only printed and logged.
 */
package app.mediadetails

import app.logging.Logger
import app.model2.AlbumEvent
import app.model2.ErrorResult2
import app.model2.MediaBucketList
import app.model2.SuccessResult2
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for album load events
 */
class AlbumLoadCollector(
    private val fragment: FolderPickerSheet,
) : FlowCollector<AlbumEvent> {
    override suspend fun emit(event: AlbumEvent) {
        when (event) {
            is SuccessResult2<*> -> {
                val adapter = fragment.adapter
                val groupList = event.data as List<MediaBucketList>
                // Clearing before adding makes each success a full replacement, so buckets from an
                // earlier emission never linger.
                adapter.buckets.clear()
                adapter.buckets.addAll(groupList)
                adapter.notifyDataSetChanged()
            }
            is ErrorResult2 -> {
                event.error.printStackTrace()
                Logger.error("Load album failed: ${event.error.message}")
            }
        }
    }
}
