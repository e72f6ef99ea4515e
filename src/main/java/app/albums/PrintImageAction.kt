/*
 * Decodes the image at uri and hands it to PrintHelper as a print job titled from a string
 * resource, then emits true. If decoding returns null, nothing is printed and nothing is emitted.
 */
package app.albums

import android.content.Context
import android.net.Uri
import android.print.PrintAttributes
import android.print.PrintManager
import kotlinx.coroutines.flow.FlowCollector
import app.async.MediaUtils
import androidx.print.PrintHelper as BitmapPrinter
import com.brivinor.photoeditor.R

class PrintImageAction(
    val viewModel: MediaViewModel,
    val uri: Uri,
    val context: Context
) {
    suspend fun run(collector: FlowCollector<Boolean>) {
        MediaUtils.decodeSampledBitmap(viewModel.context, uri, 2048)?.let { bitmap ->
            val flowPrintHelper = BitmapPrinter(context)
            // Scale mode 1 is PrintHelper's fit mode, which keeps the whole image on the page.
            flowPrintHelper.scaleMode = 1

            val jobName = viewModel.context.getString(R.string.action_print_flow_err)
            val printManager = context.getSystemService(Context.PRINT_SERVICE) as PrintManager
            // Width equal to height counts as portrait, so a 1000 by 1000 image gets
            // UNKNOWN_PORTRAIT.
            val mediaSize = if (bitmap.width <= bitmap.height) {
                PrintAttributes.MediaSize.UNKNOWN_PORTRAIT
            } else {
                PrintAttributes.MediaSize.UNKNOWN_LANDSCAPE
            }

            val attributes = PrintAttributes.Builder()
                .setMediaSize(mediaSize)
                .setColorMode(PrintAttributes.COLOR_MODE_COLOR)
                .build()
            // PrintHelper builds the same portrait/landscape colour attributes and hands the job
            // to printManager itself.
            flowPrintHelper.printBitmap(jobName, bitmap)
            collector.emit(true)
        }
    }
}
