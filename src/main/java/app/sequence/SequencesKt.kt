/*
 * Holds two Sequence helpers that each walk the sequence once. joinToString puts separator between
 * elements, so three elements get two separators. toList returns EmptyList for no elements, a
 * single-element list for one, and a new ArrayList otherwise.
 */
package app.sequence

import app.common.CommonUtils
import app.util2.EmptyList

fun <TSource> Sequence<TSource>.joinToString(separator: String): String {
  val builder = StringBuilder()
  builder.append("")
  var count = 0
  for (element in this) {
    if (++count > 1) {
      builder.append(separator)
    }
    CommonUtils.appendElement(builder, element, null)
  }
  builder.append("")
  return builder.toString()
}

fun <T> Sequence<T>.toList(): List<T> {
    val iterator = iterator()
    if (!iterator.hasNext()) return EmptyList

    val singleT = iterator.next()
    if (!iterator.hasNext()) return listOf(singleT)
    val result = ArrayList<T>()
    result.add(singleT)
    do {
        result.add(iterator.next())
    } while (iterator.hasNext())
    return result
}
