/*
 * Sits between an upstream flow of FileEntry lists and a downstream collector of mixed items. Each
 * incoming list is filtered by mode, optionally given a header bucket first, followed by the date
 * groups that MediaUtils.groupByDateAndLoad builds from the same filtered entries, and then
 * forwarded in one emit.
 */
package app.media3

import com.brivinor.photoeditor.R
import android.net.Uri
import app.async.MediaUtils
import app.model2.FileEntry
import app.model2.MediaBucketList
import kotlinx.coroutines.flow.FlowCollector

internal class MediaSectionFilter(
    private val downstream: FlowCollector<List<Any>>,
    private val mode: Int,
    private val owner: MediaRepository,
    private val showHeader: Boolean,
) : FlowCollector<List<FileEntry>> {

    override suspend fun emit(value: List<FileEntry>) {
        // Mode 1 keeps only non-video entries, -1 keeps only videos, and any other value keeps
        // everything.
        val items = when (mode) {
            1 ->
                value.filter { !it.isVideo }

            -1 ->
                value.filter { it.isVideo }

            else -> value
        }
        val dao = owner.database.fileDao()
        val lists = mutableListOf<Any>()
        // No header for an empty filtered list; its cover comes from findCover with 0L and the
        // mode, and stays unset when none is found.
        if (showHeader && items.isNotEmpty()) {
            val displayText =
                owner.localizedContext.getString(
                    R.string.text_card_title_unclassified,
                )
            val album = dao.findCover(
                0L,
                mediaType = mode,
            )
            if (album != null) {
                lists += MediaBucketList(
                    bucketId = -1,
                    bucket = displayText,
                    mediaList = items,
                    coverImageUri = Uri.parse(album.coverImageUriString),
                    coverId = album.id,
                )
            } else {
                lists += MediaBucketList(
                    bucketId = -1,
                    bucket = displayText,
                    mediaList = items,
                )
            }
        }
        // The album groups follow the header, which is why the emitted list holds mixed types.
        val lazyItems =
            MediaUtils
                .groupByDateAndLoad(
                    dao = dao,
                    mode = mode,
                    items = items,
                )
        lists.addAll(lazyItems)
        downstream.emit(lists)
    }
}
