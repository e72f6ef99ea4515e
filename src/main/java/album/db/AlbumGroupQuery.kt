/*
 * Runs one of two statements on a SQLite connection, chosen by kind when the object is invoked.
 * Kind 0 reads one album_group row by id and builds an AlbumGroupContent from it, its
 * AlbumGroupRefEntity list and its child AlbumGroupTable list. Kind 1 renames a group and returns
 * the changed row count. The two public constructors set kind and the payload type together, so
 * the casts in invoke match. Each branch prepares its own statement, uses it and closes it.
 */
package album.db

import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.collection.LongSparseArray
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.model2.AlbumGroupContent
import app.model2.AlbumGroupRefEntity
import app.model2.AlbumGroupTable

// kind 0 loads a group with its relations, kind 1 renames a group
class AlbumGroupQuery private constructor(
    val kind: Int,
    val groupId: Long,
    val payload: Any
) : Function1<SQLiteConnection, Any?> {
    /**
     * Pairs kind 0 with a DAO payload, which this class uses only to fill the relation maps.
     */
    constructor(groupId: Long, groupDao: AlbumGroupDao) : this(0, groupId, groupDao)
    /**
     * Pairs kind 1 with the new name as payload; the name comes first here, unlike in the other
     * constructor.
     */
    constructor(name: String, groupId: Long) : this(1, groupId, name)

    /**
     * Returns AlbumGroupContent for kind 0 and the Int count of changed rows for any other kind,
     * both typed as Any?.
     */
    override fun invoke(_connection: SQLiteConnection): Any? {
        return when(kind) {
            0 -> {
                val groupDao = payload as AlbumGroupDao
                val _stmt: SQLiteStatement =
                    _connection.prepare("SELECT * FROM album_group WHERE group_id = ?")
                try {
                    var _argIndex = 1
                    _stmt.bindLong(_argIndex, groupId)
                    val _columnIndexOfGroupId: Int =
                        getColumnIndexOrThrow(_stmt, "group_id")
                    val _columnIndexOfGroupName: Int =
                        getColumnIndexOrThrow(_stmt, "group_name")
                    val _columnIndexOfParentGroupId: Int =
                        getColumnIndexOrThrow(_stmt, "parent_group_id")
                    val _columnIndexOfMediaType: Int =
                        getColumnIndexOrThrow(_stmt, "media_type")
                    val _columnIndexOfSort: Int =
                        getColumnIndexOrThrow(_stmt, "sort")
                    val _columnIndexOfCreateTime: Int =
                        getColumnIndexOrThrow(_stmt, "create_at")
                    // Both maps are keyed by group id and get an empty list for each id seen in
                    // the first pass.
                    val _collectionGroupIdBucketRef0: LongSparseArray<ArrayList<AlbumGroupRefEntity>> =
                        LongSparseArray<ArrayList<AlbumGroupRefEntity>>()
                    val _collectionGroupIdBucketRef: LongSparseArray<ArrayList<AlbumGroupRefEntity>> =
                        _collectionGroupIdBucketRef0
                    val _collectionGroupIdSubAlbum0: LongSparseArray<ArrayList<AlbumGroupTable>> =
                        LongSparseArray<ArrayList<AlbumGroupTable>>()
                    val _collectionGroupIdSubAlbum: LongSparseArray<ArrayList<AlbumGroupTable>> =
                        _collectionGroupIdSubAlbum0
                    // First pass collects the keys of the related rows
                    while (_stmt.step()) {
                        val _tmpKey: Long
                        _tmpKey = _stmt.getLong(_columnIndexOfGroupId)
                        // A list is added only for a new key, so a repeated group id keeps its
                        // first list.
                        if (!_collectionGroupIdBucketRef.containsKey(_tmpKey)) {
                            _collectionGroupIdBucketRef.put(_tmpKey, ArrayList())
                        }
                        val _tmpKey_1: Long
                        _tmpKey_1 = _stmt.getLong(_columnIndexOfGroupId)
                        if (!_collectionGroupIdSubAlbum.containsKey(_tmpKey_1)) {
                            _collectionGroupIdSubAlbum.put(_tmpKey_1, ArrayList())
                        }
                    }
                    // Rewinds the statement so the row can be stepped again once the relations are
                    // loaded; the bound groupId is kept.
                    _stmt.reset()
                    // Hands both maps to the DAO's relation loaders on the same connection; the
                    // lists read below are whatever those calls leave under each key.
                    groupDao.fetchRelationshipAlbumGroupRef(_connection, _collectionGroupIdBucketRef)
                    groupDao.fetchRelationshipAlbumGroup(_connection, _collectionGroupIdSubAlbum)
                    val _result: AlbumGroupContent
                    // Only the first row is used: for group id 7, the result holds that row and
                    // the lists stored under key 7.
                    if (_stmt.step()) {
                        val _tmpGroup: AlbumGroupTable
                        val _tmpGroupId: Long
                        _tmpGroupId = _stmt.getLong(_columnIndexOfGroupId)
                        val _tmpGroupName: String
                        _tmpGroupName = _stmt.getText(_columnIndexOfGroupName)
                        val _tmpParentGroupId: Long?
                        if (_stmt.isNull(_columnIndexOfParentGroupId)) {
                            _tmpParentGroupId = null
                        } else {
                            _tmpParentGroupId = _stmt.getLong(_columnIndexOfParentGroupId)
                        }
                        val _tmpMediaType: Int
                        // media_type and sort are read as 64-bit values and narrowed to Int, so
                        // values outside the Int range would wrap.
                        _tmpMediaType = _stmt.getLong(_columnIndexOfMediaType).toInt()
                        val _tmpSort: Int
                        _tmpSort = _stmt.getLong(_columnIndexOfSort).toInt()
                        val _tmpCreateTime: Long
                        _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
                        _tmpGroup = AlbumGroupTable(
                            _tmpGroupId, _tmpGroupName,
                            _tmpParentGroupId, _tmpMediaType, _tmpSort, _tmpCreateTime
                        )
                        val _tmpBucketRefsCollection: ArrayList<AlbumGroupRefEntity>
                        // The first pass put a list under this id, so this lookup fails only if a
                        // loader removed that entry.
                        _tmpBucketRefsCollection =
                            _collectionGroupIdBucketRef.get(_stmt.getLong(_columnIndexOfGroupId))
                                ?: throw IllegalStateException("Required value was null.")
                        val _tmpSubGroupsCollection: ArrayList<AlbumGroupTable>
                        _tmpSubGroupsCollection =
                            _collectionGroupIdSubAlbum.get(_stmt.getLong(_columnIndexOfGroupId))
                                ?: throw IllegalStateException("Required value was null.")
                        _result = AlbumGroupContent(
                            _tmpGroup,
                            _tmpBucketRefsCollection,
                            _tmpSubGroupsCollection
                        )
                    } else {
                        // A missing row is an error here: the branch throws IllegalStateException
                        // instead of returning null.
                        error("The query result was empty, but expected a single row to return a NON-NULL object of type <com.brivinor.photoeditor.`data`.AlbumGroupContent>.")
                    }
                    return _result
                } finally {
                    // Closing in finally releases the statement on both the normal and the
                    // throwing paths.
                    _stmt.close()
                }
            }
            else -> {
                val groupName = payload as String
                // The name fills the first placeholder and the id the second, in the order of the
                // SQL.
                val _stmt_1: SQLiteStatement =
                    _connection.prepare("UPDATE album_group SET group_name = ? WHERE group_id = ?")
                try {
                    _stmt_1.bindText(1, groupName)
                    _stmt_1.bindLong(2, groupId)
                    _stmt_1.step()
                    // Returns 0 when no group has this id, so a caller can tell that case apart.
                    return getTotalChangedRows(_connection)
                } finally {
                    _stmt_1.close()
                }
            }
        }
    }
}
