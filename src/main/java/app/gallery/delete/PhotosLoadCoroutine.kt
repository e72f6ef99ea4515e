/*
 * Collects eventFlow7Alias and renames the current selection on each event through PhotosEmitter
 * mode 0.
 */
package app.gallery.delete

@Suppress("NestedLambdaShadowedImplicitParameter")
suspend fun PhotosFragment.loadPhotos() {
    mediaViewModel.eventFlow7Alias.collect(
        PhotosEmitter(
            this,
            0
        ))
}
