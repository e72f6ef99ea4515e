/*
 * Reacts to a flow event by running one selection action chosen by mode, and ignores the emitted
 * value. Mode 0 renames, 1 opens the album sheet with isMove false, 2 shares, 3 asks for delete
 * confirmation, and any other value saves images. Each branch reads the adapter's selection at the
 * moment of the event, so it acts on whatever is selected then.
 */
package app.gallery.delete

import android.os.Build
import utils.ShareHelper
import app.dialog.ConfirmDeleteDialogFragment
import com.brivinor.photoeditor.R
import kotlinx.coroutines.flow.FlowCollector

class PhotosEmitter(
    private val fragment: PhotosFragment,
    private val mode: Int
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        when (mode) {
            0 -> {
                // Below API 30 the rename is deferred: pendingAction 2 makes performPendingAction
                // rename the selection once storage permission comes back granted.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    fragment.pendingAction = 2
                    fragment.startPendingAction()
                } else {
                    val selectedItems = fragment.photosAdapter.selectedItems
                    if (selectedItems.isNotEmpty()) {
                        fragment.operationViewModel.renameFiles(null, selectedItems)
                    }
                }
            }
            1 -> {
                fragment.showMoveCopyAlbumSheet(false)
            }
            2 -> {
                // Nothing is shared while the fragment is detached and context is null.
                fragment.context?.let { context ->
                    ShareHelper.shareMedia(
                        context,
                        fragment.photosAdapter.selectedItems
                    )
                }
            }
            3 -> {
                val args = arrayOf(
                    fragment.photosAdapter.selectedItems.size
                )
                // Example: with 3 items selected, size is 3, so the second title and a message
                // formatted with 3 are used. With 0 or 1 selected, the first pair is used, and the
                // dialog still opens even when nothing is selected.
                val size = fragment.photosAdapter.selectedItems.size
                val title = if (size < 2)
                    fragment.getString(R.string.details, *args)
                else
                    fragment.getString(R.string.lbl_item_details, *args)
                val summary = if (size < 2)
                    fragment.getString(R.string.only_one_shortcut)
                else
                    fragment.getString(R.string.lbl_item_delete, size)
                // Shown in the child fragment manager with an empty tag. The fragment itself
                // implements DeleteConfirmListener.
                ConfirmDeleteDialogFragment.newInstance(
                    title = title,
                    message = summary
                ).show(
                    fragment.childFragmentManager, ""
                )
            }
            else -> {
                val selectedItems = fragment.photosAdapter.selectedItems
                if (selectedItems.isNotEmpty()) {
                    fragment.operationViewModel.saveImages(selectedItems, true)
                }
            }
        }
    }

}
