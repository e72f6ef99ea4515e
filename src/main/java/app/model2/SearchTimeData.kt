/*
 * Groups file entries under a time label, along with a search type and year.
 */
package app.model2

data class SearchTimeData(
    val searchType: Int,
    val timeName: String,
    val currentYear: Int,
    val fileEntries: List<*>
) {
    /**
     * Takes the same four values in a different order and forwards them to the primary
     * constructor.
     */
    constructor(timeName: String, searchType: Int, fileEntries: List<*>, currentYear: Int) : this(searchType, timeName, currentYear, fileEntries)
}
