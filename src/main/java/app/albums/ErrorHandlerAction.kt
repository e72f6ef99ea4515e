package app.albums

import kotlinx.coroutines.flow.FlowCollector
import app.model2.AlbumStateEvent

class ErrorHandlerAction {
    // The error itself is ignored; only a state event is emitted
    suspend fun run(collector: FlowCollector<Any?>, error: Throwable) {
        // Emitted the same way for every kind of error.
        collector.emit(AlbumStateEvent())
    }
}
