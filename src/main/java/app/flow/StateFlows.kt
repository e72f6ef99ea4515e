package app.flow

import app.measurement.service.ScopeFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow

/** A view model's state, starting at null (same as ScopeFactory.createEventFlow). */
fun createStateFlow(): MutableStateFlow<Any?> = ScopeFactory.createEventFlow()

/** The read side of [flow] shared in [scope] (same as ScopeFactory.stateIn). */
fun <T> shareState(flow: Flow<T>, scope: CoroutineScope, started: SharingStarted): StateFlow<T?> =
    ScopeFactory.stateIn(flow, scope, started)
