package app.colorflow

import app.model2.SuccessResult2

/**
 * GradientViewModel's result stage: each loaded colour list becomes the state as a SuccessResult2.
 */
class TapTargetTask(private val viewModel: GradientViewModel) : suspend (Any?) -> Unit {

    override suspend fun invoke(value: Any?) {
        viewModel.state.value = SuccessResult2(value as List<*>, 0)
    }
}
