/*
 * Suspends while collecting eventFlow8Alias, and turns each event into a write request for the
 * current selection through PhotosWriteRequestCollector.
 */
package app.gallery.delete

@Suppress("NestedLambdaShadowedImplicitParameter")
suspend fun PhotosFragment.deletePhotos() {
    mediaViewModel.eventFlow8Alias.collect(PhotosWriteRequestCollector(this))
}
