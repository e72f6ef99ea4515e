/*
 * Appends a color to a ColorList, and rejects a duplicate by throwing ColorDuplicateException
 * instead of returning the input unchanged.
 */
package app.media3

import app.settings.ColorList
import app.settings.PathListBuilder
import caldalio.ColorDuplicateException

class ColorAdder(
    private val color: Int
) : suspend (ColorList) -> ColorList {
    override suspend fun invoke(current: ColorList): ColorList {
        val list = current.colors.toMutableList()
        return if (list.contains(Integer.valueOf(color))) {
            throw ColorDuplicateException()
        } else {
            // New colors go to the end, so the existing order is kept.
            list.add(color)
            val builder = current.toBuilder() as PathListBuilder
            builder.clearPath()
            builder.addAllPath(list)
            builder.build()
        }
    }
}
