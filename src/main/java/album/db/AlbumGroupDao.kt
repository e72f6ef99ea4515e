/*
 * Reads and writes the album_group and album_group_ref tables through a RoomDatabase. The two
 * fetchRelationship methods fill caller-supplied maps, keyed by id, with child groups or with
 * group refs, and they hand key sets over 999 to Room's chunking helper. The single-group and
 * top-level reads run AlbumGroupQuery, which is given this DAO, on a read-only connection inside a
 * transaction. Writes run through performSuspending with write access and a transaction, using the
 * insert and upsert adapters held as fields.
 */
package album.db

import androidx.collection.LongSparseArray
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.SQLiteConnection
import app.model2.AlbumGroupContent
import app.model2.AlbumGroupRefEntity
import app.model2.AlbumGroupTable

class AlbumGroupDao(val db: RoomDatabase) {

    /**
     * Uses InsertAdapter first and falls back to UpdateAdapter when the insert hits a unique-key
     * conflict, as Room's upsert adapter does; only upsertGroup uses it.
     */
    val upsertAdapter: EntityUpsertAdapter<Any> =
        EntityUpsertAdapter(InsertAdapter(1), UpdateAdapter(1))

    /**
     * Plain insert used by insertGroup, held apart from the insert half of upsertAdapter.
     */
    val insertAdapter: EntityInsertAdapter<Any> = InsertAdapter(1)

    // ---------------- Groups ----------------

