/*
 * Room database implementation for the sticker_category and sticker_item tables, opened through
 * StickerDatabaseOpenDelegate, with one lazily built StickerDaoImpl served as StickerDao.
 */
package com.brivinor.photoeditor.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegateMarker
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import album.db.StickerDao
import album.db.StickerDatabaseOpenDelegate
import album.db.StickerDaoImpl
import kotlin.reflect.KClass

class StickerDatabase_Impl : StickerDatabase() {

    override fun clearAllTables() {
        // false tells Room these two tables need no foreign key handling while clearing.
        performClear(false, "sticker_category", "sticker_item")
    }

    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val mutableListOf = mutableListOf<Migration>()
        return mutableListOf
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        // No shadow tables or views; only the two sticker tables are tracked.
        return InvalidationTracker(
            this,
            mutableMapOf(),
            mutableMapOf(),
            "sticker_category",
            "sticker_item",
        )
    }

    /** Starts the invalidation tracker on the opened connection; the open delegate is a separate class and
     * reaches Room's protected call through here. */
    fun initInvalidationTracker(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
    }

    override fun createOpenDelegate(): RoomOpenDelegateMarker {
        // Room asks this delegate to create, check and migrate the schema; the delegate holds this
        // database.
        val _wtf = StickerDatabaseOpenDelegate(this)
        return _wtf
    }

    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        val set = mutableSetOf<KClass<out AutoMigrationSpec>>()
        return set
    }

    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        // StickerDao needs no type converters.
        val map = mutableMapOf<KClass<*>, List<KClass<*>>>()
        map.put(
            StickerDao::class,
            listOf()
        )
        return map
    }

    /**
     * Created on first access by StickerDaoImpl (the DAO of both sticker tables), as
     * getStickerDao reads it.
     */
    private val stickerDaoLazy = lazy { StickerDaoImpl(this) }

    /**
     * Returns the same instance on every call, cast from StickerDaoImpl to the StickerDao type.
     */
    override fun getStickerDao(): StickerDao {
        return stickerDaoLazy.value as StickerDao
    }
}
