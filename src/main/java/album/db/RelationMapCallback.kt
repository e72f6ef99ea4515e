package album.db

import androidx.collection.LongSparseArray
import androidx.sqlite.SQLiteConnection

// Loads one relation into the given key map
class RelationMapCallback(
    val loader: AlbumGroupDao,
    val connection: SQLiteConnection,
    val kind: Int
) : Function1<LongSparseArray<ArrayList<Any?>>, Unit> {
    /**
     * kind 0 fills sub-groups keyed by parent id; any other kind fills bucket refs keyed by group
     * id.
     */
    override fun invoke(map: LongSparseArray<ArrayList<Any?>>) {
        when(kind) {
            0 -> loader.readGroupsByParentIds(connection, map)
            else -> loader.readRefsByGroupId(connection, map)
        }
    }
}
