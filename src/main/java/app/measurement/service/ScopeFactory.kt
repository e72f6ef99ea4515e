package app.measurement.service

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn

/**
 * The view models' flow helpers: a source the view model writes (a state flow starting at null, or
 * a shared flow), and its read side shared in the view model's scope. A read side starts at the
 * source's current value when the source is a state flow, else at null.
 */
object ScopeFactory {

    /** A state flow starting at null that a view model sets its results into. */
    @JvmStatic
    fun createEventFlow(): MutableStateFlow<Any?> = MutableStateFlow(null)

    /** Same as [createEventFlow]: a state flow whose value a caller sets to start work. */
    @JvmStatic
    fun newTrigger(): MutableStateFlow<Any?> = MutableStateFlow(null)

    /** Same as [createEventFlow], for the callers that name it a mutable source. */
    @JvmStatic
    fun mutableSource(): MutableStateFlow<Any?> = MutableStateFlow(null)

    /** A shared flow that keeps the last emitted value for a late collector. */
    @JvmStatic
    fun createSharedFlow(): MutableSharedFlow<Any?> = MutableSharedFlow(replay = 1)

    @JvmStatic
    fun <T> stateIn(flow: Flow<T>, scope: CoroutineScope, started: SharingStarted): StateFlow<T?> =
        flow.stateIn(scope, started, (flow as? StateFlow<T>)?.value)

    @JvmStatic
    fun <T> toStateFlow(flow: Flow<T>, scope: CoroutineScope, started: SharingStarted): StateFlow<T?> =
        stateIn(flow, scope, started)

    @JvmStatic
    fun <T> createFlowSource(flow: Flow<T>, scope: CoroutineScope, initialValue: SharingStarted): StateFlow<T?> =
        stateIn(flow, scope, initialValue)

    @JvmStatic
    fun <T> stateOf(flow: Flow<T>, scope: CoroutineScope, started: SharingStarted): StateFlow<T?> =
        stateIn(flow, scope, started)

    /** The read side of a shared flow; a collector that comes later gets the last value. */
    @JvmStatic
    fun <T> shareFlow(flow: Flow<T>, scope: CoroutineScope, started: SharingStarted): SharedFlow<T> =
        flow.shareIn(scope, started, replay = 1)
}
