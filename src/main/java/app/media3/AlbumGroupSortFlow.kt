/*
 * Dissolves album groups one by one, moving each group's sub-groups and album references to its
 * parent, or to the bucket's top level when it has no parent. Moved items are numbered after the
 * highest sort already used at the destination by groups or references. Groups are handled in list
 * order, so a later group sees items an earlier one moved. The collector gets one true after every
 * group is deleted.
 */
package app.media3

import androidx.room.util.performSuspending
import kotlinx.coroutines.flow.FlowCollector as ValueCollector
import app.model2.AlbumGroup
import app.model2.AlbumGroupRefEntity
import app.model2.AlbumGroupTable

/**
 * Reattaches the sub-groups and album references of each group in [groups] to that group's parent,
 * deletes the group and then emits true.
 */
internal suspend fun albumGroupSortFlow(groups: ArrayList<AlbumGroup>, repository: MediaRepository, bucketId: Int, collector: ValueCollector<Boolean>) {
        var sortOrderServer: Int
        val sortDao = repository.database.sortDao()

        groups.forEach { group ->
            val dao = repository.database.albumGroupDao()
            val childGroup = dao.getChildGroups(group.albumId)
            val groupId = childGroup.group.parentGroupId

            // A top-level group has no parent id, so its items are filed under the bucket id
            // instead.
            val serverRefId = groupId ?: bucketId.toLong()


            if (groupId == null) {
                val allGroups = dao.getGroupsByMediaType(bucketId)
                sortOrderServer = allGroups.maxOfOrNull { it.group.sortOrder } ?: 0
            } else {
                sortOrderServer = (dao.getChildGroups(serverRefId).subGroups as Iterable<AlbumGroupTable>).maxOfOrNull { it.sortOrder } ?: 0
            }

           val serverSort = sortDao.getRefsByGroupId(serverRefId).maxOfOrNull { it.sortOrder } ?: 0

            // Sub-groups take positions from finalSort + 1 and references come after them. For
            // example, finalSort 5 with two sub-groups gives them 6 and 7, and references start at
            // 8.
            val finalSort = maxOf(sortOrderServer, serverSort)

            if (childGroup.subGroups.isNotEmpty()) {
                childGroup.subGroups.forEachIndexed { index, grp ->
                    val db = repository.database.openHelper.writableDatabase

                        // Without a parent, the moved group becomes top-level, so its
                        // parent_group_id is written as NULL.
                        if (groupId == null) {
                            db.execSQL("UPDATE album_group SET parent_group_id = NULL, sort = ? WHERE group_id = ?", arrayOf(finalSort + index + 1, grp.groupId))
                        } else {
                            db.execSQL("UPDATE album_group SET parent_group_id = ?, sort = ? WHERE group_id = ?", arrayOf(groupId, finalSort + index + 1, grp.groupId))
                        }

                }
            }

            if (childGroup.bucketRefs.isNotEmpty()) {
                childGroup.bucketRefs.forEachIndexed { index, ref ->
                    sortDao.insertRef(AlbumGroupRefEntity(ref.albumId, serverRefId, bucketId, finalSort + childGroup.subGroups.size + index + 1))
                }

                // The old references are deleted only after their copies have been inserted under
                // the destination.
                sortDao.deleteByGroupId(group.albumId)
            }


            dao.deleteById(group.albumId)
        }

        collector.emit(true)
}
