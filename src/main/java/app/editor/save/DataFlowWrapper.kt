package app.editor.save

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The upstream values (preferences snapshots and the like) turned by [PrefFlowMapper] of the same
 * kind into what the callers collect.
 */
class DataFlowWrapper(private val source: Flow<*>, private val kind: Int) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(PrefFlowMapper(collector, kind))
    }
}
