/*
 * Collector that stores a received value in the shared reference and then throws
 * FlowAbortException carrying itself to end collection early; both variants behave identically.
 */
package app.flow2

import app.flow.internal.FlowAbortException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class ValueCatcher(val value: Ref.ObjectRef<Any?>, val variant: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (variant) {
            0 -> {
                this.value.element = value
                throw FlowAbortException(this)
            }

            else -> {
                this.value.element = value
                throw FlowAbortException(this)
            }
        }
    }
}
