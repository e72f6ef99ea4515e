/*
 * Prints the caught throwable's stack trace, then emits the inverse of permission: true yields
 * false.
 */
package app.media3

import kotlinx.coroutines.flow.FlowCollector

class ErrorEmitCoroutine(
    val permission: Boolean,
) : suspend (FlowCollector<Boolean>, Throwable) -> Unit
{

    override suspend fun invoke(collector: FlowCollector<Boolean>, t: Throwable) {
        t.printStackTrace()
        collector.emit(!permission)
    }

}
