/*
 * Handles two callbacks for the photo preview screen: a click on one toolbar menu item, and
 * activity results whose meaning depends on the caseId fixed at construction. Case 1 takes a
 * picked contact URI and resolves a raw contact id. It then downsamples the current file,
 * JPEG-encodes it and writes it as that raw contact's photo in one batch, updating an existing row
 * or inserting a new one. The other cases act mainly on RESULT_OK and hand work back to the
 * activity: deleting expired media, opening the move/copy sheet, renaming, or removing the current
 * item. A non-OK result in the default case restores pending deletions instead.
 */
package app.preview2

import android.app.Activity
import android.content.ContentProviderOperation
import android.graphics.Bitmap
import android.provider.ContactsContract
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.Toolbar
import app.async.MediaUtils
import app.album.createFileOperationFragment
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.ui.preview.PhotoPreviewActivity
import java.io.ByteArrayOutputStream
import java.util.ArrayList

class ActivityResultHandler(
    private val activity: PhotoPreviewActivity,
    private val caseId: Int,
) : Toolbar.OnMenuItemClickListener, ActivityResultCallback<ActivityResult> {
    /**
     * Only action_selector is consumed; any other id returns false so the toolbar can pass it on.
     * When controls are visible they are toggled and hideControlsRunnable is posted 2000 ms later.
     * The click still counts as handled when controls are already hidden.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_selector) {
            if (activity.controlsVisible) {
                activity.toggleControlsVisibility()
                activity.binding.root.postDelayed(
                    activity.hideControlsRunnable,
                    2000L
                )
            }
            return true
        }
        return false
    }

    override fun onActivityResult(result: ActivityResult) {
        when (caseId) {
            1 -> {
                // A cancelled or empty result has no data URI, so nothing happens and no message
                // is shown.
                val uri = result.data?.data ?: return
                // A failing query is logged and yields null, which is treated the same as a cursor
                // with no rows.
                val contactId = try {
                    activity.contentResolver.query(uri, null, null, null, null)?.use { c ->
                        if (c.moveToFirst()) {
                            // The photo row belongs to a raw contact: the one the contact's name comes from.
                            val idColumn = c.getColumnIndexOrThrow(ContactsContract.Contacts.NAME_RAW_CONTACT_ID)
                            // The id is kept as a string because it is used directly as a
                            // selection argument and as the insert value.
                            c.getString(idColumn)
                        } else null
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }

                if (contactId == null) {
                    return
                }

                try {
                    val currentPath = activity.currentFile?.uri
                    // A null bitmap ends the handling without any toast; 512 is the bound passed
                    // to the sampled decode.
                    val bitmap = MediaUtils.decodeSampledBitmap(activity, currentPath, 512) ?: return
                    val byteArray = ByteArrayOutputStream().use { out ->
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                        out.toByteArray()
                    }
                    // The count query and the update share this selection and these arguments, so
                    // both match exactly the photo-type data rows of that raw contact.
                    val selection = "${ContactsContract.Data.RAW_CONTACT_ID} = ? AND " +
                            "${ContactsContract.Data.MIMETYPE} = ?"
                    val selectionArgs = arrayOf(
                        contactId,
                        ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE
                    )

                    // Only the number of matching rows is used; a null cursor counts as 0, which
                    // sends the code down the insert path.
                    val count = activity.contentResolver.query(
                        ContactsContract.Data.CONTENT_URI,
                        null,
                        selection,
                        selectionArgs,
                        null
                    )?.use { it.count } ?: 0

                    // Replace an existing contact photo, otherwise insert a new one
                    if (count > 0) {
                        // The update writes PHOTO to every matching row and sets MIMETYPE to the
                        // value it already matched on.
                        val operations = ArrayList<ContentProviderOperation>()
                        operations.add(
                            ContentProviderOperation
                                .newUpdate(ContactsContract.Data.CONTENT_URI)
                                .withSelection(selection, selectionArgs)
                                .withValue(
                                    ContactsContract.CommonDataKinds.Photo.PHOTO,
                                    byteArray
                                )
                                .withValue(
                                    ContactsContract.Data.MIMETYPE,
                                    ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE
                                )
                                .build()
                        )
                        activity.contentResolver.applyBatch(
                            ContactsContract.AUTHORITY,
                            operations
                        )
                    } else {
                        // An insert has no selection, so the raw contact id must be set as a
                        // column value here.
                        val operations = ArrayList<ContentProviderOperation>()
                        operations.add(
                            ContentProviderOperation
                                .newInsert(ContactsContract.Data.CONTENT_URI)
                                .withValue(ContactsContract.Data.RAW_CONTACT_ID, contactId)
                                .withValue(
                                    ContactsContract.CommonDataKinds.Photo.PHOTO,
                                    byteArray
                                )
                                .withValue(
                                    ContactsContract.Data.MIMETYPE,
                                    ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE
                                )
                                .build()
                        )
                        activity.contentResolver.applyBatch(
                            ContactsContract.AUTHORITY,
                            operations
                        )
                    }
                } catch (e: Exception) {
                    // Any failure in decoding, querying or the batch is logged and returns early,
                    // so the toast below appears only when the batch ran without throwing.
                    e.printStackTrace()
                    return
                }
                Toast.makeText(
                    activity,
                    R.string.preview_message_set_as_contact_photo,
                    Toast.LENGTH_SHORT
                ).show()
            }

            2 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    val currentFile = activity.currentFile
                    // Only a file with a positive expiredAt is deleted through the view model, but
                    // on RESULT_OK the current item is removed from the preview either way.
                    if (currentFile != null && currentFile.expiredAt > 0) {
                        activity.fileActionViewModel.deleteMedia(listOf(currentFile))
                    }
                    activity.removeCurrentItem()
                }
            }

            3 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    val currentFile = activity.currentFile
                    if (currentFile != null) {
                        // The sheet is built for a single-file list together with the activity's
                        // pendingWriteGrant, and is shown only when a current file exists.
                        createFileOperationFragment(listOf(currentFile), activity.pendingWriteGrant)
                            .show(activity.supportFragmentManager, "MoveCopyAlbumBottomSheet")
                    }
                }
            }

            4 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    activity.renameCurrentFile()
                }
            }

            else -> {
                // RESULT_OK removes the current item and reports completion; any other code
                // restores pendingDeleteItems through restoreMedia with 0 as the first argument,
                // but only if that list is non-null.
                if (result.resultCode == Activity.RESULT_OK) {
                    activity.removeCurrentItem()
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.preview_message_action_completed),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    activity.pendingDeleteItems?.let { items ->
                        activity.fileActionViewModel.restoreMedia(0, items)
                    }
                }
            }
        }
    }
}
