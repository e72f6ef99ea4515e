/*
 * Sends false to the collector and suspends as any emit does.
 */
package app.media3

import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Boolean>.emitFalse() = emit(false)
