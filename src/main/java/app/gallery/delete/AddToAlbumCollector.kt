package app.gallery.delete

/**
 * Collects the media view model's add-to-album flow with PhotosEmitter mode 1, the album sheet
 * that copies the selection.
 */
internal suspend fun addToAlbumCollector(
    owner: PhotosFragment
) {
    owner.mediaViewModel.addToAlbumFlow.collect(PhotosEmitter(owner, 1))
}
