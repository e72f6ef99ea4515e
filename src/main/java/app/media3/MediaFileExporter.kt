/*
 * Copies file entries into a destination relative path, or passes them all to
 * MediaUtils.transferEntries when deleteMode is set, then signals a repository refresh and emits
 * true. On Android Q and later each copy becomes a new MediaStore row, and its bytes are streamed
 * from the entry's content URI. On older versions files are copied directly under external storage
 * and then media-scanned. Entries already in the destination path are skipped.
 */
package app.media3

import android.content.ContentValues
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import app.async.MediaScanListener
import app.async.MediaUtils
import app.model2.FileEntry
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class MediaFileExporter(
  private val deleteMode: Boolean,
  private val repository: MediaRepository,
  private val fileEntries: ArrayList<FileEntry>,
  private val relativePath: String,
) {
  /**
   * File errors on pre-Q devices are thrown out of this method, so the refresh and emit run only
   * when no exception occurs.
   */
  suspend fun export(collector: FlowCollector<Boolean>) {
    if (!deleteMode) {
      repository.localizedContext.let { context ->
        // A failed MediaStore insert stops processing of the remaining entries
        run entries@{
          fileEntries.forEach { entry ->
            if (entry.relativePath == relativePath) {
              // Skips an entry whose relative path already equals the destination.
              return@forEach
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
              val values = ContentValues().also { values ->
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, entry.name)
                values.put(MediaStore.MediaColumns.MIME_TYPE, entry.mimeType)
                values.put(MediaStore.MediaColumns.DATE_ADDED, entry.dateAdded)
                values.put(MediaStore.MediaColumns.DATE_MODIFIED, entry.dateAdded)
                values.put(MediaStore.MediaColumns.ORIENTATION, entry.exifOrientation)
                // RELATIVE_PATH puts the new row in the destination folder; the row's location is
                // not built from a file path.
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath)
              }
              val collection =
                if (entry.isVideo) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
              // A null uri returns from the labelled run block, so the refresh and emit below
              // still run.
              val uri = context.contentResolver.insert(collection, values) ?: return@entries
              // If either stream opens as null, this entry's copy is skipped and no error is
              // raised.
              context.contentResolver.openInputStream(entry.uri)?.use { input ->
                context.contentResolver.openOutputStream(uri)?.use { output ->
                  input.copyTo(output)
                }
              }
            } else {
              // Paths are joined by plain concatenation, so relative paths need a trailing
              // separator; for example "DCIM/" plus "a.jpg" gives ".../DCIM/a.jpg".
              val absolutePath =
                "${Environment.getExternalStorageDirectory().absolutePath}/${entry.relativePath}${entry.name}"
              val targetPath = "${Environment.getExternalStorageDirectory().absolutePath}/$relativePath${entry.name}"
              val source = File(absolutePath)
              val target = File(targetPath)
              if (target.parentFile?.exists() == false) {
                target.parentFile?.mkdirs()
              }
              if (!source.exists()) {
                throw NoSuchFileException(source, reason = "The source file doesn't exist.")
              }
              // An existing target throws and does not overwrite, which also stops the remaining
              // entries.
              if (target.exists()) {
                throw FileAlreadyExistsException(source, target, "The destination file already exists.")
              }
              // A directory source only creates the target directory; its contents are not copied
              // here.
              if (source.isDirectory) {
                if (!target.mkdirs()) {
                  throw FileSystemException(source, target, "Failed to create target directory.")
                }
              } else {
                target.parentFile?.mkdirs()
                FileInputStream(source).use { input ->
                  FileOutputStream(target).use { output ->
                    input.copyTo(output)
                  }
                }
              }
              // Scanning makes the copied file visible to MediaStore queries on these older
              // versions.
              MediaScannerConnection.scanFile(context, arrayOf(targetPath), null, MediaScanListener(4))
            }
          }
        }
        // scanFile returns before scanning finishes, so on pre-Q devices there is a short wait
        // before the refresh.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
          delay(500)
        }
      }
    } else {
      MediaUtils.transferEntries(repository.localizedContext, fileEntries, relativePath)
    }
    // Both branches reach this point, so the refresh is always signalled before true is emitted.
    repository.emitRefresh()
    collector.emit(true)
  }
}
