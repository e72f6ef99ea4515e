/*
 * Checks under Robolectric that lock settings written through one set of DataStores are read back
 * by a second set built on the same file, and that a malformed file fails as corrupt. stores
 * builds six DataStores, each with a DispatchingSerializer of a given kind, and only the kind-4
 * store is backed by the caller's file. The first run's scope is cancelled and joined before the
 * second set opens that file.
 */
package app.media3

import android.app.Application
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import app.core.DispatchingSerializer
import app.settings.CropMode
import app.settings.LockSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/** The locker's stored settings: the lock set up once is the lock checked later. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LockSettingsStoreTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * The unchecked cast leaves the element type to the caller, since the serializer is chosen
     * only by the kind number.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> store(file: File, kind: Int, scope: CoroutineScope): DataStore<T> =
        DataStoreFactory.create(DispatchingSerializer(kind), scope = scope) { file } as DataStore<T>

    /**
     * Only the third store, of kind 4, is backed by the given file; the others get fresh temp
     * files, so only its contents carry over between two builds.
     */
    private fun stores(file: File, scope: CoroutineScope) = AppDataStores(
        store(folder.newFile(), 7, scope), store(folder.newFile(), 6, scope), store(file, 4, scope),
        store(folder.newFile(), 5, scope), store(folder.newFile(), 7, scope), store(folder.newFile(), 3, scope)
    )

    @Test
    fun securityAnswerSetWithTheLockIsCheckedAfterRestart() = runBlocking {
        val file = File(folder.root, "locker_gallery_config.pb")
        val firstRun = SupervisorJob()
        stores(file, CoroutineScope(Dispatchers.IO + firstRun)).lockerGalleryConfig
            .updateData(EntryUpdate(CropMode.PIN, "1234", true, "First pet?", "Rex"))
        // DataStore allows one active instance per file, so the first run's stores must be shut
        // down before the second set opens the file.
        firstRun.cancelAndJoin()

        val again = stores(file, CoroutineScope(Dispatchers.IO + SupervisorJob()))
        val saved = again.lockerGalleryConfig.data.first()
        assertEquals(CropMode.PIN, saved.lockType)
        assertEquals("First pet?", saved.securityQuestion)
        // The stored answer must differ from the typed "Rex", yet "Rex" must still pass the check
        // below.
        assertNotEquals("the answer is stored hashed", "Rex", saved.securityAnswer)
        assertTrue(again.getPrivateAlbum("Rex"))
        assertFalse(again.getPrivateAlbum("Max"))
    }

    @Test(expected = CorruptionException::class)
    fun unreadableLockFileIsReportedAsCorrupt() {
        // JUnit runs only void methods, and the block ends in a LockSettings value, so runBlocking
        // is a statement here rather than the body's value.
        runBlocking {
            val file = folder.newFile("locker_gallery_config.pb").apply { writeBytes(byteArrayOf(0x0a, 0x7f, 0x01)) }
            store<LockSettings>(file, 4, CoroutineScope(Dispatchers.IO + SupervisorJob())).data.first()
        }
    }
}
