/*
 * A date entry in a media list, always reporting view type 1.
 */
package app.model2

data class DateMediaItem(val date: String) : MediaItem2{
    override val viewType: Int
        get() = 1
}
