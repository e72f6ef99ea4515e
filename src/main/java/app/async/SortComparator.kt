/*
 * Provides many orderings behind one Comparator, chosen by kind, with both arguments cast to the
 * type that kind expects. Most kinds compare a single field in ascending order with compareValues,
 * which places nulls first. A few reverse the order or rank by view depth.
 */
package app.async

import android.view.View
import androidx.core.view.ViewCompat
import app.model2.AlbumItem
import app.model2.FileEntry
import app.model2.FontInfo
import app.model2.MediaBucketList
import app.model2.PrivateBucket
import app.sorting.SortableItem
import java.io.File
import java.util.Comparator
import java.util.Locale

class SortComparator(val kind: Int) : Comparator<Any?> {
    override fun compare(
        a: Any?,
        b: Any?,
    ): Int =
        when (kind) {
            0 -> compareValues((a as File).lastModified(), (b as File).lastModified())

            // The arguments are swapped, so later dateTaken values come first, unlike kinds 8 and
            // 9.
            1 -> compareValues((b as FileEntry).dateTaken, (a as FileEntry).dateTaken)

            2 -> compareValues((a as FontInfo).fontName, (b as FontInfo).fontName)

            3 -> {
                val aa = a as IntArray
                val bb = b as IntArray
                // Arrays are ordered by their first element only; later elements never break ties.
                aa[0] - bb[0]
            }

            4 -> compareValues((a as SortableItem).sortKey, (b as SortableItem).sortKey)

            5 -> {
                val viewA = a as View
                val viewB = b as View
                val zA = ViewCompat.getZ(viewA)
                val zB = ViewCompat.getZ(viewB)
                // Higher Z sorts first, so a view at Z 8 comes before one at Z 2.
                if (zA > zB) {
                    -1
                } else if (zA < zB) {
                    1
                } else {
                    0
                }
            }

            6 -> {
                val p1 = a as androidx.recyclerview.widget.p_2
                val p2 = b as androidx.recyclerview.widget.p_2
                val vh1 = p1.d
                val vh2 = p2.d
                // Entries with a non-null d come before those without. When both match on that and
                // their a values are equal, the larger b comes first, then the smaller c. When a
                // differs, the entry whose a is true leads.
                if ((vh1 == null) != (vh2 == null)) {
                    if (vh1 == null) 1 else -1
                } else if (p1.a == p2.a) {
                    val offsetDiff = p2.b - p1.b
                    if (offsetDiff != 0) {
                        offsetDiff
                    } else {
                        val posDiff = p1.c - p2.c
                        if (posDiff != 0) posDiff else 0
                    }
                } else {
                    if (!p1.a) 1 else -1
                }
            }

            // This relies on a implementing Comparable for b's type; otherwise the cast or
            // compareTo throws.
            7 -> (a as Comparable<Any?>).compareTo(b)

            8 -> compareValues((a as FileEntry).dateTaken, (b as FileEntry).dateTaken)

            9 -> compareValues((a as FileEntry).dateTaken, (b as FileEntry).dateTaken)

            10 -> compareValues((a as PrivateBucket).sortOrder, (b as PrivateBucket).sortOrder)

            11 -> compareValues((a as AlbumItem).sortValue(), (b as AlbumItem).sortValue())

            12 -> compareValues((a as AlbumItem).sortValue(), (b as AlbumItem).sortValue())

            // Lowercasing with Locale.ROOT makes the order case-insensitive and independent of the
            // device locale, so "apple" sorts before "Banana".
            13 -> compareValues((a as String).lowercase(Locale.ROOT), (b as String).lowercase(Locale.ROOT))

            14 -> compareValues((a as String).lowercase(Locale.ROOT), (b as String).lowercase(Locale.ROOT))

            15 -> compareValues((a as MediaBucketList).sortOrder, (b as MediaBucketList).sortOrder)

            16 -> compareValues((a as AlbumItem).sortValue(), (b as AlbumItem).sortValue())

            else -> (a as Long).compareTo(b as Long)
        }
}
