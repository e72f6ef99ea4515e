package app.editor

import app.binding.RulerBinding as LayoutPhotoAdjustBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Coroutine lambda for async list loading in FilterPanel.
 */
class LoadListCoroutine(
    private val owner: FilterPanel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Loading runs on the IO dispatcher. setItems and requestLayout run back on the caller's
        // context after withContext returns.
        val result = withContext(Dispatchers.IO, ImageLoadCoroutine(owner))
        owner.getAdapter().setItems(result)
        (owner.getBinding() as LayoutPhotoAdjustBinding).rootLayout.requestLayout()
    }
}
