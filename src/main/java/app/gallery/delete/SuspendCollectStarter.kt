package app.gallery.delete

/**
 * Collects the media view model's emit flow with PhotosEmitter for the owner fragment.
 */
internal suspend fun suspendCollectStarter(
    owner: PhotosFragment
) {
    // Plain collect: every emission is handled to the end, in order.
    owner.mediaViewModel.emitFlow.collect(PhotosEmitter(owner, 1))
}
