/*
 * Puts an entry first in the history list and drops any earlier copy of it.
 */
package app.media3

import app.settings.HistoryMessage

fun HistoryMessage.addHistoryText(item: String): HistoryMessage {
    val list = historyTextList.toMutableList()
    if (list.contains(item))
        list.remove(item)
    val listCache = ArrayList<String>()
    listCache.add(item)
    listCache.addAll(list)
    // Each call adds one item, so removing the last one keeps the list at 20 or fewer.
    if (listCache.size > 20)
        listCache.removeAt(listCache.lastIndex)
    return toBuilder().clearHistoryText().addAllHistoryText(listCache).build()
}
