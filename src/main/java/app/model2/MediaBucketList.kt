/*
 * Describes one media bucket: its id and name, an untyped media list, an optional cover, an enable
 * flag and a sort order, which default to no cover, enabled and zero.
 */
package app.model2

import android.net.Uri

data class MediaBucketList(
                           val bucketId: Long,
                           val bucket: String,
                           val mediaList: List<*>,

                           val coverImageUri: Uri? = null,
                           val coverId: String? = null,

                           val enable: Boolean = true,

                           val sortOrder: Int = 0


    )
