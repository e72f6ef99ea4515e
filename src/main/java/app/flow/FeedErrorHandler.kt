package app.flow

import app.model2.ErrorResult2
import kotlinx.coroutines.flow.FlowCollector

/**
 * FeedViewModel's catch (EditErrorHandler's kind 7): the error becomes the view model's state.
 */
class FeedErrorHandler(private val viewModel: FeedViewModel) : suspend (FlowCollector<Any?>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>, error: Throwable) {
        viewModel.mutableState.value = ErrorResult2(error, 0)
    }
}
