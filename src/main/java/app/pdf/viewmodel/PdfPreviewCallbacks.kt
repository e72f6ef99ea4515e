/*
 * Handles the PDF preview screen's media-picker result and its toolbar menu clicks. Picked
 * FileEntry items lose their GIFs, with a toast counting them, and the remaining URIs are appended
 * to the activity's page adapter before the empty state is refreshed. Save and share both log an
 * analytics event. Share, and save on Android 10 or later, go through the rewarded ad, with
 * isSaveAction recording which item started it; older versions save directly.
 */
package app.pdf.viewmodel

import android.app.Activity
import android.os.Build
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.content.IntentCompat
import app.analytics.AnalyticsLogger
import app.model2.FileEntry
import ads.rewarded.RewardedAdManager
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.ui.pdf.PDFPreviewActivity

class PdfPreviewCallbacks(private val activity: PDFPreviewActivity) : ActivityResultCallback<ActivityResult>, Toolbar.OnMenuItemClickListener {
    override fun onActivityResult(result: ActivityResult) {
        // A cancelled pick, missing intent data or a missing list ends here, leaving the adapter
        // and empty state untouched.
        if (result.resultCode != Activity.RESULT_OK) return
        val intent = result.data ?: return
        val list = IntentCompat.getParcelableArrayListExtra(
            intent,
            "key_selected_medias",
            FileEntry::class.java
        ) ?: return

        val supportedMedias = list.filterNot { it.isGif }
        val pdfUris = supportedMedias.map { it.uri }

        // Example: 5 picked with 2 GIFs gives 3 URIs and a toast with count 2.
        val skippedCount = list.size - supportedMedias.size
        if (skippedCount > 0) {
            val message = activity.getString(R.string.pdf_gif_not_supported, skippedCount)
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        }

        activity.adapter.apply {
            // Only a non-empty addition changes the list, and then the whole adapter is refreshed.
            if (pdfUris.isNotEmpty()) {
                this@apply.pageUris += pdfUris
                notifyDataSetChanged()
            }
        }

        // This runs even when nothing was added, so the empty view always follows the adapter's
        // current list.
        activity.run { updateEmptyState(adapter.pageUris.isEmpty()) }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val analyticsLogger = AnalyticsLogger
        val adManager = RewardedAdManager

        return when (item.itemId) {
            R.id.item_save -> {
                analyticsLogger.getInstance().logEvent("save_pdf", null)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Set before showAd so the activity can tell this ad came from save, not
                    // share.
                    activity.isSaveAction = true
                    adManager.getInstance().showAd(activity)
                } else {
                    activity.startSave()
                }
                // True marks the click handled, while unknown items return false.
                true
            }
            R.id.item_share -> {
                analyticsLogger.getInstance().logEvent("share_pdf", null)
                activity.isSaveAction = false
                adManager.getInstance().showAd(activity)
                true
            }
            else -> false
        }
    }
}
