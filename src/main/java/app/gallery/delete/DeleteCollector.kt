package app.gallery.delete

/**
 * Collects the media view model's delete flow with PhotosEmitter mode 3, which asks to confirm
 * the deletion of the selection (the answer comes back to onDeleteConfirmed).
 */
internal suspend fun deleteCollector(
    owner: PhotosFragment
) {
    owner.mediaViewModel.deleteFlow.collect(PhotosEmitter(owner, 3))
}
