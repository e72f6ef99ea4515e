package app.model2

/**
 * One entry of the selection bottom menu: title and iconRes are shown, id tells the click handler
 * which action it is. enabled and checked change as the selection changes.
 */
data class MediaEntry(
    val title: String,
    val iconRes: Int,
    val id: Int,
    var enabled: Boolean = true,
    var checked: Boolean = false
)
