package app.media2

import app.model2.OperationError
import app.model2.OperationSuccess
import kotlinx.coroutines.delay

// Reports the outcome of a restore and refreshes the repository after a success.
class RestoreMediaAction(
    private val index: Int,
    private val viewModel: MediaViewModel,
) : suspend (List<*>) -> Unit {

    override suspend fun invoke(value: List<*>) {
        // An empty result counts as a failed restore and is reported under the same index as a
        // success.
        if (value.isEmpty()) {
            this.viewModel.restoreRequests.tryEmit(OperationError(Exception("Restore media failed."), this.index))
        } else {
            this.viewModel.restoreRequests.tryEmit(OperationSuccess(this.index, 0))
            // The repository refresh comes 300 ms after the success is emitted, never before it.
            delay(300)
            this.viewModel.repository.refresh()
        }
    }
}
