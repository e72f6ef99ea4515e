/*
 * Emits a single true into the receiving Boolean flow collector.
 */
package app.ui.layout

import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Boolean>.emitTrueSuspendLambda() {
    emit(true)
}
