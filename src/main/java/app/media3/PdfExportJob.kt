/*
 * Renders each image URI onto its own A4-sized PDF page, then saves the document either to the
 * shared Documents collection through MediaStore or to an app temp directory exposed through
 * FileProvider. Progress is emitted as ExportProgress values from 0 to 100, followed by a
 * SuccessResult2 carrying the saved URI. The whole PdfDocument is built in memory before any
 * write, and it is closed after the output has been written.
 */
package app.media3

import android.content.ContentValues
import android.graphics.Rect
import android.graphics.pdf.PdfDocument
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import app.async.MediaScanListener
import app.async.MediaUtils
import app.model2.ExportProgress
import app.model2.SuccessResult2
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.min

internal suspend fun FlowCollector<Any?>.exportPdf(uris: ArrayList<Uri>, publicStorage: Boolean, owner: MediaRepository) {
    var file: File?
    emit(ExportProgress(0))
    
    val pdfDocument = PdfDocument()
    // These dimensions are A4 in PostScript points, at 72 per inch.
    val pageWidth = 595
    val pageHeight = 842
    
    // One rectangle is reused as the drawing target for every page.
    val srcRect = Rect()

    uris.forEachIndexed { index, uri ->
        val pageInfo = PdfDocument.PageInfo.Builder(pageWidth, pageHeight, index + 1).create()
        val page: PdfDocument.Page = pdfDocument.startPage(pageInfo)
        val bitmap = MediaUtils.decodeBitmapWithGlide(owner.localizedContext, uri, 2048)
        
        bitmap?.let {
            // Fits the image inside the page while keeping its aspect ratio, then centers it; for
            // example, a 1190x842 bitmap gives scale 0.5, size 595x421, left 0 and top 210.
            val scale = min(pageWidth / it.width.toFloat(), pageHeight / it.height.toFloat())
            val scaledWidth = (it.width * scale).toInt()
            val scaledHeight = (it.height * scale).toInt()
            val left = (pageWidth - scaledWidth) / 2
            val top = (pageHeight - scaledHeight) / 2
        srcRect.set(left, top, left + scaledWidth, top + scaledHeight)

            page.canvas.drawBitmap(it, null, srcRect, null)
            pdfDocument.finishPage(page)

            // Uses the zero-based index, so four images report 0, 25, 50 and 75, and 100 is
            // emitted only after saving; undecodable images emit nothing.
            emit(ExportProgress((index * 100) / uris.size))
        }
        // A page whose image could not be decoded still has to be closed before the next one starts
        if (bitmap == null) {
            pdfDocument.finishPage(page)
        }
    }
    var fileName: String
    var destFile: File
    var outputUri: Uri

    // The name is stamped to the second using local time in the default locale.
    fileName = "PDF_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(System.currentTimeMillis()) + ".pdf"
    outputUri = if (publicStorage) {
        val contentValues = ContentValues()
        // Stays null on Android 10 and above, so only the older path triggers a media scan.
        file = null
        contentValues.put(MediaStore.Files.FileColumns.DISPLAY_NAME, fileName)
        contentValues.put(MediaStore.Files.FileColumns.MIME_TYPE, "application/pdf")

        // Configure content values depending on the target SDK version
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // For Android 10 (Q) and above, use RELATIVE_PATH and set IS_PENDING
            contentValues.put(MediaStore.Files.FileColumns.IS_PENDING, 1) // Mark as pending
            contentValues.put(MediaStore.Files.FileColumns.RELATIVE_PATH, Environment.DIRECTORY_DOCUMENTS)
        } else {
            // For Android 9 and lower, use the public storage directory
            @Suppress("DEPRECATION")
            val publicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
            if (!publicDirectory.exists()) {
                publicDirectory.mkdirs()
            }
            val destinationFile = publicDirectory.resolve(fileName)

            // Set the _data column with the file path (only for Android versions < Q)
            contentValues.put(MediaStore.Files.FileColumns.DATA, destinationFile.absolutePath)
            file = destinationFile
        }
        // A null insert result aborts the export with an IllegalStateException from error().
        val fileUri = owner.localizedContext.contentResolver.insert(MediaStore.Files.getContentUri("external"), contentValues) ?: error("savePDFDocumentToLocal failed to create external file.")

        // If no stream can be opened, nothing is written, yet the URI is still returned.
        owner.localizedContext.contentResolver.openOutputStream(fileUri)?.use { outputStream ->
            pdfDocument.writeTo(outputStream)
        }

        // Mark the file as no longer pending (only relevant for Android 10+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Cleared so that the update changes only IS_PENDING, which makes the finished file
            // visible to other apps.
            contentValues.clear()
            contentValues.put(MediaStore.Files.FileColumns.IS_PENDING, 0) // Mark as complete
            owner.localizedContext.contentResolver.update(fileUri, contentValues, null, null)
        }

        // Trigger media scan for Android versions < Q
        file?.let { f: File ->
            MediaScannerConnection.scanFile(
                owner.localizedContext,
                arrayOf(f.absolutePath),
                arrayOf("application/pdf"),
                MediaScanListener(2)
            )
        }
        fileUri
    } else {
        // Writes into the temp directory and shares the file through a content URI rather than a
        // file path.
        val directory =
            MediaUtils.getTempDirectory(owner.localizedContext)
        destFile = File(directory, fileName)
        val parentDirectory = destFile.parentFile
        if (parentDirectory != null && !parentDirectory.exists()) {
            parentDirectory.mkdirs()
        }
        if (!destFile.exists()) {
            destFile.createNewFile()
        }
        destFile.outputStream().use { pdfDocument.writeTo(it) }
        file = null
        // The authority must match a FileProvider declared in the app manifest, otherwise this
        // call throws IllegalArgumentException.
        FileProvider.getUriForFile(
            owner.localizedContext,
            "${owner.localizedContext.packageName}.fileprovider",
            destFile
        )
    }
    // Releases the document's resources, so it has to come after writeTo.
    pdfDocument.close()
    emit(ExportProgress(100))
    // Holds the finished progress for 800 ms before the result is emitted.
    delay(800L)
    emit(SuccessResult2(outputUri, 0))
}
