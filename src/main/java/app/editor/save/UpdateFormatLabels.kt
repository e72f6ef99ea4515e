/*
 * Applies a chosen export format to the sheet. It stores the format, clears savedUri, and rewrites
 * the file-name and title texts.
 */
package app.editor.save

import app.async.MediaUtils
import app.parcel.ImageEditorSnapshot
import com.brivinor.photoeditor.R

internal suspend fun updateFormatLabels(
    format: Int,
    fragment: ExportSheetFragment,
    snapshot: ImageEditorSnapshot,
) {
    fragment.shareFormat = format
    fragment.savedUri = null

    val fileName = (fragment.newFileName ?: fragment.originalFileName) + MediaUtils.getImageExtension(format)
    fragment.binding!!.fileNameText.text = fileName

    // The image_information string gets the canvas width, the height and a label (1 gives PNG, 2
    // gives WEBP, anything else gives JPG), e.g. 1080, 1920, WEBP.
    val sizeLabel = String.format(
        fragment.getString(R.string.image_information),
        snapshot.canvasSize.width,
        snapshot.canvasSize.height,
        when (format) {
            1 -> "PNG"
            2 -> "WEBP"
            else -> "JPG"
        },
    )
    fragment.binding!!.titleText.text = sizeLabel
}
