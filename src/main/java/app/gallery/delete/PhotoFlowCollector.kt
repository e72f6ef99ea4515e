/*
 * Drives the photos screen from the photos view model's item flow. When collection starts with an
 * empty adapter and no overlay yet, it creates a LifecycleOverlay whose action runs
 * PhotosInitializer. Upstream errors go to ErrorLogger. Each list then sets the toolbar, replaces
 * the adapter items, moves the scroll position when reloading, hides the overlay and stops the
 * refresh spinner.
 */
package app.gallery.delete

import app.binding.FragmentPhotosBinding
import app.editor2.ErrorLogger
import app.editor.views.LifecycleOverlay
import app.settings.SortType
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onStart

/**
 * Collects the photo list for the owner fragment
 * and updates the list, scroll position and refresh state.
 */
internal suspend fun photoFlowCollector(
    owner: PhotosFragment
) {
    val items = owner.photosViewModel.items

    // Creates the overlay once when collection starts with an empty list
    val overlayAction: suspend FlowCollector<*>.() -> Unit = {
        if (owner.photosAdapter.items.isEmpty() && owner.actionCallback == null) {
            // The null check above keeps a restarted collection from creating a second overlay.
            owner.actionCallback = LifecycleOverlay(
                owner.lifecycle,
                (owner.binding as FragmentPhotosBinding).fragmentPhotos,
                { PhotosInitializer(owner, 0)() }
            )
        }
    }

    items.onStart(overlayAction)

        .catch(ErrorLogger(3, 0, null) as suspend FlowCollector<*>.(Throwable) -> Unit)

        .collectLatest { list ->
            val isEmptyVisible = list.isEmpty()
            // Passes true only when the list is empty.
            owner.setToolbarVisible(isEmptyVisible)
            owner.photosAdapter.setItems(list)

            if (owner.reloadEnabled) {
                val fragmentBinding = owner.binding as FragmentPhotosBinding
                if (owner.sortType == SortType.LATEST_AT_BOTTOM) {
                    // The last adapter position, which is -1 when the list is empty.
                    val latestAtBottom = owner.photosAdapter.itemCount - 1
                    fragmentBinding.photosList.scrollToPosition(latestAtBottom)
                } else {
                    fragmentBinding.photosList.scrollToPosition(0)
                }
                val isLatestAtTop = owner.sortType == SortType.LATEST_AT_TOP
                // The thumb is 0 only for LATEST_AT_TOP; every other sort type puts it at 1.
                val scrollProgress = if (isLatestAtTop) 0f else 1f
                fragmentBinding.photosListScrollerThumb.scrollProgress = scrollProgress
                fragmentBinding.photosListScrollerThumb.invalidate()
            }

            // Hidden without animation for every emitted list, empty or not.
            if (owner.actionCallback != null) {
                owner.actionCallback!!.hide(animated = false)
            }
            (owner.binding as FragmentPhotosBinding).swipeRefresh.isRefreshing = false
        }
}
