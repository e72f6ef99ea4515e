package app.media2

import app.model2.LoadingState
import app.model2.OperationSuccess
import kotlinx.coroutines.flow.FlowCollector

// The onEach and onStart steps of MediaViewModel's operations: each reports on the flow of its
// operation (MediaViewModel.report).

class ShareFilesResult(private val viewModel: MediaViewModel) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        viewModel.report(0, OperationSuccess(value, 0))
    }
}

/** A finished save reports code 2 or 3 depending on closeAfterSave, as its error does. */
class SaveImagesResult(
    private val viewModel: MediaViewModel,
    private val closeAfterSave: Boolean,
) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        viewModel.saveRequests.tryEmit(OperationSuccess(if (closeAfterSave) 2 else 3, 0))
    }
}

class MoveFilesResult(private val viewModel: MediaViewModel) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        viewModel.report(2, OperationSuccess(value, 0))
    }
}

class CompressFilesResult(private val viewModel: MediaViewModel) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        viewModel.report(3, OperationSuccess(value, 0))
    }
}

/** The entries now in the private album; the screen asks the system to delete their originals. */
class RenameFilesResult(private val viewModel: MediaViewModel) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        viewModel.report(5, OperationSuccess(value, 0))
    }
}

class ExportFilesResult(
    private val viewModel: MediaViewModel,
    private val closeAfterExport: Boolean,
) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        viewModel.report(6, OperationSuccess(closeAfterExport, 0))
    }
}

/** Trash entries deleted for good. */
class DeleteMediaResult(private val viewModel: MediaViewModel) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        viewModel.report(4, OperationSuccess(value, 0))
    }
}

/** The zip export has started: the screen opens its progress dialog. */
class ImportStart(private val viewModel: MediaViewModel) : suspend (FlowCollector<Nothing>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Nothing>) {
        viewModel.report(7, LoadingState())
    }
}

/** Hands on each progress step and the final result of the zip export as it comes. */
class ImportFilesResult(private val viewModel: MediaViewModel) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        viewModel.report(7, value as Any)
    }
}
