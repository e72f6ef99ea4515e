package app.colorflow

import app.model2.ErrorResult2
import kotlinx.coroutines.flow.FlowCollector

/**
 * GradientViewModel's catch (EditErrorHandler's kind 3): prints the error and makes it the state.
 */
class GradientErrorHandler(private val viewModel: GradientViewModel) : suspend (FlowCollector<Any?>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>, error: Throwable) {
        error.printStackTrace()
        viewModel.state.value = ErrorResult2(error, 0)
    }
}
