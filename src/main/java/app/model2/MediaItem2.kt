package app.model2

/**
 * A row of the date-grouped media grid: a date header (view type 1) or one media file (view
 * type 2).
 */
interface MediaItem2 {
    val viewType: Int
}
