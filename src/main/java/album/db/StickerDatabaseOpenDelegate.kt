/*
 * Creates, drops and checks the schema of a version-1 database with two tables, sticker_category
 * and sticker_item. Room calls createAllTables on a fresh database, which also records the
 * identity hash in room_master_table. onValidateSchema compares the expected columns of each table
 * with those on disk and reports the first mismatch. onOpen passes the connection to the
 * database's invalidation tracker, and onPreMigrate removes FTS sync triggers before a migration
 * runs.
 */
package album.db

import androidx.room.util.dropFtsSyncTriggers
import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Column
import androidx.room.util.TableInfo.ForeignKey
import androidx.room.util.TableInfo.Index
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.brivinor.photoeditor.db.StickerDatabase_Impl

/**
 * The first hash string must equal the one that createAllTables writes into room_master_table,
 * because Room compares the stored value against it when the database opens.
 */
class StickerDatabaseOpenDelegate(database: StickerDatabase_Impl) :
    RoomOpenDelegate(1, "bbc311a92757b43d0b04d735ad3edf4b", "dfe5909a2186b15249a04c0c8a9e8873") {
    
    val database: StickerDatabase_Impl = database
    
    override fun createAllTables(connection: SQLiteConnection) {
        // The nullability of each column here must match the notNull flag declared for it in
        // onValidateSchema, or validation fails on the next open.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `sticker_category` (`id` INTEGER NOT NULL, `name` TEXT, `category_id` TEXT, `position` INTEGER NOT NULL, `file_url` TEXT, `file_md5` TEXT, `file_path` TEXT, `file_highlight_md5` TEXT, `file_highlight_url` TEXT, `file_highlight_path` TEXT, `is_valid` INTEGER NOT NULL, `is_new` INTEGER NOT NULL, `request_time` INTEGER, PRIMARY KEY(`id`))"
        )
        connection.execSQL("CREATE TABLE IF NOT EXISTS `sticker_item` (`id` INTEGER NOT NULL, `name` TEXT, `position` INTEGER NOT NULL, `category_id` TEXT NOT NULL, `request_time` INTEGER, `file_path` TEXT, `file_url` TEXT, `file_md5` TEXT, `thumbnail_path` TEXT, `thumbnail_url` TEXT, `thumbnail_md5` TEXT, `version` INTEGER NOT NULL, `is_valid` INTEGER NOT NULL, `is_new` INTEGER NOT NULL, `is_build_in` INTEGER NOT NULL, `download_state` INTEGER NOT NULL, PRIMARY KEY(`id`))"
        )
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)"
        )
        // Row id 42 holds the identity hash, and INSERT OR REPLACE keeps a single row even if
        // creation runs again.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bbc311a92757b43d0b04d735ad3edf4b')"
        )
    }
    
    /**
     * Only the two data tables are dropped; room_master_table is left in place.
     */
    override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `sticker_category`")
        connection.execSQL("DROP TABLE IF EXISTS `sticker_item`")
    }
    
    override fun onPreMigrate(connection: SQLiteConnection) {
        // Runs before migration steps; dropFtsSyncTriggers removes Room's FTS synchronisation
        // triggers, and neither table created here is an FTS table.
        dropFtsSyncTriggers(connection)
    }
    
    override fun onPostMigrate(connection: SQLiteConnection) {
    }
    
    override fun onOpen(connection: SQLiteConnection) {
        // Runs on each open so the invalidation tracker can report changes to sticker_category and
        // sticker_item to observers.
        this.database.initInvalidationTracker(connection)
    }
    
    override fun onCreate(connection: SQLiteConnection) {
    }
    
    override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val hashMap: MutableMap<String, Column> = LinkedHashMap<String, Column>()
        // The Column arguments are the name, the SQL type, notNull, the primary-key position (1
        // for id, 0 otherwise) and the default value; each map key is the same name.
        hashMap.put("id", Column("id", "INTEGER", true, 1, null as String?, 1))
        hashMap.put("name", Column("name", "TEXT", false, 0, null as String?, 1))
        hashMap.put("category_id", Column("category_id", "TEXT", false, 0, null as String?, 1))
        hashMap.put("position", Column("position", "INTEGER", true, 0, null as String?, 1))
        hashMap.put("file_url", Column("file_url", "TEXT", false, 0, null as String?, 1))
        hashMap.put("file_md5", Column("file_md5", "TEXT", false, 0, null as String?, 1))
        hashMap.put("file_path", Column("file_path", "TEXT", false, 0, null as String?, 1))
        hashMap.put(
            "file_highlight_md5",
            Column("file_highlight_md5", "TEXT", false, 0, null as String?, 1)
        )
        hashMap.put(
            "file_highlight_url",
            Column("file_highlight_url", "TEXT", false, 0, null as String?, 1)
        )
        hashMap.put(
            "file_highlight_path",
            Column("file_highlight_path", "TEXT", false, 0, null as String?, 1)
        )
        hashMap.put("is_valid", Column("is_valid", "INTEGER", true, 0, null as String?, 1))
        hashMap.put("is_new", Column("is_new", "INTEGER", true, 0, null as String?, 1))
        hashMap.put("request_time", Column("request_time", "INTEGER", false, 0, null as String?, 1))
        // Neither table declares foreign keys or indices, so both expected sets stay empty.
        val foreignKeys: MutableSet<ForeignKey> = LinkedHashSet<ForeignKey>()
        val indices: MutableSet<Index> = LinkedHashSet<Index>()
        val tableInfo = TableInfo("sticker_category", hashMap, foreignKeys, indices)
        val readTableInfo = TableInfo.read(connection, "sticker_category")
        // sticker_item is checked only when sticker_category matches, so the message names the
        // first mismatched table and shows its expected and found shapes.
        if (!tableInfo.equals(readTableInfo)) {
            return ValidationResult(
                false,
                "sticker_category(com.brivinor.photoeditor.data.StickerCategory).\n Expected:\n" + tableInfo + "\n Found:\n" + readTableInfo
            )
        } else {
            val hashMap2: MutableMap<String, Column> = LinkedHashMap<String, Column>()
            hashMap2.put("id", Column("id", "INTEGER", true, 1, null as String?, 1))
            hashMap2.put("name", Column("name", "TEXT", false, 0, null as String?, 1))
            hashMap2.put("position", Column("position", "INTEGER", true, 0, null as String?, 1))
            // Unlike in sticker_category, category_id is NOT NULL here, as in the CREATE statement
            // for sticker_item.
            hashMap2.put("category_id", Column("category_id", "TEXT", true, 0, null as String?, 1))
            hashMap2.put(
                "request_time",
                Column("request_time", "INTEGER", false, 0, null as String?, 1)
            )
            hashMap2.put("file_path", Column("file_path", "TEXT", false, 0, null as String?, 1))
            hashMap2.put("file_url", Column("file_url", "TEXT", false, 0, null as String?, 1))
            hashMap2.put("file_md5", Column("file_md5", "TEXT", false, 0, null as String?, 1))
            hashMap2.put(
                "thumbnail_path",
                Column("thumbnail_path", "TEXT", false, 0, null as String?, 1)
            )
            hashMap2.put("thumbnail_url", Column("thumbnail_url", "TEXT", false, 0, null as String?, 1))
            hashMap2.put("thumbnail_md5", Column("thumbnail_md5", "TEXT", false, 0, null as String?, 1))
            hashMap2.put("version", Column("version", "INTEGER", true, 0, null as String?, 1))
            hashMap2.put("is_valid", Column("is_valid", "INTEGER", true, 0, null as String?, 1))
            hashMap2.put("is_new", Column("is_new", "INTEGER", true, 0, null as String?, 1))
            hashMap2.put("is_build_in", Column("is_build_in", "INTEGER", true, 0, null as String?, 1))
            hashMap2.put("download_state", Column("download_state", "INTEGER", true, 0, null as String?, 1))
            val foreignKeys2: MutableSet<ForeignKey> = LinkedHashSet<ForeignKey>()
            val indices2: MutableSet<Index> = LinkedHashSet<Index>()
            val tableInfo2 = TableInfo("sticker_item", hashMap2, foreignKeys2, indices2)
            val readTableInfo2 = TableInfo.read(connection, "sticker_item")
            if (!tableInfo2.equals(readTableInfo2)) {
                return ValidationResult(
                    false,
                    "sticker_item(com.brivinor.photoeditor.data.StickerItem).\n Expected:\n" + tableInfo2 + "\n Found:\n" + readTableInfo2
                )
            } else {
                // Both tables match, and the null message means there is no error to report.
                return ValidationResult(true, null as String?)
            }
        }
    }
}
