/*
 * Folds over coroutine context elements in one of three ways, chosen by mode. Mode 0 counts
 * ThreadContextElement entries and mode 1 finds the first one. Any other mode updates each
 * element's thread context, recording the old value and the element in parallel arrays at
 * collector.index. The companion holds one shared instance for each mode.
 */
package kotlinx.coroutines.android

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda

public class ElementFolder(arity: Int, @JvmField public val mode: Int) :
    Lambda<Any?>(arity), (Any?, CoroutineContext.Element) -> Any? {
    override fun invoke(acc: Any?, element: CoroutineContext.Element): Any? {
        when (mode) {
            0 -> if (element is ThreadContextElement<*>) {
                // A non-Int accumulator counts as 1. An accumulator of 0 returns the element
                // itself instead of a count.
                val number = (acc as? Int) ?: 1
                return if (number == 0) element else number + 1
            }
            1 -> return (acc as ThreadContextElement<*>?)
                ?: (element as? ThreadContextElement<*>)
            else -> {
                val collector = acc as ThreadStateCollector
                if (element is ThreadContextElement<*>) {
                    @Suppress("UNCHECKED_CAST")
                    val old = (element as ThreadContextElement<Any?>).run { updateThreadContext(collector.context) }
                    val index = collector.index
                    collector.values[index] = old
                    collector.index = index + 1
                    collector.elements[index] = element
                }
                return collector
            }
        }
        return acc
    }

    companion object {
        @JvmField
        val COUNTER = ElementFolder(2, 0)
        @JvmField
        val FIRST_FINDER = ElementFolder(2, 1)
        @JvmField
        val COLLECTOR = ElementFolder(2, 2)
    }
}
