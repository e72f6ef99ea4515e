/*
 * Passes a key map to one of the DAO's relation loaders on a fixed connection. Kind 0 loads child
 * groups, and any other kind loads group refs.
 */
package album.db

import androidx.collection.LongSparseArray
import androidx.sqlite.SQLiteConnection
import app.model2.AlbumGroupRefEntity
import app.model2.AlbumGroupTable

// Loads one relation into the given key map
class RelationMapCallback(
    val loader: AlbumGroupDao,
    val connection: SQLiteConnection,
    val kind: Int
) : Function1<LongSparseArray<*>, Unit> {
    /**
     * The casts are unchecked, so the map's value type must match the kind.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(map: LongSparseArray<*>) {
        when(kind) {
            0 -> loader.fetchRelationshipAlbumGroup(connection, map as LongSparseArray<ArrayList<AlbumGroupTable>>)
            else -> loader.fetchRelationshipAlbumGroupRef(connection, map as LongSparseArray<ArrayList<AlbumGroupRefEntity>>)
        }
    }
}
