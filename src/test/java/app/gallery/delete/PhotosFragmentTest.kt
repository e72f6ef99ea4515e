package app.gallery.delete

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import app.model2.FileMediaItem
import app.model2.PrivateDbFile
import com.brivinor.photoeditor.AppHostRunner
import com.brivinor.photoeditor.MediaStoreTestSupport
import com.brivinor.photoeditor.MediaStoreTestSupport.waitFor
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.ScreenTestSupport
import com.brivinor.photoeditor.ScreenTestSupport.frame
import com.brivinor.photoeditor.ScreenTestSupport.longPress
import com.brivinor.photoeditor.ScreenTestSupport.screenshot
import com.brivinor.photoeditor.ScreenTestSupport.tap
import app.media3.EntryUpdate
import app.settings.CropMode
import com.brivinor.photoeditor.ui.main.MainActivity
import com.brivinor.photoeditor.ui.main.MainScreen
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowActivity
import java.io.File

/**
 * The photos tab's selection bar, each action reached from the launcher by a long press, taps on the photos and on the
 * bar's entries, its popups and sheets: delete, move and copy into an album picked in the sheet, add to the
 * favourites and share, ZIP export, the PDF and GIF makers with the selection only, move into the locker.
 */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
class PhotosFragmentTest {
    @get:Rule
    val folder = TemporaryFolder()

    private fun photo(dir: String, name: String): File = MediaStoreTestSupport.writeImage(folder.root, "$dir/$name", color = Color.BLUE)

    private fun names(activity: MainActivity) =
        MainScreen.photos(activity).photosAdapter.items.filterIsInstance<FileMediaItem>().map { it.fileEntry.name }.sorted()

    /** Starts from the launcher; a long press on the first of [names] brings the selection bars and selects it, a tap selects each other. */
    private fun select(vararg names: String): MainActivity {
        MediaStoreTestSupport.installWithAccess(folder.root)
        val activity = MainScreen.launch()
        longPress(MainScreen.photoCell(activity, names.first()))
        assertTrue(waitFor { activity.barsHidden })
        names.drop(1).forEach { tap(MainScreen.photoCell(activity, it)) }
        val title = if (names.size == 1) activity.getString(R.string.note_selected_single, 1) else activity.getString(R.string.note_selected_multiple, names.size)
        assertTrue(waitFor { activity.binding.topAppBar.title?.toString() == title })
        shadowOf(activity).clearNextStartedActivities()
        return activity
    }

    private fun startedForResult(activity: MainActivity): ShadowActivity.IntentForResult {
        var request: ShadowActivity.IntentForResult? = null
        assertTrue(waitFor { request = shadowOf(activity).nextStartedActivityForResult; request != null })
        return request!!
    }

    /** Taps the cover of the album named [name] in the album sheet, once the sheet lists it (saving the [shot] screenshot first). */
    private fun tapAlbumInSheet(name: String, shot: String? = null) {
        var label: android.view.View? = null
        assertTrue(waitFor { label = ScreenTestSupport.find(name); label != null })
        shot?.let { screenshot(it) }
        tap((label!!.parent as android.view.View).findViewById<android.view.View>(R.id.cover_image))
    }

    /** The system's consent dialog (delete or write access) that the app asked for, answered with OK. */
    private fun grantConsent(activity: MainActivity) {
        val consent = startedForResult(activity)
        activity.activityResultRegistry.dispatchResult(consent.requestCode, android.app.Activity.RESULT_OK, Intent())
        frame()
    }

    private fun started(activity: MainActivity): Intent {
        var intent: Intent? = null
        assertTrue(waitFor { intent = shadowOf(activity).nextStartedActivity; intent != null })
        return intent!!
    }

    @Test
    fun deleteAsksThenDeletesTheSelection() {
        val file = photo("DCIM/Camera", "a.jpg")
        photo("DCIM/Camera", "b.jpg")
        val activity = select("a.jpg")
        screenshot("main-photos-selected")
        tap(activity.getString(R.string.action_delete))
        screenshot("main-photos-delete-sheet")
        tap(activity.getString(R.string.action_delete))
        grantConsent(activity)
        assertTrue(waitFor { !file.exists() })
        assertTrue(waitFor { names(activity) == listOf("b.jpg") })
        assertTrue(waitFor { !activity.barsHidden })
        // The snackbar says what happened: deleted for good, not moved to the trash.
        assertTrue(waitFor { ScreenTestSupport.find(activity.getString(R.string.msg_delete_success)) != null })
    }

    @Test
    fun moveAsksWriteAccessThenMovesIntoTheAlbumPickedInTheSheet() {
        val file = photo("DCIM/Camera", "a.jpg")
        photo("Pictures/Trip", "c.jpg")
        val activity = select("a.jpg")
        tap(activity.getString(2131951892))
        screenshot("main-photos-organize")
        tap(activity.getString(R.string.action_move))
        grantConsent(activity)
        tapAlbumInSheet("Trip", "main-photos-album-sheet")
        assertTrue(waitFor { File(folder.root, "Pictures/Trip/a.jpg").exists() && !file.exists() })
        assertTrue(waitFor { names(activity) == listOf("a.jpg", "c.jpg") })
    }

