/*
 * Records the saved URI and logs it. If exists is true it finishes the save animation; otherwise
 * it sets the action layout to state 1 and fades in the preview.
 */
package app.editor.save

import app.logging.Logger
import android.net.Uri

internal suspend fun onImageSaved(savedUri: Uri, fragment: ExportSheetFragment, exists: Boolean) {
    fragment.savedUri = savedUri
    if (exists) {
        fragment.binding!!.saveView.completed = true
        fragment.binding!!.saveView.finish()
    } else {
        fragment.binding!!.actionLayout.setSaveState(1)
        fragment.fadeInPreview()
    }

    Logger.log("Image saved to gallery: $savedUri")
}
