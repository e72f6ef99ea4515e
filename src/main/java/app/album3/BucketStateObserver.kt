/*
 * Collects the view model's coverResult and passes each value to a BucketListHandler for this
 * dialog. collectLatest drops handling that is still unfinished when a newer value arrives.
 */
package app.album3

import kotlinx.coroutines.flow.collectLatest

class BucketStateObserver(
    private val bucketSelector: AlbumSelectDialog,
) : suspend () -> Unit {
    override suspend fun invoke() {
        val groupsState = bucketSelector.viewModelLazy.value.coverResult
        val bucketListHandler = BucketListHandler(bucketSelector, null)
        groupsState.collectLatest(bucketListHandler)
    }
}
