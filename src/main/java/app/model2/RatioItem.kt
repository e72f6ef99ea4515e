package app.model2

/**
 * One entry of an icon menu: id tells the click handler which choice it is, title and icon (a
 * drawable resource) are what the menu shows.
 */
data class RatioItem(
    val id: Int,
    val title: String,
    val icon: Int
)
