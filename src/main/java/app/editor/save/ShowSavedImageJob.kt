/*
 * Stores the URI, sets the share button to state 1, and opens sharing for the image in the current
 * format.
 */
package app.editor.save

import android.net.Uri
import app.async.MediaUtils

internal suspend fun showSavedImage(uri: Uri, fragment: ExportSheetFragment) {
    fragment.savedUri = uri
    fragment.binding!!.shareButton.setSaveState(1)
    MediaUtils.shareImage(fragment.requireContext(), uri, fragment.shareFormat)
}
