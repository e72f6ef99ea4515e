/*
 * Collects the view model's addItemsResult flow and hands each value to one shared
 * AlbumResultHandler. collectLatest cancels a handler call that is still running when a newer
 * result arrives.
 */
package app.album3

import app.model2.AlbumEvent
import kotlinx.coroutines.flow.collectLatest

class AlbumResultObserver(
    private val bucketSelector: AlbumSelectDialog,
) : suspend () -> Unit {
    override suspend fun invoke() {
        val createAlbumResult = bucketSelector.viewModelLazy.value.addItemsResult
        val albumResultHandler = AlbumResultHandler(bucketSelector)
        createAlbumResult.collectLatest { albumResultHandler(it as AlbumEvent?) }
    }
}
