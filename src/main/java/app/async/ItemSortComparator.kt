package app.async

import app.model2.AlbumItem
import app.model2.FileEntry
import app.model2.FontInfo
import app.model2.MediaBucketList
import app.model2.PrivateBucket
import java.util.Comparator
import java.util.Locale

/**
 * The app's orderings of the merged SortComparator, by the same kind numbers its callers pass.
 * Every branch casts both arguments unchecked, so elements of the wrong type throw
 * ClassCastException.
 */
class ItemSortComparator(val kind: Int) : Comparator<Any?> {
    override fun compare(
        a: Any?,
        b: Any?,
    ): Int =
        when (kind) {
            // Arguments are swapped, so newest dateTaken comes first, unlike kinds 8 and 9, which
            // are oldest first.
            1 -> compareValues((b as FileEntry).dateTaken, (a as FileEntry).dateTaken)

            2 -> compareValues((a as FontInfo).fontName, (b as FontInfo).fontName)

            8 -> compareValues((a as FileEntry).dateTaken, (b as FileEntry).dateTaken)

            9 -> compareValues((a as FileEntry).dateTaken, (b as FileEntry).dateTaken)

            10 -> compareValues((a as PrivateBucket).sortOrder, (b as PrivateBucket).sortOrder)

            11 -> compareValues((a as AlbumItem).sortOrder, (b as AlbumItem).sortOrder)

            12 -> compareValues((a as AlbumItem).sortOrder, (b as AlbumItem).sortOrder)

            // Locale.ROOT keeps the lowercasing the same in every device language, e.g. a Turkish
            // locale would otherwise map "I" to a dotless "ı".
            13 -> compareValues((a as String).lowercase(Locale.ROOT), (b as String).lowercase(Locale.ROOT))

            14 -> compareValues((a as String).lowercase(Locale.ROOT), (b as String).lowercase(Locale.ROOT))

            15 -> compareValues((a as MediaBucketList).sortOrder, (b as MediaBucketList).sortOrder)

            else -> (a as Long).compareTo(b as Long)
        }
}
