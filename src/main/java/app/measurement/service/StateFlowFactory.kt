package app.measurement.service

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow

/** A view model's request state (starting at null) and its read side in the view model's scope. */
object StateFlowFactory {

    @JvmStatic
    fun create(): MutableStateFlow<Any?> = MutableStateFlow(null)

    @JvmStatic
    fun asStateFlow(flow: MutableStateFlow<Any?>, scope: CoroutineScope, started: SharingStarted): StateFlow<Any?> =
        ScopeFactory.stateIn(flow, scope, started)
}
