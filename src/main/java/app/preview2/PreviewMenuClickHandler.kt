/*
 * Dispatches a tapped preview menu item by comparing its title with localized strings read from
 * the activity, so the menu must use these same strings as titles. The more-menu file actions skip
 * when the activity's current file is null, while the edit-menu actions pass it on as it is.
 * Simple actions start activities or show sheets and dialogs configured through Bundle arguments,
 * and favourite changes go to the file action view model. The wallpaper fallback and printing run
 * as flows on the IO dispatcher, launched in the media view model's scope, so they continue after
 * this call returns.
 */
package app.preview2

import android.Manifest
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.viewModelScope

import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.ui.edit.EditPhotoActivity
import com.brivinor.photoeditor.ui.editor.ImageEditorActivity
import com.brivinor.photoeditor.ui.pdf.PDFPreviewActivity
import com.brivinor.photoeditor.ui.preview.PhotoPreviewActivity

import app.albums.ErrorHandlerAction
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import app.albums.SetWallpaperAction
import app.albums.WallpaperCompletionAction
import app.albums.AlbumsSetItem as WallpaperResultAction
import app.album2.MenuItemData
import app.album3.AlbumNameDialog
import app.analytics.AnalyticsLogger
import app.editor2.ErrorLogger
import app.logging.Logger
import app.mediadetails.FileInfoDialogFragment
import app.mediadetails.FolderPickerSheet
import app.albums.PrintImageAction
import app.storage.MmkvStore

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class PreviewMenuClickHandler(
    private val activity: PhotoPreviewActivity,
    private val kind: Int
) : (MenuItemData, Int) -> Unit {
    /**
     * The position argument is not read. Titles are resolved on every call, so they follow the
     * current locale. Branches are tested in order, so if two titles resolve to the same text,
     * only the first matching branch runs.
     */
    override fun invoke(menuData: MenuItemData, position: Int) {
        val editPhoto = activity.getString(2131951932)
        val editPhotoAdvance = activity.getString(2131951784)
        val move = activity.getString(2131952071)
        val copy = activity.getString(2131951886)
        val rename = activity.getString(2131952161)
        val addToContacts = activity.getString(2131952222)
        val setWallpaper = activity.getString(2131952225)
        val print = activity.getString(2131952128)
        val fileDetails = activity.getString(2131951921)
        val addToAlbum = activity.getString(2131951769)
        // The entry as the more menu relabels it for a favourite (PhotoPreviewActivity, btn_more).
        val moveToAlbum = activity.getString(R.string.cdd_remove_from_favorites)
        val generatePdf = activity.getString(2131951891)

        // Kind 0 handles the edit menu, any other kind the more-actions menu
        when (kind) {
            0 -> {
                // In kind 0, a title that matches neither edit entry does nothing.
                if (menuData.title == editPhoto) {
                    AnalyticsLogger.getInstance().logEvent("menu_edit", null)
                    // EditPhotoActivity gets the whole current entry and the media type as extras;
                    // the entry may be null here.
                    val intent = Intent(activity, EditPhotoActivity::class.java).apply {
                        putExtra("key_file_entry", activity.currentFile)
                        putExtra("key_media_type", activity.mediaType)
                    }
                    activity.startActivity(intent)
                } else if (menuData.title == editPhotoAdvance) {
                    AnalyticsLogger.getInstance().logEvent("menu_advance_edit", null)
                    val intent = Intent(activity, ImageEditorActivity::class.java).apply {
                        // The advanced editor gets only the uri, which is null when there is no
                        // current file.
                        putExtra("key_photo_uri", activity.currentFile?.uri)
                    }
                    activity.startActivity(intent)
                    // After launch, the advanced-edit flag is stored as false. If the store has no
                    // MMKV instance, the flag is left as it was.
                    val mmkvStore = MmkvStore.sharedPool.getInstance()
                    val mmkv = mmkvStore.mmkv
                    if (mmkv != null) {
                        mmkv.encode("key_advance_edit_new", false)
                    }
                }
            }
            else -> {
                if (menuData.title == move) {
                    activity.currentFile?.let { fileEntry ->
                        if (activity.mediaType == 6) {
                            // Only media type 6 moves through the folder picker sheet. Every other
                            // type goes to requestWriteAccess with true, while copy passes false.
                            val fileEntries = listOf(fileEntry)
                            val mediaType = activity.mediaType
                            val bucketName = activity.bucketName
                            // When the current bucket name is present, it is sent as the only
                            // disabled bucket. A null name leaves the disableBuckets key out of
                            // the bundle.
                            val buckets = if (bucketName != null) listOf(bucketName) else null
                            val sheet = FolderPickerSheet().apply {
                                arguments = Bundle().apply {
                                    putBoolean("isMove", true)
                                    putInt("mediaListType", mediaType)
                                    putParcelableArrayList("fileEntries", ArrayList(fileEntries))
                                    if (buckets != null) {
                                        putStringArrayList("disableBuckets", ArrayList(buckets))
                                    }
                                }
                            }
                            sheet.show(activity.supportFragmentManager, "")
                        } else {
                            activity.requestWriteAccess(fileEntry, true)
                        }
                    }
                } else if (menuData.title == copy) {
                    // Copy takes the same write-access path as a non-picker move and differs only
                    // in the false flag.
                    activity.currentFile?.let { fileEntry ->
                        activity.requestWriteAccess(fileEntry, false)
                    }
                } else if (menuData.title == rename) {
                    activity.currentFile?.let { fileEntry ->
                        val fileName = fileEntry.name
                        // Name without its extension
                        val dotIndex = fileName.lastIndexOf(".")
                        // Only the last extension is removed. For example, 'trip.day1.jpg' has its
                        // last dot at index 9, giving 'trip.day1'. A name without a dot is kept
                        // whole.
                        val defaultName = if (dotIndex >= 0) fileName.substring(0, dotIndex) else fileName
                        val sheet = AlbumNameDialog().apply {
                            arguments = Bundle().apply {
                                // AlbumNameDialog is reused with nameType 1 and the rename label
                                // as its title; the entered name is not handled here.
                                putInt("nameType", 1)
                                putString("defaultName", defaultName)
                                putString("title", rename)
                            }
                        }
                        sheet.show(activity.supportFragmentManager, "NewNameBottomSheet")
                    }
                } else if (menuData.title == addToContacts) {
                    // Both contacts permissions are requested together. The outcome is handled by
                    // the callback that contactsPermissionLauncher was registered with.
                    val permissions = arrayOf(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
                    activity.contactsPermissionLauncher.launch(permissions)
                } else if (menuData.title == setWallpaper) {
                    activity.currentFile?.uri?.let { uri ->
                        try {
                            // First tries the system crop-and-set-wallpaper intent with read
                            // access to the uri. startActivity throws, for example
                            // ActivityNotFoundException when nothing handles the action, and that
                            // leads to the fallback below.
                            val intent = Intent("android.service.wallpaper.CROP_AND_SET_WALLPAPER").apply {
                                setDataAndType(uri, "image/*")
                                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            }
                            activity.startActivity(intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Logger.log("Intent setWallpaper error: ${e.message}")
                            val viewModel = activity.mediaViewModel
                            // SetWallpaperAction runs in a cold flow, ErrorHandlerAction handles
                            // its errors and WallpaperCompletionAction runs at completion. flowOn
                            // moves all three onto IO, while onEach with WallpaperResultAction
                            // runs on viewModelScope's dispatcher. Nothing starts until launchIn.
                            val wallpaperFlow = flow<Any?> { SetWallpaperAction(viewModel, uri).run(this) }
                            val catchingFlow = wallpaperFlow.catch { ErrorHandlerAction().run(this, it) }
                            val handledFlow = catchingFlow.onCompletion(WallpaperCompletionAction(3, null) as suspend FlowCollector<*>.(Throwable?) -> Unit)
                                .flowOn(Dispatchers.IO)
                            handledFlow.onEach(WallpaperResultAction(viewModel, null) as suspend (Any?) -> Unit)
                                .launchIn(viewModel.viewModelScope)
                        }
                    }
                } else if (menuData.title == print) {
                    // Print needs both newBaseContext and the current uri. If either is null, the
                    // tap does nothing.
                    val context = activity.newBaseContext
                    val uri = activity.currentFile?.uri
                    if (context != null && uri != null) {
                        val viewModel = activity.mediaViewModel
                        val printFlow = flow<Boolean> { PrintImageAction(viewModel, uri, context).run(this) }
                            .flowOn(Dispatchers.IO)
                        // Because catch comes after flowOn, ErrorLogger runs in the collecting
                        // scope rather than on IO. With no onEach, the emitted Booleans are
                        // discarded.
                        printFlow.catch(ErrorLogger(3, 27, null) as suspend FlowCollector<*>.(Throwable) -> Unit)
                            .launchIn(viewModel.viewModelScope)
                    }
                } else if (menuData.title == fileDetails) {
                    activity.currentFile?.let { fileEntry ->
                        val mediaType = activity.mediaType
                        // The dialog gets the parcelable entry and the media type read at tap
                        // time.
                        val dialog = FileInfoDialogFragment().apply {
                            arguments = Bundle().apply {
                                putParcelable("fileEntry", fileEntry)
                                putInt("mediaType", mediaType)
                            }
                        }
                        dialog.show(activity.supportFragmentManager, "")
                    }
                } else if (menuData.title == addToAlbum) {
                    activity.currentFile?.let { fileEntry ->
                        val fileEntries = listOf(fileEntry)
                        // Adds to the favourites (true here); the entry below removes (false).
                        activity.fileActionViewModel.updateAlbumItems(fileEntries, true)
                    }
                } else if (menuData.title == moveToAlbum) {
                    activity.currentFile?.let { fileEntry ->
                        val fileEntries = listOf(fileEntry)
                        activity.fileActionViewModel.updateAlbumItems(fileEntries, false)
                    }
                } else if (menuData.title == generatePdf) {
                    // The PDF preview gets a one-item uri list.
                    activity.currentFile?.uri?.let { uri ->
                        val intent = Intent(activity, PDFPreviewActivity::class.java).apply {
                            putParcelableArrayListExtra("key_photo_uris", ArrayList(listOf(uri)))
                        }
                        activity.startActivity(intent)
                    }
                }
            }
        }
    }
}
