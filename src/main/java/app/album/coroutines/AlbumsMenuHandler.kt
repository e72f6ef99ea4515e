/*
 * Handles the album list's two-argument callbacks, with the branch fixed by the index given at
 * construction. Index 0 receives a source album item and a target album item. A group target
 * absorbs the source, and any other target starts naming a new album built from both items. Every
 * other index treats the arguments as a menu entry and its position, and then dispatches on the
 * entry's id. Ids 100 to 105 act on the adapter's current selection, usually its first item. They
 * pass follow-up work to the fragment's launchers, dialogs, pending action or unlock flow, and
 * unknown ids do nothing.
 */
package app.album.coroutines

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.widget.Toast
import androidx.activity.result.IntentSenderRequest
import app.album2.MenuItemData
import app.album3.AlbumNameDialog
import app.dialog.ConfirmDeleteDialogFragment
import app.cache.AlbumMediaFiles as MediaUtils
import app.model2.AlbumBucket
import app.model2.AlbumGroup
import app.model2.AlbumItem
import app.model2.FileEntry
import app.async.ColorHelper
import app.async.DeferredProvider
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.ui.list.MediaPickActivity
import com.brivinor.photoeditor.ui.main.MainActivity

class AlbumsMenuHandler(
    private val fragment: AlbumListFragment,
    private val index: Int,
) : (Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (index) {
            0 -> {
                val fromItem = p1 as AlbumItem
                val toItem = p2 as AlbumItem
                // The media type is passed both as an Int and as a Long, matching
                // moveItemToGroup's parameters.
                if (toItem is AlbumGroup) {
                    val viewModel = fragment.albumViewModel
                    val mediaType = fragment.mediaType
                    viewModel.moveItemToGroup(mediaType, fromItem, toItem, mediaType.toLong())
                } else {
                    // Reading loaderLazy.value creates the list on first use. The source item is
                    // stored before the target, and then the dialog is shown under the tag
                    // "new_album".
                    fragment.loaderLazy.value.add(fromItem)
                    fragment.loaderLazy.value.add(toItem)
                    val dialog = AlbumNameDialog()
                    val args = Bundle()
                    args.putInt("nameType", 4)
                    dialog.arguments = args
                    dialog.show(fragment.requireActivity().supportFragmentManager, "new_album")
                }
            }

            else -> {
                val menuData = p1 as MenuItemData
                // The position is only checked by the cast and is not passed on, so a non-Int
                // value throws here.
                p2 as Int
                onMenuClick(menuData)
            }
        }
        return Unit
    }

    private fun onMenuClick(menuData: MenuItemData) {
        when (menuData.id) {
            100 -> {
                // getOrNull returns null on an empty selection, and the safe cast returns null for
                // a group. In both cases this id does nothing.
                val targetAlbum =
                    fragment.albumAdapter.selectedItems.getOrNull(0) as? AlbumBucket

                if (targetAlbum != null) {
                    // MediaStore.createWriteRequest exists only from Android 11 (R). There, the
                    // user is asked through writeRequestLauncher to grant write access to every
                    // media uri in the bucket, and each entry in mediaList must be a FileEntry or
                    // the cast throws.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        val resolver = fragment.requireContext().contentResolver

                        val uris = targetAlbum.mediaList.map { (it as FileEntry).uri }

                        val pendingIntent =
                            MediaStore.createWriteRequest(resolver, uris)

                        val intentSenderRequest =
                            IntentSenderRequest.Builder(pendingIntent).build()

                        fragment.writeRequestLauncher.launch(intentSenderRequest)

                    } else {
                        // Below Android 11 there is no write request, so the fragment records
                        // pending action 1 and runs it at once.
                        fragment.pendingAction = 1
                        fragment.runPendingAction()
                    }
                }
            }

            101 -> {
                // The dialog is prefilled with the first selected item's name. The default is left
                // out when nothing is selected, and a non-AlbumItem first element makes the cast
                // throw.
                val defaultName =
                    (fragment.albumAdapter.selectedItems.getOrNull(0) as AlbumItem?)?.albumName
                val dialog = AlbumNameDialog()
                val args = Bundle()
                args.putInt("nameType", 6)
                if (defaultName != null) {
                    args.putString("defaultName", defaultName)
                }
                dialog.arguments = args
                dialog.show(fragment.requireActivity().supportFragmentManager, "rename_album")
            }

            102 -> {
                val targetAlbum =
                    fragment.albumAdapter.selectedItems.getOrNull(0) as? AlbumBucket

                if (targetAlbum != null) {
                    // A bucket without cover info opens the media picker directly. A bucket that
                    // has one gets the confirmation dialog first.
                    if (targetAlbum.coverInfo == null) {
                        fragment.mediaPickLauncher.launch(
                            Intent(
                                fragment.context,
                                MediaPickActivity::class.java
                            ).also {
                                it.putExtra("key_media_type", 1)
                            })
                    } else {
                        val title = fragment.getString(R.string.dialog_title_default)
                        val msg = fragment.getString(R.string.dialog_msg_disable_cover)
                        // The start button (onDeleteCancelled 1) drops the cover, the end one
                        // (onDeleteConfirmed 1) opens the picker for another.
                        val changeTitle = fragment.getString(R.string.button_title_change)
                        val disableTitle = fragment.getString(R.string.button_title_disable)
                        // The dialog goes on the child fragment manager with an empty tag. Its
                        // change button takes the theme's colorPrimary.
                        ConfirmDeleteDialogFragment.newInstance(
                            title,
                            msg,
                            1,
                            disableTitle,
                            Int.MIN_VALUE,
                            changeTitle,
                            ColorHelper.getThemeColor(
                                com.google.android.material.R.attr.colorPrimary,
                                fragment.context
                            )
                        ).show(fragment.childFragmentManager, "")
                    }
                }
            }

            103 -> {
                fragment.albumAdapter.selectAll()
            }

            104 -> {
                fragment.albumAdapter.clearSelection()
            }

            105 -> {
                // The selection is flattened first, so selected groups contribute the buckets they
                // contain.
                val buckets = MediaUtils.flattenAlbums(fragment.albumAdapter.selectedItems)

                if (buckets.isEmpty()) {
                    Toast.makeText(
                        fragment.context,
                        fragment.getString(R.string.msg_no_media_add_to_locker),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    (fragment.activity as? MainActivity)?.requestUnlock {
                        DeferredProvider(14, fragment, buckets)()
                    }
                }
            }
        }
    }
}
