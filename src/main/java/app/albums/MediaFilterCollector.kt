/*
 * Sits between a flow and its downstream collector and rewrites each emitted list before passing
 * it on, with the constructor used fixing kind. Kind 0 keeps only the album buckets stored under
 * the top folders that suit the given entries. Kind 1 updates checked items through
 * AlbumGroupHelper and forwards the same list.
 */
package app.albums

import kotlinx.coroutines.flow.FlowCollector
import album.AlbumViewModel as AlbumGroupHelper
import app.model2.AlbumItem
import app.model2.MediaBucketList
import app.model2.FileEntry as MediaEntry

class MediaFilterCollector : FlowCollector<Any?> {
    val kind: Int
    val downstream: FlowCollector<Any?>
    val mediaTypes: ArrayList<Any?>

    constructor(downstream: FlowCollector<Any?>, mediaTypes: ArrayList<Any?>) {
        this.kind = 0
        this.downstream = downstream
        this.mediaTypes = mediaTypes
    }

    constructor(downstream: FlowCollector<Any?>, helper: AlbumGroupHelper, mediaTypes: ArrayList<Any?>) {
        this.kind = 1
        this.downstream = downstream
        this.mediaTypes = mediaTypes
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val safeValue = value as List<MediaBucketList>
                // Top-level folders to keep, depending on the kinds of the given entries
                val validTypes = if (mediaTypes.all { (it as MediaEntry).isImage }) {
                    listOf("DCIM", "Pictures")
                } else if (mediaTypes.all { (it as MediaEntry).isVideo }) {
                    listOf("DCIM", "Movies")
                } else {
                    listOf("DCIM", "Pictures", "Movies")
                }
                val filtered = ArrayList<Any?>()
                for (bucket in safeValue) {
                    // Only the first entry decides. A relativePath of Pictures/Screenshots/ gives
                    // Pictures, and a path without a slash is used whole. An empty bucket yields
                    // null, which matches no folder, so the bucket is dropped.
                    val path = (bucket.mediaList.firstOrNull() as MediaEntry?)?.relativePath
                    val topFolder = path?.substringBefore("/")
                    if (topFolder in validTypes) {
                        filtered.add(bucket)
                    }
                }
                downstream.emit(filtered)
            }
            else -> {
                val safeValue = value as List<Any?>
                AlbumGroupHelper.updateCheckedItems(safeValue as List<AlbumItem>, mediaTypes)
                downstream.emit(safeValue)
            }
        }
    }
}
