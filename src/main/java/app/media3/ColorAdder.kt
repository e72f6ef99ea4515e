package app.media3

import app.settings.ColorList
import app.settings.ColorListBuilder
import caldalio.ColorDuplicateException

class ColorAdder(
    private val color: Int
) {
    /**
     * Appends the color at the end, whereas AlbumAdder puts new albums first. A color already
     * present throws ColorDuplicateException instead of returning the list unchanged.
     */
    suspend fun add(current: ColorList): ColorList {
        val list = current.colorsList.toMutableList()
        // Colors are compared by int value.
        return if (list.contains(Integer.valueOf(color))) {
            throw ColorDuplicateException()
        } else {
            list.add(color)
            val builder: ColorListBuilder = current.toBuilder()
            builder.clearColors()
            builder.addAllColors(list)
            builder.build()
        }
    }
}
