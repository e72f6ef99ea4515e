/*
 * Builds a new album group row with a computed sort level, stores it through the album group DAO
 * and emits the value returned by upsertGroup to the collector. When id equals type, the group has
 * no parent and is placed among that media type's top-level groups; otherwise it goes under parent
 * id.
 */
package app.media3

import app.model2.AlbumGroupTable
import kotlinx.coroutines.flow.FlowCollector

class ComputeStickerLevelSuspend(
    private val id: Long,
    private val type: Int,
    private val index: Int,
    private val owner: MediaRepository,
    private val path: String,
) : suspend (FlowCollector<Long>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Long>) {
        // Example: id 3 with type 3 gives a null parent, while id 42 with type 3 gives parent 42.
        val actualQid = if (id == type.toLong()) null else id 
        val computedLevel: Int
        val dao = owner.database.albumGroupDao()
        
        // Int.MIN_VALUE means no sort order was given: place the group after all existing ones.
        if (index == Int.MIN_VALUE) {
            // The parent's sub-groups or the media type's groups supply one maximum, with 0 when
            // the list is empty.
            val firstLevel = if (actualQid == null) dao.getGroupsByMediaType(type).maxOfOrNull { it.group.sortOrder } ?: 0 else dao.getChildGroups(id).subGroups.maxOfOrNull { it.sortOrder } ?: 0
            val sortOrders = if (actualQid == null) owner.database.sortDao().getSortOrders(type.toLong()) else owner.database.sortDao().getSortOrders(id)
            val secondLevel = sortOrders.maxOfOrNull { it } ?: 0
            // Example: group maximum 4 and sortDao maximum 7 give level 8, and with no rows in
            // either, the level is 1.
            computedLevel = kotlin.comparisons.maxOf(firstLevel, secondLevel) + 1
        } else {
            computedLevel = index
        }
        
        val newGroup = AlbumGroupTable(
            0L,
            path,
            actualQid,
            type,
            computedLevel
        )
        collector.emit(dao.upsertGroup(newGroup))
    }
}