    /**
     * Fills [map] (keyed by parent group id) with the child groups found in album_group.
     */
    fun fetchRelationshipAlbumGroup(
        connection: SQLiteConnection,
        map: LongSparseArray<ArrayList<AlbumGroupTable>>
    ) {
        // With no keys there is nothing to look up, so no statement is prepared and the map stays
        // as given.
        if (map.isEmpty()) {
            return
        }
        // Too many keys for one statement: fetch in chunks
        if (map.size() > 999) {
            // recursiveFetchLongSparseArray splits the keys into chunks of at most 999 and passes
            // each chunk to RelationMapCallback, built here with 0 against the 1 used by the
            // group-ref fetch, so each IN list stays within 999 bound parameters.
            recursiveFetchLongSparseArray(map, true, RelationMapCallback(this, connection, 0))
            return
        }
        val _stringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `group_id`,`group_name`,`parent_group_id`,`media_type`,`sort`,`create_at` FROM `album_group` WHERE `parent_group_id` IN (")
        // Adds one placeholder per key, so keys {3, 8} give IN (?,?).
        appendPlaceholders(_stringBuilder, map.size())
        _stringBuilder.append(")")
        val _sql = _stringBuilder.toString()
        val _stmt = connection.prepare(_sql)
        var _argIndex = 1
        // Binds keys in map order to placeholders 1..n: with keys {3, 8}, 3 goes to placeholder 1
        // and 8 to placeholder 2.
        for (i in 0 until map.size()) {
            _stmt.bindLong(_argIndex, map.keyAt(i))
            _argIndex++
        }
        try {
            // Finds parent_group_id's position by name; if the column is absent, no rows are read
            // and every list stays as it was.
            val _itemKeyIndex = getColumnIndex(_stmt, "parent_group_id")
            if (_itemKeyIndex == -1) {
                return
            }
            while (_stmt.step()) {
                // A row with a NULL parent has no key to file under, so it is skipped.
                val _tmpKey: Long? = if (_stmt.isNull(_itemKeyIndex)) null else _stmt.getLong(_itemKeyIndex)
                if (_tmpKey != null) {
                    // A row whose parent is 8 is appended to the list at map[8]; a parent absent
                    // from the map yields null and the row is dropped.
                    val _tmpRelation = map.get(_tmpKey)
                    if (_tmpRelation != null) {
                        // Columns are read by position, matching the order of the SELECT list.
                        val _tmpGroupId = _stmt.getLong(0)
                        val _tmpGroupName = _stmt.getText(1)
                        val _tmpParentGroupId: Long? = if (_stmt.isNull(2)) null else _stmt.getLong(2)
                        val _tmpMediaType = _stmt.getLong(3).toInt()
                        val _tmpSort = _stmt.getLong(4).toInt()
                        val _tmpCreateAt = _stmt.getLong(5)
                        _tmpRelation.add(
                            AlbumGroupTable(_tmpGroupId, _tmpGroupName, _tmpParentGroupId,
                                _tmpMediaType, _tmpSort, _tmpCreateAt)
                        )
                    }
                }
            }
        } finally {
            // Runs whether the loop finishes or throws, so the prepared statement is released on
            // every path through the read.
            _stmt.close()
        }
    }

    // ---------------- Group Ref ----------------

    /**
     * Fills [map] (keyed by group id) with the rows of album_group_ref belonging to each group.
     */
    fun fetchRelationshipAlbumGroupRef(
        connection: SQLiteConnection,
        map: LongSparseArray<ArrayList<AlbumGroupRefEntity>>
    ) {
        // Same early exit as the album_group fetch: an empty map runs no query.
        if (map.isEmpty()) {
            return
        }
        // Too many keys for one statement: fetch in chunks
        if (map.size() > 999) {
            // Chunked path for more than 999 keys; the callback is built with 1 here, against 0 in
            // the album_group fetch.
            recursiveFetchLongSparseArray(map, true, RelationMapCallback(this, connection, 1))
            return
        }
        val _stringBuilder = StringBuilder()
        // Each ref row is matched back by its group_id, so a group's list receives all its bucket
        // refs in the order SQLite returns them.
        _stringBuilder.append("SELECT `bucket_id`,`group_id`,`media_type`,`sort`,`add_at` FROM `album_group_ref` WHERE `group_id` IN (")
        appendPlaceholders(_stringBuilder, map.size())
        _stringBuilder.append(")")
        val _sql = _stringBuilder.toString()
        val _stmt = connection.prepare(_sql)
        var _argIndex = 1
        for (i in 0 until map.size()) {
            _stmt.bindLong(_argIndex, map.keyAt(i))
            _argIndex++
        }
        try {
            val _itemKeyIndex = getColumnIndex(_stmt, "group_id")
            if (_itemKeyIndex == -1) {
                return
            }
            while (_stmt.step()) {
                // The row's group_id picks the target list; an id not in map yields null and the
                // row is skipped.
                val _tmpRelation = map.get(_stmt.getLong(_itemKeyIndex))
                if (_tmpRelation != null) {
                    // Columns are read by position in SELECT order; media_type and sort are
                    // narrowed to Int.
                    val _tmpBucketId = _stmt.getLong(0)
                    val _tmpGroupId = _stmt.getLong(1)
                    val _tmpMediaType = _stmt.getLong(2).toInt()
                    val _tmpSort = _stmt.getLong(3).toInt()
                    val _tmpAddAt = _stmt.getLong(4)
                    _tmpRelation.add(
                        AlbumGroupRefEntity(_tmpBucketId, _tmpGroupId, _tmpMediaType, _tmpSort, _tmpAddAt)
                    )
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Runs AlbumGroupQuery with this DAO on a read-only connection inside a transaction and casts
     * its untyped result.
     */
    suspend fun getGroupWithRelations(groupId: Long): AlbumGroupContent =
        performSuspending(db, true, true, AlbumGroupQuery(groupId, this)) as AlbumGroupContent

    /**
     * Same query as getGroupWithRelations under another name.
     */
    suspend fun getGroupContent(groupId: Long): AlbumGroupContent = getGroupWithRelations(groupId)

    /** The group [groupId] with its bucket refs and its direct sub groups. */
    suspend fun getChildGroups(groupId: Long): AlbumGroupContent = getGroupWithRelations(groupId)

    /**
     * The top-level groups of [mediaType], each with its relations: groups with no parent or whose
     * parent is the media type's root row (group_id = media_type), the root itself left out.
     */
    suspend fun getGroupsWithRelations(mediaType: Int): List<AlbumGroupContent> =
        performSuspending(db, true, true) { connection ->
            val stmt = connection.prepare(
                "SELECT `group_id` FROM album_group WHERE media_type = ? AND group_id != ? " +
                    "AND (parent_group_id IS NULL OR parent_group_id = ?) ORDER BY sort"
            )
            // All ids are collected and the statement is closed before any per-group query runs.
            val ids = ArrayList<Long>()
            try {
                // One value fills all three placeholders: the media type filter, the root row to
                // leave out and the root as an allowed parent. For media type 2, group 2 is left
                // out, groups whose parent is NULL or 2 are kept, and a group whose parent is 5 is
                // dropped.
                stmt.bindLong(1, mediaType.toLong())
                stmt.bindLong(2, mediaType.toLong())
                stmt.bindLong(3, mediaType.toLong())
                while (stmt.step()) {
                    ids.add(stmt.getLong(0))
                }
            } finally {
                stmt.close()
            }
            // Each id is expanded on the same connection and transaction, so the list keeps the
            // sort order of the id query.
            ids.map { AlbumGroupQuery(it, this).invoke(connection) as AlbumGroupContent }
        }

    /**
     * Alias of getGroupsWithRelations.
     */
    suspend fun getGroupsByMediaType(mediaType: Int): List<AlbumGroupContent> = getGroupsWithRelations(mediaType)

    /**
     * This is a write, run inside a transaction. Returns the row id of the inserted or updated
     * group.
     */
    suspend fun upsertGroup(group: AlbumGroupTable): Long =
        performSuspending(db, false, true) { connection -> upsertAdapter.upsertAndReturnId(connection, group) }

    /** Inserts [group]; a groupId of 0 lets SQLite assign the next id, which is returned. */
    suspend fun insertGroup(group: AlbumGroupTable): Long =
        performSuspending(db, false, true) { connection -> insertAdapter.insertAndReturnId(connection, group) }

    /** Deletes group [groupId]; its sub groups and bucket refs go with it through the cascade. */
    suspend fun deleteById(groupId: Long) {
        // Runs as a writable transaction; the outcome of step is not inspected, so deleting an id
        // with no row changes nothing and raises no error.
        performSuspending(db, false, true) { connection ->
            val stmt = connection.prepare("DELETE FROM album_group WHERE group_id = ?")
            try {
                stmt.bindLong(1, groupId)
                stmt.step()
            } finally {
                stmt.close()
            }
        }
    }
}
