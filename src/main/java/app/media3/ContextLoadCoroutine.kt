/*
 * Loads the repository's trash with its localized context and emits that result once to the
 * collector.
 */
package app.media3

import kotlinx.coroutines.flow.FlowCollector

class ContextLoadCoroutine(
    val repository: MediaRepository,
) : suspend (FlowCollector<Any?>) -> Unit
{

    override suspend fun invoke(collector: FlowCollector<Any?>) {
        val context = repository.localizedContext
        val trash = repository.loadTrash(context)
        collector.emit(trash)
    }

}
