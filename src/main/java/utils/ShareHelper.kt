/*
 * Shares media through the system chooser: one entry goes as a single stream, any other count, an
 * empty list included, as a stream list.
 */
package utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.model2.FileEntry

object ShareHelper {

    /** Opens the share sheet for the given media; more than one goes as ACTION_SEND_MULTIPLE. */
    @JvmStatic
    fun shareMedia(context: Context, media: List<FileEntry>) {
        val uris = ArrayList<Uri>(media.map { it.uri })
        val intent = if (uris.size == 1) {
            Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, uris[0])
        } else {
            Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
        }
        intent.type = "*/*"
        // Lets the app picked in the chooser read the passed content URIs.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(intent, null))
    }
}
