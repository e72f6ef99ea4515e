/*
 * Supplies objects the fragment needs on demand, with the object fixed by the index given at
 * construction. These are a count the adapter reads, the clearing of the loading overlay, Hilt
 * creation extras that build the view model through AlbumsActionHandler, the AlbumAdapter wired to
 * its handlers, and the reorder callback with its ItemTouchHelper.
 */
package app.album.coroutines

import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.ItemTouchHelper
import dagger.hilt.android.lifecycle.withCreationCallback
import album.ui.AlbumAdapter
import app.gallery.album.ReorderSwipeCallback
import app.model2.AlbumBucket
import app.model2.AlbumGroup
import app.model2.AlbumItem
import app.main.ViewModelCreator as AlbumActionCallback

class AlbumsProvider(
    private val fragment: AlbumListFragment,
    private val index: Int
) : () -> Any? {

    override fun invoke(): Any? = when (index) {

        // A media type of 0 yields 2, and any other media type yields 1. AlbumAdapter reads this
        // value through the fifth-from-last argument in branch 3.
        0 -> if (fragment.mediaType == 0) 2 else 1

        1 -> {
            // The loading overlay was dismissed; drops its reference. This branch yields Unit.
            fragment.overlay = null
        }

        // Hilt calls this with the factory, and AlbumsActionHandler index 0 builds the view model
        // for the fragment's media type.
        2 -> fragment.defaultViewModelCreationExtras.withCreationCallback { factory: AlbumActionCallback ->
            AlbumsActionHandler(fragment, 0).invoke(factory) as ViewModel
        }

        // Each handler's index matches the argument type its AlbumsActionHandler or
        // AlbumsMenuHandler branch casts to. The unchecked casts here would only fail when a
        // callback is invoked.
        3 -> AlbumAdapter(
            app.editor.save.CallbackDispatcher(1, fragment, AlbumListFragment::class.java, "onAlbumMenuClick", "onAlbumMenuClick(I)V", 0, 21) as (Int) -> Unit,
            AlbumsActionHandler(fragment, 1) as (AlbumBucket) -> Unit,
            AlbumsActionHandler(fragment, 2) as (AlbumGroup) -> Unit,
            AlbumsActionHandler(fragment, 3) as (Int) -> Unit,
            fragment.sharedViewModel::setOnCheckedItemChanged,
            AlbumsActionHandler(fragment, 4) as (List<AlbumItem>) -> Unit,
            AlbumsMenuHandler(fragment, 0) as (Any, Any) -> Unit,
            fragment::detectItemViewType,
            AlbumsProvider(fragment, 0) as () -> Int,
            { 1 },
        )

        // Both this branch and the else branch need the adapter and pickerHelper to exist already.
        // The else branch also requires pickerHelper.value to be a ReorderSwipeCallback, or the
        // cast throws.
        4 -> fragment.requireContext()
            .let { ReorderSwipeCallback(it, fragment.albumAdapter) }

        else -> ItemTouchHelper(fragment.pickerHelper.value as ReorderSwipeCallback)
    }
}
