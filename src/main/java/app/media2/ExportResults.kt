package app.media2

import app.model2.LoadingState
import app.model2.OperationError
import app.model2.OperationSuccess
import kotlinx.coroutines.flow.FlowCollector

// The onStart, onEach and catch steps of SelectMediasActivity's copy / move into an album folder;
// each reports on the view model's status flow (MediaViewModel.report kind 1).

/** A finished export reports [code] (SelectMediasResultCollector picks its hint by it). */
class ExportEachAction(private val code: Int, private val viewModel: MediaViewModel) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        viewModel.report(1, OperationSuccess(code, 0))
    }
}

class ExportStartAction(private val viewModel: MediaViewModel) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        viewModel.report(1, LoadingState())
    }
}

class ExportErrorAction(private val viewModel: MediaViewModel) : suspend (FlowCollector<Any?>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, error: Throwable) {
        error.printStackTrace()
        viewModel.report(1, OperationError(error, 0))
    }
}
