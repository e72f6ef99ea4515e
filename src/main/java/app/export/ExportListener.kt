/*
 * Handles the end of a Media3 Transformer export. On completion, onCompleted builds a cold flow
 * that does the MediaStore insert on the IO dispatcher and launches it in the task's coroutine
 * scope, so the listener returns without waiting. On failure, onError cancels the task before
 * reporting.
 */
package app.export

import androidx.media3.transformer.Composition
import androidx.media3.transformer.ExportException
import androidx.media3.transformer.ExportResult
import androidx.media3.transformer.Transformer
import app.async.MediaUtils
import app.edit.actions.VideoCropCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The trim export's end: the finished file goes into MediaStore and [onSuccess] gets its Uri
 * (through ExportSuccessHandler); a failure reaches [onError] (through ExportErrorHandler).
 */
class ExportListener(
    private val task: TransformTask,
    private val outputPath: String,
    private val onSuccess: VideoCropCallback,
    private val onError: VideoCropCallback,
) : Transformer.Listener {

    override fun onCompleted(composition: Composition, exportResult: ExportResult) {
        // flowOn moves only this emit onto IO; the handlers below run in the scope's own context.
        // The !! turns a null insert result into an exception, which catch routes to the error
        // handler instead of onEach.
        flow { emit(MediaUtils.insertImageToMediaStore(task.context, outputPath, "video/mp4")!!) }
            .flowOn(Dispatchers.IO)
            .onEach(ExportSuccessHandler(task, task.context, onSuccess, null) as suspend (Any) -> Unit)
            .catch(ExportErrorHandler(task, onError, null) as suspend FlowCollector<Any>.(Throwable) -> Unit)
            .launchIn(task.coroutineScope)
    }

    override fun onError(composition: Composition, exportResult: ExportResult, exportException: ExportException) {
        // The task is cancelled before the callback runs, so onError is invoked after cancel has
        // returned.
        task.cancel()
        onError.invoke(exportException)
    }
}
