package app.flow2

import kotlinx.coroutines.flow.Flow

/**
 * Collects flow, handing each value to action. action is a suspend function of one value in its
 * compiled form (a two-argument function whose second argument is the continuation), as the
 * coroutine classes written as SuspendLambda are.
 */
object FlowHelpers {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    suspend fun collectValues(flow: Flow<*>, action: Function2<*, *, *>) {
        val block = action as suspend (Any?) -> Unit
        flow.collect { block(it) }
    }
}

/** Same as FlowHelpers.collectValues. */
suspend fun collect(flow: Flow<*>, action: Function2<*, *, *>) = FlowHelpers.collectValues(flow, action)
