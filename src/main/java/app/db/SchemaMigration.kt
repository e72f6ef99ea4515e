/*
 * Every instance runs one fixed list of statements, whatever its versions or kind, so each step of
 * the chain leaves the same set of tables and indices. A table that already exists keeps whatever
 * columns it has, because these statements never add or change columns. Room compares the migrated
 * tables with the schema it expects for the new version and fails on a mismatch. Each definition
 * here must therefore match its entity exactly, down to column types, keys and foreign keys.
 */
package app.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * One step of photo_editor_db's upgrade chain (ServiceProvider: 1→2 kind 7 … 4→5 kind 10). The
 * step's own statements are not in the tree; each step creates the version-5 tables and indices an
 * older file lacks (all IF NOT EXISTS, so tables that exist keep their rows), so the chain ends
 * with every table AppDatabase reads.
 */
class SchemaMigration(startVersion: Int, endVersion: Int, val kind: Int) : Migration(startVersion, endVersion) {

    /**
     * kind, startVersion and endVersion do not change what runs, so after the first step, chaining
     * 1→2 through 4→5 repeats statements that create nothing new.
     */
    override fun migrate(db: SupportSQLiteDatabase) {
        // Each CREATE INDEX comes after its table in the list, because the table must exist when
        // the index is made.
        for (statement in VERSION_5_TABLES) {
            // A failing statement throws out of migrate, and the upgrade stops there.
            db.execSQL(statement)
        }
    }

    /**
     * The list is built once for the class and shared by every step.
     */
    private companion object {
        /**
         * Eight tables and four indices. With SQLite foreign-key enforcement on, deleting an
         * album_group row cascades to its child groups and to its album_group_ref rows.
         */
        val VERSION_5_TABLES = listOf(
            "CREATE TABLE IF NOT EXISTS `favorite_media` (`uri_string` TEXT NOT NULL, `create_time` INTEGER NOT NULL, PRIMARY KEY(`uri_string`))",
            "CREATE TABLE IF NOT EXISTS `media_trash` (`file_name` TEXT NOT NULL, `real_name` TEXT NOT NULL, `bucket_id` INTEGER NOT NULL, `bucket_name` TEXT NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `size` INTEGER NOT NULL, `mime_type` TEXT NOT NULL, `date_added` INTEGER NOT NULL, `date_taken` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `is_video` INTEGER NOT NULL, `orientation` INTEGER NOT NULL, `relative_path` TEXT NOT NULL, `date_expires` INTEGER NOT NULL, PRIMARY KEY(`file_name`))",
            "CREATE TABLE IF NOT EXISTS `watermark_material` (`uriString` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`uriString`))",
            "CREATE TABLE IF NOT EXISTS `album_cover` (`id` TEXT NOT NULL, `bucket_id` INTEGER NOT NULL, `media_type` INTEGER NOT NULL, `cover_image_uri_string` TEXT NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `private_db_file` (`file_name` TEXT NOT NULL, `real_name` TEXT NOT NULL, `bucket_id` INTEGER NOT NULL, `bucket_name` TEXT NOT NULL, `show_bucket_name` TEXT NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `size` INTEGER NOT NULL, `mime_type` TEXT NOT NULL, `date_added` INTEGER NOT NULL, `date_taken` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `is_video` INTEGER NOT NULL, `orientation` INTEGER NOT NULL, `relative_path` TEXT NOT NULL, `is_trash` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, PRIMARY KEY(`file_name`))",
            "CREATE TABLE IF NOT EXISTS `album_group` (`group_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `group_name` TEXT NOT NULL, `parent_group_id` INTEGER, `media_type` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `create_at` INTEGER NOT NULL, FOREIGN KEY(`parent_group_id`) REFERENCES `album_group`(`group_id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
            "CREATE INDEX IF NOT EXISTS `index_album_group_parent_group_id` ON `album_group` (`parent_group_id`)",
            "CREATE TABLE IF NOT EXISTS `album_group_ref` (`bucket_id` INTEGER NOT NULL, `group_id` INTEGER NOT NULL, `media_type` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `add_at` INTEGER NOT NULL, PRIMARY KEY(`bucket_id`, `group_id`, `media_type`), FOREIGN KEY(`group_id`) REFERENCES `album_group`(`group_id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
            "CREATE INDEX IF NOT EXISTS `index_album_group_ref_group_id` ON `album_group_ref` (`group_id`)",
            "CREATE INDEX IF NOT EXISTS `index_album_group_ref_group_id_sort` ON `album_group_ref` (`group_id`, `sort`)",
            "CREATE TABLE IF NOT EXISTS `private_bucket_sort` (`bucket_name` TEXT NOT NULL, `sort_order` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, PRIMARY KEY(`bucket_name`))",
            "CREATE INDEX IF NOT EXISTS `index_private_bucket_sort_order` ON `private_bucket_sort` (`sort_order`)",
        )
    }
}
