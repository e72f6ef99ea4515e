package app.media2

import kotlinx.coroutines.flow.FlowCollector

// Emits a single Unit when collection starts.
class EmitForwarder : suspend (FlowCollector<Unit>) -> Unit {

    /**
     * Paired with onStart, this gives a flow that yields one value without waiting for any
     * emitter.
     */
    override suspend fun invoke(collector: FlowCollector<Unit>) {
        collector.emit(Unit)
    }
}
