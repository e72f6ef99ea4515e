/*
 * Acts as one flow stage whose work depends on kind: each emit casts the incoming value to what
 * that kind expects, transforms or inspects it using captured, and passes the result to target,
 * which must be a FlowCollector. Kinds 0 to 3 and 7 have branches; any other kind swallows the
 * value and forwards nothing. The casts are checked only at emit time, so a wrong value, captured
 * or target type fails with ClassCastException on the first emission. Kind 3 writes to the
 * preferences DataStore before it forwards its answer.
 */
package app.media3

import com.brivinor.photoeditor.R
import androidx.appcompat.app.AppCompatActivity
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import app.async.MediaUtils
import app.async.PreferenceKeys
import app.async.ItemSortComparator as SortComparator
import app.model2.FileEntry
import app.model2.SearchTimeData
import app.settings.SortType
import app.ui.PreferencesStoreHolder
import app.ui2.SaveLastLaunchContinuation
import app.ui2.SaveLastSeenContinuation
import kotlinx.coroutines.flow.FlowCollector
import java.util.ArrayList
import java.util.Calendar
import java.util.LinkedHashMap

// Flow collector whose behaviour is selected by `kind`; `target` and `captured`
// hold the state used by the selected stage. The project's kinds of the merged CollectorStage.kt
// (0-3 and 7); kotlinx's catch, takeWhile and first collectors (4-6) and the locale reader (8,
// no caller) stay there.
class CollectorStage(
    val kind: Int,
    val target: Any?,
    val captured: Any?,
) : FlowCollector<Any?> {


    override suspend fun emit(value: Any?) {
        // The when has no else branch, so an unlisted kind returns here without calling target.
        when (kind) {

            // 0. Sort the entries when the sort type is LATEST_AT_BOTTOM.
            0 -> {
                @Suppress("UNCHECKED_CAST")
                var entries = value as List<FileEntry>
                val sort = captured as SortType
                if (sort == SortType.LATEST_AT_BOTTOM) {
                    // Any other sort type forwards the list in the order it arrived.
                    entries = entries.sortedWith(SortComparator(8))
                }
                @Suppress("UNCHECKED_CAST")
                (target as FlowCollector<Any?>).emit(entries)
            }

            // 1. Group media into search-time buckets.
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val entries = value as List<FileEntry>
                val repo = captured as MediaRepository
                val out = ArrayList<SearchTimeData>()

                // This week
                val thisWeek = MediaUtils.getThisWeekRange()
                // The range ends are divided by 1000 so they match dateTaken, which this stage
                // treats as seconds because it multiplies by 1000 before yearOf. Both ends are
                // inclusive, so an entry taken exactly at the range end still counts.
                val thisWeekList = entries.filter {
                    val ts = thisWeek.first / 1000
                    val te = thisWeek.second / 1000
                    ts <= it.dateTaken && it.dateTaken <= te
                }
                // The buckets are not exclusive. A photo from this week can also fall in this
                // month, and every entry is added to its year bucket below. Empty relative buckets
                // are skipped.
                if (thisWeekList.isNotEmpty()) {
                    val label = repo.localizedContext.getString(R.string.search_time_thisweek)
                    // The bucket's year comes from its first entry in input order, not from the
                    // range.
                    val year = MediaUtils.yearOf(thisWeekList.first().dateTaken * 1000)
                    out.add(SearchTimeData(label, 1, thisWeekList, year))
                }

                // Last week
                val lastWeek = MediaUtils.getLastWeekRange()
                // The last-week filter uses the same seconds comparison and inclusive bounds as
                // the this-week filter.
                val lastWeekList = entries.filter {
                    val ts = lastWeek.first / 1000
                    val te = lastWeek.second / 1000
                    ts <= it.dateTaken && it.dateTaken <= te
                }
                if (lastWeekList.isNotEmpty()) {
                    val label = repo.localizedContext.getString(R.string.search_time_lastweek)
                    val year = MediaUtils.yearOf(lastWeekList.first().dateTaken * 1000)
                    out.add(SearchTimeData(label, 2, lastWeekList, year))
                }

                // This month
                val thisMonth = MediaUtils.getThisMonthRange()
                val thisMonthList = entries.filter {
                    val ts = thisMonth.first / 1000
                    val te = thisMonth.second / 1000
                    ts <= it.dateTaken && it.dateTaken <= te
                }
                if (thisMonthList.isNotEmpty()) {
                    val label = repo.localizedContext.getString(R.string.search_time_thismonth)
                    val year = MediaUtils.yearOf(thisMonthList.first().dateTaken * 1000)
                    out.add(SearchTimeData(label, 3, thisMonthList, year))
                }

                // Last month
                val lastMonth = MediaUtils.getLastMonthRange()
                // The last-month filter follows the same pattern as the other ranges.
                val lastMonthList = entries.filter {
                    val ts = lastMonth.first / 1000
                    val te = lastMonth.second / 1000
                    ts <= it.dateTaken && it.dateTaken <= te
                }
                if (lastMonthList.isNotEmpty()) {
                    val label = repo.localizedContext.getString(R.string.search_time_lastmonth)
                    val year = MediaUtils.yearOf(lastMonthList.first().dateTaken * 1000)
                    out.add(SearchTimeData(label, 4, lastMonthList, year))
                }

                // Group all entries by calendar year.
                val byYear = LinkedHashMap<Int, MutableList<FileEntry>>()
                // LinkedHashMap keeps years in the order they first appear in entries, so year
                // buckets are not sorted by year.
                entries.forEach { e ->
                    val y = MediaUtils.yearOf(e.dateTaken * 1000)
                    byYear.getOrPut(y) { ArrayList() }.add(e)
                }
                byYear.forEach { (yearKey, items) ->
                    val date = Calendar.getInstance()
                    // The current year is read again for each year group. If the current year is
                    // Y, group Y gets the this-year label, Y-1 gets the last-year label, and Y-2
                    // shows as its number.
                    val year = date.get(Calendar.YEAR)
                    val label = when (yearKey) {
                        year -> repo.localizedContext.getString(R.string.search_time_thisyear)
                        year - 1 -> repo.localizedContext.getString(R.string.search_time_lastyear)
                        else -> yearKey.toString()
                    }
                    // Type 5 marks a year bucket. Types 1 to 4 are the this-week, last-week,
                    // this-month and last-month buckets added above.
                    out.add(SearchTimeData(label, 5, items, yearKey))
                }
                @Suppress("UNCHECKED_CAST")
                (target as FlowCollector<Any?>).emit(out)
            }

            // 2. Keep entries whose name matches the query, ignoring case.
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val entries = value as List<FileEntry>
                val hit = ArrayList<FileEntry>()
                entries.forEach {
                    // The match ignores case because ignoreCase is true. The cast of captured is
                    // repeated for each entry.
                    if (it.name.contains(captured as String, true)) hit.add(it)
                }
                @Suppress("UNCHECKED_CAST")
                (target as FlowCollector<Any?>).emit(hit)
            }

            // 3. Inspect the showReviewKey timestamp; emit true once at least three days have passed.
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val prefs = value as Preferences
                // A missing key reads as 0L, which sends the stage into the first-run branch
                // below.
                val lastReview = prefs[PreferenceKeys.PKEY_SHOW_REVIEW] ?: 0L
                val activity = captured as AppCompatActivity
                val show = if (lastReview > 0L) {
                    val diff = System.currentTimeMillis() - lastReview
                    // 259,200,000 ms is 3 × 86,400,000. For example, a stamp four days old gives a
                    // diff of 345,600,000, so the branch is taken and true is forwarded.
                    if (diff >= 259_200_000L) {
                        val store = PreferencesStoreHolder.getDataStore(activity)
                        // The edit suspends until the store is written, so true reaches target
                        // only after the update.
                        store.edit(SaveLastLaunchContinuation(2, null) as suspend (MutablePreferences) -> Unit)
                        true
                    } else {
                        false
                    }
                } else {
                    // With no stamp stored yet, this branch writes via SaveLastSeenContinuation
                    // and answers false, so the first check never shows the prompt.
                    val store = PreferencesStoreHolder.getDataStore(activity)
                    store.edit(SaveLastSeenContinuation(2, null) as suspend (MutablePreferences) -> Unit)
                    false
                }
                @Suppress("UNCHECKED_CAST")
                (target as FlowCollector<Any?>).emit(show)
            }

            // 7. Run the action, then forward the original value.
            7 -> {
                // The block's return value is discarded. If the block throws, the exception
                // propagates and value is never forwarded.
                @Suppress("UNCHECKED_CAST")
                val block = captured as suspend (Any?) -> Any?
                block(value)
                @Suppress("UNCHECKED_CAST")
                (target as FlowCollector<Any?>).emit(value)
            }
        }
    }
}
