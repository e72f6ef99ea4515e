/*
 * Renames a media file and emits the entry with its new name after asking the repository to
 * refresh. On API 29 and later only the MediaStore display name is updated. On older versions the
 * file is renamed on disk first, then its display name and data path are written through the
 * content resolver and the new path is scanned.
 */
package app.media3

import android.content.ContentValues
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import app.async.MediaScanListener
import app.model2.FileEntry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.io.File

class RenameFileFlow(private val entry: FileEntry, private val newName: String, private val repo: MediaRepository) : Flow<FileEntry> {
    override suspend fun collect(collector: FlowCollector<FileEntry>) {
        val context = repo.localizedContext
        val values = ContentValues()
        when {
            Build.VERSION.SDK_INT >= 29 -> {
                values.put("_display_name", newName)
                context.contentResolver.update(entry.uri, values, null as String?, null as kotlin.Array<String>?)
            }
            else -> {
                // The absolute path is the external storage root plus relativePath and name joined
                // directly, so relativePath must end with a slash.
                val source = File(Environment.getExternalStorageDirectory().absolutePath + "/" + entry.relativePath + entry.name)
                val target = File(source.parent, newName)
                // A failed rename throws IllegalStateException before any MediaStore row is
                // changed.
                if (!source.renameTo(target)) error("Rename file failed.")
                values.put("_display_name", newName)
                values.put("_data", target.getAbsolutePath())
                context.contentResolver.update(entry.uri, values, null as String?, null as kotlin.Array<String>?)
                MediaScannerConnection.scanFile(context, arrayOf(target.getAbsolutePath()), null, MediaScanListener(4))
                Uri.fromFile(target)
            }
        }
        repo.emitRefresh()
        // Only name changes in the emitted entry. The uri and relativePath are kept.
        collector.emit(entry.copy(name = newName))
    }
}
