package app.gallery.delete

/**
 * Collects the media view model's share flow with PhotosEmitter mode 2 (share the selection).
 */
internal suspend fun shareCollector(
    owner: PhotosFragment
) {
    owner.mediaViewModel.shareFlow.collect(PhotosEmitter(owner, 2))
}
