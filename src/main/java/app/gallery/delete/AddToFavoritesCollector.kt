package app.gallery.delete

/**
 * Collects the media view model's add-to-favourites flow (the organize popup's entry 2131951769, the title the viewer's
 * more menu gives the same job): the selection is added to the favourites, as the viewer adds its photo, and the
 * selection ends.
 */
internal suspend fun addToFavoritesCollector(
    owner: PhotosFragment
) {
    owner.mediaViewModel.addToFavoritesFlow.collect {
        owner.operationViewModel.updateAlbumItems(owner.photosAdapter.selectedItems, true)
        owner.mediaViewModel.clearSelection()
    }
}
