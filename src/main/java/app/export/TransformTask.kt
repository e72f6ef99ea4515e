/*
 * Holds a media3 Transformer export along with its progress holder and output path, and polls
 * progress on the main looper through pollTask.
 */
package app.export

import android.content.Context
import android.os.Handler
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.media3.transformer.ProgressHolder
import androidx.media3.transformer.Transformer
import app.edit.actions.VideoCropCallback
import java.io.File

class TransformTask(
    val context: Context,
    val coroutineScope: LifecycleCoroutineScope,
    @JvmField val progressCallback: VideoCropCallback
) {

    val handler = Handler(context.mainLooper)
    var transformer: Transformer? = null
    var progressHolder: ProgressHolder? = null


    /**
     * Branch 0 reposts itself on handler every 500 ms.
     */
    val pollTask = TaskDispatcher(this, 0)

    var outputPath: String? = null

    /**
     * Stops the export and removes pending polls. It also nulls the holder so a running poll
     * stops, and deletes any output file.
     */
    fun cancel() {
        transformer?.cancel()
        progressHolder = null
        transformer = null
        handler.removeCallbacks(pollTask)
        outputPath?.let {
            File(it).delete()
        }
    }


}
