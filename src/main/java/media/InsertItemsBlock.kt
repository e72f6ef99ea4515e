package media

import app.media3.MediaRepository
import app.model2.AlbumItem
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation

/**
 * Emits the given items as the list that AlbumListPoster publishes on eventFlow. The tree holds no
 * data-layer step for it, so the items are handed on as they are.
 */
class InsertItemsBlock(
    private val items: ArrayList<AlbumItem>,
    private val repository: MediaRepository,
    completion: Continuation<*>?
) : suspend (FlowCollector<List<AlbumItem>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<List<AlbumItem>>) {
        collector.emit(items)
    }
}
