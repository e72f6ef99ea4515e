/*
 * Emits a single Unit into the given collector when invoked.
 */
package app.album

import kotlinx.coroutines.flow.FlowCollector

class FlowCollectLambda {
    suspend operator fun invoke(collector: FlowCollector<Unit>) {
        collector.emit(Unit)
    }
}
