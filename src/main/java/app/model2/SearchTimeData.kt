package app.model2

/**
 * Not Parcelable, and fileEntries is untyped, so element types go unchecked.
 */
data class SearchTimeData(
    val searchType: Int,
    val timeName: String,
    val currentYear: Int,
    val fileEntries: List<*>
)
