/*
 * Turns each state the export flow emits into UI. One progress dialog, tracked through
 * activity.dialog and activity.helper, lasts from a LoadingState until the next non-null state of
 * any other kind. ExportProgress moves the bar only while helper is set, so progress that arrives
 * before LoadingState or after the close is dropped. A SuccessResult2 then branches on
 * activity.isSaveAction: a snackbar with a View action, or a share chooser.
 */
package app.pdf.viewmodel

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import app.adapter.ClickHandler
import app.binding.ProgressPanelBinding
import app.model2.ExportProgress
import app.model2.LoadingState
import app.model2.SuccessResult2
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.ui.pdf.PDFPreviewActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.snackbar.Snackbar
import kotlin.coroutines.Continuation

/**
 * Drives the PDF export dialog from the view model's state: LoadingState opens it, ExportProgress
 * moves the bar, any other event closes it. A saved PDF offers View (ClickHandler 7 opens it); a
 * PDF made for sharing goes to the share sheet.
 */
class PreviewStateCollector(
    private val activity: PDFPreviewActivity,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<Unit>?,
) : suspend (Any?) -> Unit {
    override suspend fun invoke(state: Any?) {
        when (state) {
            // A null state changes nothing, so an open dialog stays open.
            null -> {}
            is LoadingState -> if (activity.dialog == null) {
                // A repeated LoadingState while the dialog is up is ignored, which keeps a single
                // dialog.
                val panel = ProgressPanelBinding.inflate(LayoutInflater.from(activity))
                activity.helper = panel
                activity.dialog = MaterialAlertDialogBuilder(activity).setView(panel.root).setCancelable(false).show()
            }
            is ExportProgress -> (activity.helper?.indicator as LinearProgressIndicator?)?.setProgressCompat(state.progress, true)
            else -> {
                activity.dialog?.dismiss()
                // Clearing both fields lets the next LoadingState open a new dialog.
                activity.dialog = null
                activity.helper = null
                if (state is SuccessResult2<*> && activity.isSaveAction) {
                    Snackbar.make(activity.binding.mainLayout, R.string.string_save_success, Snackbar.LENGTH_LONG)
                        .setAction(R.string.string_view, ClickHandler(7, activity, state)).show()
                } else if (state is SuccessResult2<*>) {
                    // state.data must be a Uri here, or the cast throws ClassCastException. The
                    // read grant lets the chosen app open the stream.
                    val send = Intent(Intent.ACTION_SEND).setType("application/pdf")
                        .putExtra(Intent.EXTRA_STREAM, state.data as Uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    activity.startActivity(Intent.createChooser(send, null))
                }
            }
        }
    }
}
