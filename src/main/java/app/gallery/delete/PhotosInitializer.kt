package app.gallery.delete

import app.editor.ActionHandler
import app.gallery.GalleryAdapter

/**
 * Stands in for several lambdas, chosen by mode: 0 clears actionCallback, 1 re-enables reload and
 * refreshes, 2 builds the adapter, and any other value (the long press) asks for selection mode.
 */
class PhotosInitializer(
    private val fragment: PhotosFragment,
    private val mode: Int
) : () -> Any {
    override fun invoke(): Any {
        when (mode) {
            0 -> {
                fragment.actionCallback = null
            }
            1 -> {
                fragment.reloadEnabled = true
                fragment.mediaViewModel.refresh()
            }
            2 -> {
                return GalleryAdapter(
                    context = fragment.requireContext(),
                    editModeCallback = PhotosInitializer(fragment, 3),
                    dragStartCallback = fragment::onStartDrag,
                    selectionChangedCallback = fragment.mediaViewModel::setOnCheckedItemChanged,
                    photoClickCallback = ActionHandler(fragment, 8)
                )
            }
            else -> {
                fragment.mediaViewModel.startSelection()
            }
        }
        // Every mode except 2 returns Unit. Only mode 2's result may be cast to GalleryAdapter.
        return Unit
    }
}
