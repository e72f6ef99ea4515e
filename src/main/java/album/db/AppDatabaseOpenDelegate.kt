/*
 * Defines and checks version 5 of the app's SQLite schema for Room: eight tables, four indices and
 * Room's master table holding the identity hash. Room's open logic calls createAllTables on a new
 * database, dropAllTables during destructive migration, onPreMigrate before and onPostMigrate
 * after migrations, onValidateSchema to compare the file with the expected layout, and onOpen on
 * every open. Each DDL string in createAllTables has a matching TableInfo in onValidateSchema. A
 * change to a column, key or index must therefore be made in both places, and a changed identity
 * hash goes in both the constructor and the master-table insert.
 */
package album.db

import androidx.room.RoomOpenDelegate
import androidx.room.RoomOpenDelegate.ValidationResult
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Column
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.TableInfo.ForeignKey
import androidx.room.util.TableInfo.Index
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.brivinor.photoeditor.db.AppDatabase_Impl

/**
 * The version 5 and the first hash describe the schema this class creates. The first hash must
 * equal the one written at the end of createAllTables, because Room compares the stored value with
 * it on open and treats a difference as a schema mismatch. The second string is the legacy hash
 * form Room also accepts.
 */
public class AppDatabaseOpenDelegate(
  private val database: AppDatabase_Impl,
) : RoomOpenDelegate(5, "f0f6a01ab366d1b55f4746b4e5dbdf04",
    "bcbd318947ba75482f1133e67b2346c9") {
  /**
   * Every statement uses IF NOT EXISTS, so running it against a database that already has some of
   * these tables leaves them untouched instead of failing. It creates but never alters, so an
   * existing table with an old layout is not changed here.
   */
  public override fun createAllTables(connection: SQLiteConnection) {
    // The primary key on uri_string allows one row per URI, which is what makes the upsert in
    // FavoriteMediaDao fall back to an update when the URI is already stored.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `favorite_media` (`uri_string` TEXT NOT NULL, `create_time` INTEGER NOT NULL, PRIMARY KEY(`uri_string`))")
    // Keyed by file_name, so two trashed items cannot share a stored file name. All fifteen
    // columns are NOT NULL, and onValidateSchema checks this column by column.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `media_trash` (`file_name` TEXT NOT NULL, `real_name` TEXT NOT NULL, `bucket_id` INTEGER NOT NULL, `bucket_name` TEXT NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `size` INTEGER NOT NULL, `mime_type` TEXT NOT NULL, `date_added` INTEGER NOT NULL, `date_taken` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `is_video` INTEGER NOT NULL, `orientation` INTEGER NOT NULL, `relative_path` TEXT NOT NULL, `date_expires` INTEGER NOT NULL, PRIMARY KEY(`file_name`))")
    connection.execSQL("CREATE TABLE IF NOT EXISTS `watermark_material` (`uriString` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`uriString`))")
    connection.execSQL("CREATE TABLE IF NOT EXISTS `album_cover` (`id` TEXT NOT NULL, `bucket_id` INTEGER NOT NULL, `media_type` INTEGER NOT NULL, `cover_image_uri_string` TEXT NOT NULL, PRIMARY KEY(`id`))")
    // Uses the same key as media_trash and adds show_bucket_name, is_trash and two timestamps, for
    // eighteen columns, all NOT NULL.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `private_db_file` (`file_name` TEXT NOT NULL, `real_name` TEXT NOT NULL, `bucket_id` INTEGER NOT NULL, `bucket_name` TEXT NOT NULL, `show_bucket_name` TEXT NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `size` INTEGER NOT NULL, `mime_type` TEXT NOT NULL, `date_added` INTEGER NOT NULL, `date_taken` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `is_video` INTEGER NOT NULL, `orientation` INTEGER NOT NULL, `relative_path` TEXT NOT NULL, `is_trash` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, PRIMARY KEY(`file_name`))")
    // Stores a self-referencing tree. parent_group_id is nullable and a NULL parent passes the
    // foreign key, so top-level groups can store NULL. With foreign keys enabled in onOpen,
    // deleting a group deletes its child groups recursively. AUTOINCREMENT keeps SQLite from
    // reusing the id of a deleted group.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `album_group` (`group_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `group_name` TEXT NOT NULL, `parent_group_id` INTEGER, `media_type` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `create_at` INTEGER NOT NULL, FOREIGN KEY(`parent_group_id`) REFERENCES `album_group`(`group_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
    // Lets SQLite find a group's children by parent_group_id, which the cascading delete on this
    // column also looks up.
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_album_group_parent_group_id` ON `album_group` (`parent_group_id`)")
    // The composite key lets a bucket appear in a group once per media type. For example, bucket 7
    // can sit in group 3 with media type 1 and again with media type 2, but not twice with type 1.
    // Deleting a group removes its rows here through the cascade.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `album_group_ref` (`bucket_id` INTEGER NOT NULL, `group_id` INTEGER NOT NULL, `media_type` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `add_at` INTEGER NOT NULL, PRIMARY KEY(`bucket_id`, `group_id`, `media_type`), FOREIGN KEY(`group_id`) REFERENCES `album_group`(`group_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_album_group_ref_group_id` ON `album_group_ref` (`group_id`)")
    // Serves lookups of a group's members ordered by sort.
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_album_group_ref_group_id_sort` ON `album_group_ref` (`group_id`, `sort`)")
    connection.execSQL("CREATE TABLE IF NOT EXISTS `private_bucket_sort` (`bucket_name` TEXT NOT NULL, `sort_order` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, PRIMARY KEY(`bucket_name`))")
    // The index name and column must match the Index declared in onValidateSchema, or validation
    // fails.
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_private_bucket_sort_order` ON `private_bucket_sort` (`sort_order`)")
    // Room reads the identity hash from this table. INSERT OR REPLACE on the fixed id 42 keeps a
    // single row, overwritten on each call.
    connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
    connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f0f6a01ab366d1b55f4746b4e5dbdf04')")
  }

  /**
   * Drops the eight entity tables and leaves room_master_table, which createAllTables rewrites
   * afterwards. The indices are removed together with their tables.
   */
  public override fun dropAllTables(connection: SQLiteConnection) {
    connection.execSQL("DROP TABLE IF EXISTS `favorite_media`")
    connection.execSQL("DROP TABLE IF EXISTS `media_trash`")
    connection.execSQL("DROP TABLE IF EXISTS `watermark_material`")
    connection.execSQL("DROP TABLE IF EXISTS `album_cover`")
    connection.execSQL("DROP TABLE IF EXISTS `private_db_file`")
    connection.execSQL("DROP TABLE IF EXISTS `album_group`")
    connection.execSQL("DROP TABLE IF EXISTS `album_group_ref`")
    connection.execSQL("DROP TABLE IF EXISTS `private_bucket_sort`")
  }

  /**
   * Nothing extra runs after creation, because all tables are made in createAllTables.
   */
  public override fun onCreate(connection: SQLiteConnection) {
  }

  public override fun onOpen(connection: SQLiteConnection) {
    connection.execSQL("PRAGMA foreign_keys = ON")
    // Hands the opened connection to the database so its invalidation tracker is set up on it,
    // after foreign keys are already on.
    database.initInvalidationTracker(connection)
  }

  public override fun onPreMigrate(connection: SQLiteConnection) {
    // Removes Room's full-text-search sync triggers before migrations run. None of the tables in
    // this schema are FTS tables.
    dropFtsSyncTriggers(connection)
  }

  /**
   * No work is done after migrations.
   */
  public override fun onPostMigrate(connection: SQLiteConnection) {
  }

  /**
   * Checks the tables one by one, in the order createAllTables creates them. For each table it
   * builds the expected TableInfo, reads the live table with read, and returns a failed result at
   * the first mismatch, so later tables are not checked. It returns success only when all eight
   * match. Column arguments are name, type, not-null, primary-key position and default; a position
   * of 0 means the column is not part of the key.
   */
  public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
    val _columnsFavoriteMedia: MutableMap<String, TableInfo.Column> = mutableMapOf()
    // Position 1 marks uri_string as the only key column, matching PRIMARY KEY(`uri_string`).
    _columnsFavoriteMedia.put("uri_string", Column("uri_string", "TEXT", true, 1, null,
        TableInfo.CREATED_FROM_ENTITY))
    _columnsFavoriteMedia.put("create_time", Column("create_time", "INTEGER", true, 0, null,
        TableInfo.CREATED_FROM_ENTITY))
    // Empty sets mean the live table must have no foreign keys and no indices for equals to
    // succeed.
    val _foreignKeysFavoriteMedia: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    val _indicesFavoriteMedia: MutableSet<TableInfo.Index> = mutableSetOf()
    val _infoFavoriteMedia: TableInfo = TableInfo("favorite_media", _columnsFavoriteMedia,
        _foreignKeysFavoriteMedia, _indicesFavoriteMedia)
    val _existingFavoriteMedia: TableInfo = read(connection, "favorite_media")
    // equals compares the table name, columns, foreign keys and indices. Any difference, such as a
    // changed type or a dropped NOT NULL, fails the check.
    if (!_infoFavoriteMedia.equals(_existingFavoriteMedia)) {
      // The message names the table and its entity class, then prints the expected and found
      // layouts. This is the text reported when Room rejects the schema.
      return ValidationResult(false, """
          |favorite_media(com.brivinor.photoeditor.data.FavoriteMedia).
          | Expected:
          |""".trimMargin() + _infoFavoriteMedia + """
          |
          | Found:
          |""".trimMargin() + _existingFavoriteMedia)
    }
    // Must list the same fifteen columns as the media_trash DDL, with file_name at key position 1.
    val _columnsMediaTrash: MutableMap<String, TableInfo.Column> = mutableMapOf()
    _columnsMediaTrash.put("file_name", Column("file_name", "TEXT", true, 1, null,
        TableInfo.CREATED_FROM_ENTITY))
    _columnsMediaTrash.put("real_name", Column("real_name", "TEXT", true, 0, null,
        TableInfo.CREATED_FROM_ENTITY))
    _columnsMediaTrash.put("bucket_id", Column("bucket_id", "INTEGER", true, 0, null,
        TableInfo.CREATED_FROM_ENTITY))
    _columnsMediaTrash.put("bucket_name", Column("bucket_name", "TEXT", true, 0, null,
        TableInfo.CREATED_FROM_ENTITY))
    _columnsMediaTrash.put("width", Column("width", "INTEGER", true, 0, null,
        TableInfo.CREATED_FROM_ENTITY))
    _columnsMediaTrash.put("height", Column("height", "INTEGER", true, 0, null,
        TableInfo.CREATED_FROM_ENTITY))
    _columnsMediaTrash.put("size", Column("size", "INTEGER", true, 0, null,
        TableInfo.CREATED_FROM_ENTITY))
    _columnsMediaTrash.put("mime_type", Column("mime_type", "TEXT", true, 0, null,
        TableInfo.CREATED_FROM_ENTITY))
    _columnsMediaTrash.put("date_added", Column("date_added", "INTEGER", true, 0, null,
        TableInfo.CREATED_FROM_ENTITY))
    _columnsMediaTrash.put("date_taken", Column("date_taken", "INTEGER", true, 0, null,
        TableInfo.CREATED_FROM_ENTITY))
    _columnsMediaTrash.put("duration", Column("duration", "INTEGER", true, 0, null,
        TableInfo.CREATED_FROM_ENTITY))
    _columnsMediaTrash.put("is_video", Column("is_video", "INTEGER", true, 0, null,
        TableInfo.CREATED_FROM_ENTITY))
    _columnsMediaTrash.put("orientation", Column("orientation", "INTEGER", true, 0, null,
        TableInfo.CREATED_FROM_ENTITY))
    _columnsMediaTrash.put("relative_path", Column("relative_path", "TEXT", true, 0, null,
        TableInfo.CREATED_FROM_ENTITY))
    _columnsMediaTrash.put("date_expires", Column("date_expires", "INTEGER", true, 0, null,
        TableInfo.CREATED_FROM_ENTITY))
    val _foreignKeysMediaTrash: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    val _indicesMediaTrash: MutableSet<TableInfo.Index> = mutableSetOf()
    val _infoMediaTrash: TableInfo = TableInfo("media_trash", _columnsMediaTrash,
        _foreignKeysMediaTrash, _indicesMediaTrash)
    val _existingMediaTrash: TableInfo = read(connection, "media_trash")
    if (!_infoMediaTrash.equals(_existingMediaTrash)) {
      return ValidationResult(false, """
          |media_trash(com.brivinor.photoeditor.data.MediaTrashRecord).
          | Expected:
          |""".trimMargin() + _infoMediaTrash + """
          |
          | Found:
          |""".trimMargin() + _existingMediaTrash)
    }
    // These column names are camelCase, unlike the other tables. They must match the DDL text
    // exactly, since columns are compared by name.
    val _columnsWatermarkMaterial: MutableMap<String, TableInfo.Column> = mutableMapOf()
    _columnsWatermarkMaterial.put("uriString", Column("uriString", "TEXT", true, 1, null,
        TableInfo.CREATED_FROM_ENTITY))
    _columnsWatermarkMaterial.put("timestamp", Column("timestamp", "INTEGER", true, 0, null,
        TableInfo.CREATED_FROM_ENTITY))
    val _foreignKeysWatermarkMaterial: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    val _indicesWatermarkMaterial: MutableSet<TableInfo.Index> = mutableSetOf()
    val _infoWatermarkMaterial: TableInfo = TableInfo("watermark_material",
        _columnsWatermarkMaterial, _foreignKeysWatermarkMaterial, _indicesWatermarkMaterial)
    val _existingWatermarkMaterial: TableInfo = read(connection, "watermark_material")
    if (!_infoWatermarkMaterial.equals(_existingWatermarkMaterial)) {
      return ValidationResult(false, """
          |watermark_material(com.brivinor.photoeditor.data.WatermarkMaterial).
          | Expected:
          |""".trimMargin() + _infoWatermarkMaterial + """
          |
          | Found:
          |""".trimMargin() + _existingWatermarkMaterial)
    }
    // The key id is declared as TEXT, not as a number.
    val _columnsAlbumCover: MutableMap<String, TableInfo.Column> = mutableMapOf()
    _columnsAlbumCover.put("id", Column("id", "TEXT", true, 1, null,
        TableInfo.CREATED_FROM_ENTITY))
    _columnsAlbumCover.put("bucket_id", Column("bucket_id", "INTEGER", true, 0, null,
        TableInfo.CREATED_FROM_ENTITY))
    _columnsAlbumCover.put("media_type", Column("media_type", "INTEGER", true, 0, null,
        TableInfo.CREATED_FROM_ENTITY))
    _columnsAlbumCover.put("cover_image_uri_string", Column("cover_image_uri_string", "TEXT", true,
        0, null, TableInfo.CREATED_FROM_ENTITY))
    val _foreignKeysAlbumCover: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    val _indicesAlbumCover: MutableSet<TableInfo.Index> = mutableSetOf()
    val _infoAlbumCover: TableInfo = TableInfo("album_cover", _columnsAlbumCover,
        _foreignKeysAlbumCover, _indicesAlbumCover)
    val _existingAlbumCover: TableInfo = read(connection, "album_cover")
    if (!_infoAlbumCover.equals(_existingAlbumCover)) {
      return ValidationResult(false, """
          |album_cover(com.brivinor.photoeditor.data.AlbumCover).
          | Expected:
          |""".trimMargin() + _infoAlbumCover + """
          |
          | Found:
          |""".trimMargin() + _existingAlbumCover)
    }
    // Lists eighteen columns. Adding a field to this table means changing both the DDL in
    // createAllTables and this map.
    val _columnsPrivateDbFile: MutableMap<String, TableInfo.Column> = mutableMapOf()
    _columnsPrivateDbFile.put("file_name", Column("file_name", "TEXT", true, 1, null,
        TableInfo.CREATED_FROM_ENTITY))
    _columnsPrivateDbFile.put("real_name", Column("real_name", "TEXT", true, 0, null,
        TableInfo.CREATED_FROM_ENTITY))
    _columnsPrivateDbFile.put("bucket_id", Column("bucket_id", "INTEGER", true, 0, null,
        TableInfo.CREATED_FROM_ENTITY))
    _columnsPrivateDbFile.put("bucket_name", Column("bucket_name", "TEXT", true, 0, null,
        TableInfo.CREATED_FROM_ENTITY))
    _columnsPrivateDbFile.put("show_bucket_name", Column("show_bucket_name", "TEXT", true, 0, null,
        TableInfo.CREATED_FROM_ENTITY))
    _columnsPrivateDbFile.put("width", Column("width", "INTEGER", true, 0, null,
        TableInfo.CREATED_FROM_ENTITY))
    _columnsPrivateDbFile.put("height", Column("height", "INTEGER", true, 0, null,
        TableInfo.CREATED_FROM_ENTITY))
    _columnsPrivateDbFile.put("size", Column("size", "INTEGER", true, 0, null,
        TableInfo.CREATED_FROM_ENTITY))
    _columnsPrivateDbFile.put("mime_type", Column("mime_type", "TEXT", true, 0, null,
        TableInfo.CREATED_FROM_ENTITY))
    _columnsPrivateDbFile.put("date_added", Column("date_added", "INTEGER", true, 0, null,
        TableInfo.CREATED_FROM_ENTITY))
    _columnsPrivateDbFile.put("date_taken", Column("date_taken", "INTEGER", true, 0, null,
        TableInfo.CREATED_FROM_ENTITY))
    _columnsPrivateDbFile.put("duration", Column("duration", "INTEGER", true, 0, null,
        TableInfo.CREATED_FROM_ENTITY))
    _columnsPrivateDbFile.put("is_video", Column("is_video", "INTEGER", true, 0, null,
        TableInfo.CREATED_FROM_ENTITY))
    _columnsPrivateDbFile.put("orientation", Column("orientation", "INTEGER", true, 0, null,
        TableInfo.CREATED_FROM_ENTITY))
    _columnsPrivateDbFile.put("relative_path", Column("relative_path", "TEXT", true, 0, null,
        TableInfo.CREATED_FROM_ENTITY))
    _columnsPrivateDbFile.put("is_trash", Column("is_trash", "INTEGER", true, 0, null,
        TableInfo.CREATED_FROM_ENTITY))
    _columnsPrivateDbFile.put("create_time", Column("create_time", "INTEGER", true, 0, null,
        TableInfo.CREATED_FROM_ENTITY))
    _columnsPrivateDbFile.put("update_time", Column("update_time", "INTEGER", true, 0, null,
        TableInfo.CREATED_FROM_ENTITY))
    val _foreignKeysPrivateDbFile: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    val _indicesPrivateDbFile: MutableSet<TableInfo.Index> = mutableSetOf()
    val _infoPrivateDbFile: TableInfo = TableInfo("private_db_file", _columnsPrivateDbFile,
        _foreignKeysPrivateDbFile, _indicesPrivateDbFile)
    val _existingPrivateDbFile: TableInfo = read(connection, "private_db_file")
    if (!_infoPrivateDbFile.equals(_existingPrivateDbFile)) {
      return ValidationResult(false, """
          |private_db_file(com.brivinor.photoeditor.data.PrivateDbFile).
          | Expected:
          |""".trimMargin() + _infoPrivateDbFile + """
          |
          | Found:
          |""".trimMargin() + _existingPrivateDbFile)
    }
    // group_id is INTEGER at key position 1, matching the AUTOINCREMENT primary key in the DDL.
    val _columnsAlbumGroup: MutableMap<String, TableInfo.Column> = mutableMapOf()
    _columnsAlbumGroup.put("group_id", Column("group_id", "INTEGER", true, 1, null,
        TableInfo.CREATED_FROM_ENTITY))
    _columnsAlbumGroup.put("group_name", Column("group_name", "TEXT", true, 0, null,
        TableInfo.CREATED_FROM_ENTITY))
    // The false here makes this the only nullable column in the whole schema, matching the NULL
    // parent allowed for top-level groups.
    _columnsAlbumGroup.put("parent_group_id", Column("parent_group_id", "INTEGER", false, 0, null,
        TableInfo.CREATED_FROM_ENTITY))
    _columnsAlbumGroup.put("media_type", Column("media_type", "INTEGER", true, 0, null,
        TableInfo.CREATED_FROM_ENTITY))
    _columnsAlbumGroup.put("sort", Column("sort", "INTEGER", true, 0, null,
        TableInfo.CREATED_FROM_ENTITY))
    _columnsAlbumGroup.put("create_at", Column("create_at", "INTEGER", true, 0, null,
        TableInfo.CREATED_FROM_ENTITY))
    val _foreignKeysAlbumGroup: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    // Arguments are the referenced table, on-delete action, on-update action, local columns and
    // referenced columns. Here parent_group_id points at group_id in the same table, and deletes
    // cascade.
    _foreignKeysAlbumGroup.add(ForeignKey("album_group", "CASCADE", "NO ACTION", listOf("parent_group_id"),
        listOf("group_id")))
    val _indicesAlbumGroup: MutableSet<TableInfo.Index> = mutableSetOf()
    // A non-unique ascending index, as declared in createAllTables.
    _indicesAlbumGroup.add(Index("index_album_group_parent_group_id", false,
        listOf("parent_group_id"), listOf("ASC")))
    val _infoAlbumGroup: TableInfo = TableInfo("album_group", _columnsAlbumGroup,
        _foreignKeysAlbumGroup, _indicesAlbumGroup)
    val _existingAlbumGroup: TableInfo = read(connection, "album_group")
    if (!_infoAlbumGroup.equals(_existingAlbumGroup)) {
      return ValidationResult(false, """
          |album_group(com.brivinor.photoeditor.data.AlbumGroupTable).
          | Expected:
          |""".trimMargin() + _infoAlbumGroup + """
          |
          | Found:
          |""".trimMargin() + _existingAlbumGroup)
    }
    val _columnsAlbumGroupRef: MutableMap<String, TableInfo.Column> = mutableMapOf()
    // Positions 1, 2 and 3 follow the column order of PRIMARY KEY(`bucket_id`, `group_id`,
    // `media_type`). Reordering that key in the DDL would change these positions and fail
    // validation.
    _columnsAlbumGroupRef.put("bucket_id", Column("bucket_id", "INTEGER", true, 1, null,
        TableInfo.CREATED_FROM_ENTITY))
    _columnsAlbumGroupRef.put("group_id", Column("group_id", "INTEGER", true, 2, null,
        TableInfo.CREATED_FROM_ENTITY))
    _columnsAlbumGroupRef.put("media_type", Column("media_type", "INTEGER", true, 3, null,
        TableInfo.CREATED_FROM_ENTITY))
    _columnsAlbumGroupRef.put("sort", Column("sort", "INTEGER", true, 0, null,
        TableInfo.CREATED_FROM_ENTITY))
    _columnsAlbumGroupRef.put("add_at", Column("add_at", "INTEGER", true, 0, null,
        TableInfo.CREATED_FROM_ENTITY))
    val _foreignKeysAlbumGroupRef: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    // Each row's group_id must reference an existing album_group row, and deleting that group
    // cascades to these rows.
    _foreignKeysAlbumGroupRef.add(ForeignKey("album_group", "CASCADE", "NO ACTION", listOf("group_id"),
        listOf("group_id")))
    val _indicesAlbumGroupRef: MutableSet<TableInfo.Index> = mutableSetOf()
    _indicesAlbumGroupRef.add(Index("index_album_group_ref_group_id", false, listOf("group_id"),
        listOf("ASC")))
    // A two-column index. Both the column order and the ASC orders take part in the comparison.
    _indicesAlbumGroupRef.add(Index("index_album_group_ref_group_id_sort", false,
        listOf("group_id", "sort"), listOf("ASC", "ASC")))
    val _infoAlbumGroupRef: TableInfo = TableInfo("album_group_ref", _columnsAlbumGroupRef,
        _foreignKeysAlbumGroupRef, _indicesAlbumGroupRef)
    val _existingAlbumGroupRef: TableInfo = read(connection, "album_group_ref")
    if (!_infoAlbumGroupRef.equals(_existingAlbumGroupRef)) {
      return ValidationResult(false, """
          |album_group_ref(com.brivinor.photoeditor.data.AlbumGroupRefTable).
          | Expected:
          |""".trimMargin() + _infoAlbumGroupRef + """
          |
          | Found:
          |""".trimMargin() + _existingAlbumGroupRef)
    }
    val _columnsPrivateBucketSort: MutableMap<String, TableInfo.Column> = mutableMapOf()
    _columnsPrivateBucketSort.put("bucket_name", Column("bucket_name", "TEXT", true, 1, null,
        TableInfo.CREATED_FROM_ENTITY))
    _columnsPrivateBucketSort.put("sort_order", Column("sort_order", "INTEGER", true, 0, null,
        TableInfo.CREATED_FROM_ENTITY))
    _columnsPrivateBucketSort.put("create_time", Column("create_time", "INTEGER", true, 0, null,
        TableInfo.CREATED_FROM_ENTITY))
    _columnsPrivateBucketSort.put("update_time", Column("update_time", "INTEGER", true, 0, null,
        TableInfo.CREATED_FROM_ENTITY))
    val _foreignKeysPrivateBucketSort: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    val _indicesPrivateBucketSort: MutableSet<TableInfo.Index> = mutableSetOf()
    // The only index on this table, which has no foreign keys.
    _indicesPrivateBucketSort.add(Index("index_private_bucket_sort_order", false,
        listOf("sort_order"), listOf("ASC")))
    val _infoPrivateBucketSort: TableInfo = TableInfo("private_bucket_sort",
        _columnsPrivateBucketSort, _foreignKeysPrivateBucketSort, _indicesPrivateBucketSort)
    val _existingPrivateBucketSort: TableInfo = read(connection, "private_bucket_sort")
    if (!_infoPrivateBucketSort.equals(_existingPrivateBucketSort)) {
      return ValidationResult(false, """
          |private_bucket_sort(com.brivinor.photoeditor.data.PrivateBucketSort).
          | Expected:
          |""".trimMargin() + _infoPrivateBucketSort + """
          |
          | Found:
          |""".trimMargin() + _existingPrivateBucketSort)
    }
    // Reached only after all eight tables matched.
    return ValidationResult(true, null)
  }
}
