/*
 * Wraps a source flow so that each collection routes values through a stage picked by kind, with
 * arg as that stage's parameter. Kind 0 wraps the downstream collector in a MediaFilterCollector.
 * Kinds 1 to 4, 6 and any other value wrap it in a CollectorStage, each with its own code. Kind 5
 * instead cuts the stream with takeWhile. A new wrapper is built on every collect call, so
 * repeated collections share no collector state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.albums

import androidx.appcompat.app.AppCompatActivity
import app.media3.CollectorStage
import app.media3.FlowCollectWrapper
import app.media3.MediaRepository
import kotlinx.coroutines.flow.Flow as CatchingFlow
import kotlinx.coroutines.flow.Flow as EventFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.flow.internal.AbortFlowException as FlowAbortException
import app.settings.SortType

class FlowWrapper(
    val source: Flow<Any?>,
    val arg: Any?,
    val kind: Int
) : Flow<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // arg and source are cast only here, so a kind paired with an arg of the wrong type fails
        // with ClassCastException when collection starts, not when the FlowWrapper is built.
        when (kind) {
            0 -> {
                val wrapper = MediaFilterCollector(collector, arg as ArrayList<Any?>)
                // Kind 0 also needs source itself to be a FlowCollectWrapper.
                val safeCollect = source as FlowCollectWrapper
                safeCollect.collect(wrapper)
            }
            1 -> {
                // The first CollectorStage argument is not the kind itself: kinds 1 to 4 pass 0 to
                // 3, kind 6 passes 7 and every other kind passes 8.
                val wrapper = CollectorStage(0, collector, arg as SortType)
                val safeCollect = source as EventFlow<Any?>
                safeCollect.collect(wrapper)
            }
            2 -> {
                val typedArg = arg as MediaRepository
                val wrapper = CollectorStage(1, collector, typedArg)
                val safeCollect = source as EventFlow<Any?>
                safeCollect.collect(wrapper)
            }
            3 -> {
                val wrapper = CollectorStage(2, collector, arg as String)
                val safeCollect = source as EventFlow<Any?>
                safeCollect.collect(wrapper)
            }
            4 -> {
                val typedArg = arg as AppCompatActivity
                val wrapper = CollectorStage(3, collector, typedArg)
                source.collect(wrapper)
            }
            5 -> {
                val safeCollect = source as CatchingFlow<Any?>
                // kotlinx's takeWhile stage: ends collection quietly at the first value failing arg
                safeCollect.takeWhile(arg as suspend (Any?) -> Boolean).collect(collector)
            }
            6 -> {
                val wrapper = CollectorStage(7, collector, arg)
                source.collect(wrapper)
            }
            else -> {
                val wrapper = CollectorStage(8, collector, arg)
                val safeCollect = source as CatchingFlow<Any?>
                safeCollect.collect(wrapper)
            }
        }
    }
}
