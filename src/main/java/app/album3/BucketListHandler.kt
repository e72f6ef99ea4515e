package app.album3

import app.model2.AlbumItem
import app.model2.SuccessResult2

/**
 * Shows the album list the selector's load pipeline publishes (coverResult): the whole list is kept
 * in selectedBuckets for back navigation, then the current level is shown.
 */
class BucketListHandler(
    private val bucketSelector: AlbumSelectDialog,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (Any?) -> Unit {
    override suspend fun invoke(event: Any?) {
        if (event is SuccessResult2<*>) {
            @Suppress("UNCHECKED_CAST")
            val list = event.data as List<AlbumItem>
            bucketSelector.selectedBuckets = list
            bucketSelector.showBuckets(list)
        }
    }
}
