package app.media2

import app.model2.OperationError
import kotlinx.coroutines.flow.FlowCollector

/**
 * The MediaViewModel role of the merged save-error handler (SaveImageErrorHandler modes 0 and 1):
 * prints the error and reports it on the flow of the operation [kind] (0 share, 1 save, 2 move,
 * 3 compress, 4 restore, 5 rename, 6 export, 7 import). A failed save reports code 2 or 3
 * depending on closeAfterSave.
 */
class OperationErrorHandler(
    private val kind: Int,
    private val viewModel: MediaViewModel,
    private val closeAfterSave: Boolean = false,
) : suspend (FlowCollector<Nothing>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Nothing>, error: Throwable) {
        error.printStackTrace()
        if (kind == 1) {
            viewModel.saveRequests.tryEmit(OperationError(error, if (closeAfterSave) 2 else 3))
        } else {
            viewModel.report(kind, OperationError(error, 0))
        }
    }
}