    /** The sheet's New album, named there, takes the moved photo into a new folder. */
    @Test
    fun moveIntoANewAlbumNamedInTheSheet() {
        val file = photo("DCIM/Camera", "a.jpg")
        val activity = select("a.jpg")
        tap(activity.getString(2131951892))
        tap(activity.getString(R.string.action_move))
        grantConsent(activity)
        assertTrue(waitFor { ScreenTestSupport.find(activity.getString(R.string.add_photo)) != null })
        tap(activity.getString(R.string.add_photo))
        ScreenTestSupport.windows().asReversed().firstNotNullOf { it.findViewById<android.widget.EditText>(R.id.album_name_input) }.setText("Beach")
        tap(activity.getString(R.string.action_confirm))
        assertTrue(waitFor { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); File(folder.root, "Pictures/Beach/a.jpg").exists() && !file.exists() })
    }

    @Test
    fun copyIntoAnAlbumKeepsTheOriginalAndListsTheCopy() {
        val file = photo("DCIM/Camera", "a.jpg")
        photo("Pictures/Trip", "c.jpg")
        val activity = select("a.jpg")
        tap(activity.getString(2131951892))
        tap(activity.getString(R.string.action_copy))
        tapAlbumInSheet("Trip")
        assertTrue(waitFor { File(folder.root, "Pictures/Trip/a.jpg").exists() })
        assertTrue(file.exists())
        // The store tells of the new file; the grid reloads a moment later (its notices are gathered for a second).
        assertTrue(waitFor { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200)); names(activity) == listOf("a.jpg", "a.jpg", "c.jpg") })
    }

    @Test
    fun addToFavoritesStoresTheSelectionAsFavoritesAndEndsIt() {
        val file = photo("DCIM/Camera", "a.jpg")
        photo("DCIM/Camera", "b.jpg")
        val activity = select("a.jpg")
        tap(activity.getString(2131951892))
        tap(activity.getString(R.string.action_add_to_album))
        var favorites = emptyList<String>()
        assertTrue(waitFor { favorites = runBlocking { activity.viewModel.repository.database.favoriteMediaDao().get() }.map { it.uriString }; favorites.isNotEmpty() })
        assertEquals(listOf(MainScreen.photos(activity).photosAdapter.items.filterIsInstance<FileMediaItem>().first { it.fileEntry.name == file.name }.fileEntry.uri.toString()), favorites)
        assertTrue(waitFor { !activity.barsHidden })
        assertTrue(file.exists())
    }

    @Test
    fun shareOpensTheChooserWithTheSelection() {
        photo("DCIM/Camera", "a.jpg")
        photo("DCIM/Camera", "b.jpg")
        photo("DCIM/Camera", "c.jpg")
        val activity = select("a.jpg", "b.jpg")
        tap(activity.getString(R.string.action_share))
        val chooser = started(activity)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.action)
        assertEquals(2, send.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java)!!.size)
    }

    /** The bar's More selects every photo, and once all are selected it offers to deselect them. */
    @Test
    fun moreSelectsAllPhotosThenDeselectsThem() {
        photo("DCIM/Camera", "a.jpg"); photo("DCIM/Camera", "b.jpg"); photo("Pictures/Trip", "c.jpg")
        val activity = select("a.jpg")
        tap(activity.getString(R.string.action_more))
        tap(activity.getString(R.string.action_hide))
        assertTrue(waitFor { activity.binding.topAppBar.title?.toString() == activity.getString(R.string.note_selected_multiple, 3) })
        assertEquals(listOf("a.jpg", "b.jpg", "c.jpg"), MainScreen.photos(activity).photosAdapter.selectedItems.map { it.name }.sorted())
        tap(activity.getString(R.string.action_more))
        tap(activity.getString(R.string.action_show))
        assertTrue(waitFor { MainScreen.photos(activity).photosAdapter.selectedItems.isEmpty() })
    }

    /** Another app saves a photo while photos are picked: the grid loads again, and a tap on a photo still picks it. */
    @Test
    fun tapAfterTheGridReloadsSelectsThePhoto() {
        val now = System.currentTimeMillis()
        MediaStoreTestSupport.writeImage(folder.root, "DCIM/Camera/b.jpg", taken = now - 120_000)
        MediaStoreTestSupport.writeImage(folder.root, "DCIM/Camera/a.jpg", taken = now - 60_000)
        val activity = select("b.jpg")
        val resolver = activity.contentResolver
        val values = android.content.ContentValues().apply { put("_display_name", "c.jpg"); put("relative_path", "Pictures/") }
        val uri = resolver.insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
        resolver.openOutputStream(uri)!!.use { photo(".tmp", "c.jpg").inputStream().copyTo(it) }
        assertTrue(waitFor { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); names(activity) == listOf("a.jpg", "b.jpg", "c.jpg") })
        tap(MainScreen.photoCell(activity, "a.jpg"))
        assertTrue(waitFor { activity.binding.topAppBar.title?.toString() == activity.getString(R.string.note_selected_single, 1) })
        assertEquals(listOf("a.jpg"), MainScreen.photos(activity).photosAdapter.selectedItems.map { it.name })
    }

    @Test
    fun exportZipWritesTheSelectionWhereAsked() {
        photo("DCIM/Camera", "a.jpg")
        photo("DCIM/Camera", "b.jpg")
        val activity = select("a.jpg")
        tap(activity.getString(R.string.action_more))
        screenshot("main-photos-more")
        tap(activity.getString(R.string.menu_export_zip))
        val request = startedForResult(activity)
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, request.intent.action)
        // The document picker answers with the place to write.
        val zip = File(folder.root, "out.zip")
        activity.activityResultRegistry.dispatchResult(request.requestCode, android.app.Activity.RESULT_OK, Intent().setData(Uri.fromFile(zip)))
        assertTrue(waitFor { runCatching { java.util.zip.ZipFile(zip).use { z -> z.entries().toList().map { it.name } } }.getOrNull() == listOf("a.jpg") })
    }

    /** Two photos of one name from two albums both go into the archive. */
    @Test
    fun exportZipKeepsPhotosOfTheSameNameFromTwoAlbums() {
        photo("DCIM/Camera", "a.jpg"); photo("Pictures/Trip", "a.jpg")
        val activity = select("a.jpg")
        tap(activity.getString(R.string.action_more))
        tap(activity.getString(R.string.action_hide))
        assertTrue(waitFor { activity.binding.topAppBar.title?.toString() == activity.getString(R.string.note_selected_multiple, 2) })
        tap(activity.getString(R.string.action_more))
        tap(activity.getString(R.string.menu_export_zip))
        val zip = File(folder.root, "out.zip")
        activity.activityResultRegistry.dispatchResult(startedForResult(activity).requestCode, android.app.Activity.RESULT_OK, Intent().setData(Uri.fromFile(zip)))
        assertTrue(waitFor { runCatching { java.util.zip.ZipFile(zip).use { z -> z.size() } }.getOrNull() == 2 })
    }

    @Test
    fun pdfAndGifMakersGetTheSelectionOnly() {
        photo("DCIM/Camera", "a.jpg"); photo("DCIM/Camera", "b.jpg"); photo("DCIM/Camera", "c.jpg")
        val activity = select("a.jpg", "b.jpg")
        tap(activity.getString(2131951892))
        tap(activity.getString(R.string.action_create_pdf))
        val pdf = started(activity)
        assertEquals(com.brivinor.photoeditor.ui.pdf.PDFPreviewActivity::class.java.name, pdf.component!!.className)
        assertEquals(2, pdf.getParcelableArrayListExtra("key_photo_uris", Uri::class.java)!!.size)
        // Back from the maker: the selection was left; select again for the GIF maker.
        select2(activity, "b.jpg", "c.jpg")
        tap(activity.getString(2131951892))
        tap(activity.getString(2131951999))
        val gif = started(activity)
        assertEquals(com.brivinor.photoeditor.ui.gif.MakeGifActivity::class.java.name, gif.component!!.className)
        assertEquals(2, gif.getParcelableArrayListExtra("key_photo_uris", Uri::class.java)!!.size)
    }

    /** Selects [names] again on the running screen. */
    private fun select2(activity: MainActivity, vararg names: String) {
        assertTrue(waitFor { !activity.barsHidden })
        longPress(MainScreen.photoCell(activity, names.first()))
        assertTrue(waitFor { activity.barsHidden })
        names.drop(1).forEach { tap(MainScreen.photoCell(activity, it)) }
        assertTrue(waitFor { activity.binding.topAppBar.title?.toString() == activity.getString(R.string.note_selected_multiple, names.size) })
    }

    @Test
    fun lockMovesTheSelectionIntoTheLocker() {
        val file = photo("DCIM/Camera", "a.jpg")
        photo("DCIM/Camera", "b.jpg")
        val activity = select("a.jpg")
        // A user who has set the locker's PIN already (the locker's own tests set it up by taps).
        runBlocking { activity.viewModel.configRepository.lockerGalleryConfig.updateData(EntryUpdate(CropMode.PIN, "123456", false, "q", "a")) }
        assertTrue(waitFor { activity.lockState != null })
        tap(activity.getString(R.string.action_lock))
        var locked = emptyList<PrivateDbFile>()
        assertTrue(waitFor { locked = runBlocking { activity.viewModel.repository.database.fileDeleteDao().observeAll().first() }; locked.isNotEmpty() })
        assertEquals(listOf("a.jpg"), locked.map { it.realName })
        // The originals are deleted once the system's delete consent is given.
        grantConsent(activity)
        assertTrue(waitFor { !file.exists() })
        assertTrue(waitFor { names(activity) == listOf("b.jpg") })
    }
}
