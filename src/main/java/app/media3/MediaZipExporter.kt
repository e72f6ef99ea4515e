/*
 * Writes the given media files into a zip archive at the target URI, reporting progress through
 * the collector as it goes. When the archive is finished it reports 100, waits 800 ms, then emits
 * a success result with the URI.
 */
package app.media3

import android.net.Uri
import app.model2.ExportProgress
import app.model2.FileEntry
import app.model2.SuccessResult2
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class MediaZipExporter(
    private val mediaList: ArrayList<FileEntry>,
    private val host: MediaRepository,
    private val uri: Uri
) {
    suspend fun export(collector: FlowCollector<Any?>) {
        collector.emit(ExportProgress(0))
        val total = mediaList.size
        // toList copies the list, so the loop walks a fixed snapshot while it suspends at each
        // emit.
        val entries = mediaList.toList()

        val resolver = host.localizedContext.contentResolver
        resolver.openOutputStream(uri).use { out ->
            ZipOutputStream(out).use { zip ->
                var idx = 0
                val usedNames = mutableSetOf<String>()
                for (entry in entries) {
                    // Entries whose input cannot be opened are skipped, but still count for progress
                    resolver.openInputStream(entry.uri)?.use { `in` ->
                        var name = entry.name
                        var n = 1
                        // Repeated names get a counter prefix: a second photo.jpg becomes
                        // 1_photo.jpg and a third becomes 2_photo.jpg.
                        while (!usedNames.add(name)) name = "${n++}_${entry.name}"
                        zip.putNextEntry(ZipEntry(name))
                        `in`.copyTo(zip)
                        zip.closeEntry()
                    }
                    // The value is reported before idx is incremented, so four entries report 0,
                    // 25, 50 and 75, and the final 100 comes after the archive closes.
                    collector.emit(ExportProgress((idx * 100) / total))
                    idx++
                }
            }
        }

        collector.emit(ExportProgress(100))
        delay(800)
        collector.emit(SuccessResult2(uri, 0))
    }
}
