/*
 * Room database implementation for eight tables. Clearing and the invalidation tracker cover the
 * same table names, and Room opens the database through AppDatabaseOpenDelegate. Each DAO is built
 * on the first call to its accessor by DaoFactory, each with its own index from 0 to 7, and is
 * then cast to the interface that accessor returns.
 */
package com.brivinor.photoeditor.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegateMarker
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import album.db.AlbumGroupDao
import album.db.AppDatabaseOpenDelegate
import album.db.BucketSortDao
import data.DaoFactory
import album.db.FavoriteMediaDao
import album.db.FileDao
import album.db.FileDeleteDao
import album.db.MaterialDao
import album.db.MediaTrashDao
import album.db.SortDao
import kotlin.reflect.KClass

class AppDatabase_Impl : AppDatabase() {

    override fun clearAllTables() {
        // Empties all eight tables; the true flag tells Room that foreign keys are in use.
        performClear(true, "favorite_media", "media_trash", "watermark_material", "album_cover", "private_db_file", "album_group", "album_group_ref", "private_bucket_sort")
    }

    /**
     * No auto-migrations: the specs map is ignored and the list stays empty.
     */
    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val mutableListOf = mutableListOf<Migration>()
        return mutableListOf
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        // The two empty maps mean no shadow tables and no views; observers of any listed name are
        // told when that table changes.
        return InvalidationTracker(
            this,
            mutableMapOf(),
            mutableMapOf(),
            "favorite_media",
            "media_trash",
            "watermark_material",
            "album_cover",
            "private_db_file",
            "album_group",
            "album_group_ref",
            "private_bucket_sort",
        )
    }

    /** Starts the invalidation tracker on the opened connection; the open delegate is a separate class and
     * reaches Room's protected call through here. */
    fun initInvalidationTracker(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
    }

    override fun createOpenDelegate(): RoomOpenDelegateMarker {
        // Room asks this delegate to create, check and migrate the schema; the delegate is given
        // this database.
        val _wtf = AppDatabaseOpenDelegate(this)
        return _wtf
    }

    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        // No auto-migration specs are required.
        val set = mutableSetOf<KClass<out AutoMigrationSpec>>()
        return set
    }

    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        // Every DAO is listed with no type converters, so none has to be supplied when building
        // the database.
        val map = mutableMapOf<KClass<*>, List<KClass<*>>>()
        map.put(
            FavoriteMediaDao::class,
            listOf()
        )
        map.put(
            MediaTrashDao::class,
            listOf()
        )
        map.put(
            MaterialDao::class,
            listOf()
        )
        map.put(
            FileDao::class,
            listOf()
        )
        map.put(
            FileDeleteDao::class,
            listOf()
        )
        map.put(
            AlbumGroupDao::class,
            listOf()
        )
        map.put(
            SortDao::class,
            listOf()
        )
        map.put(
            BucketSortDao::class,
            listOf()
        )
        return map
    }

    /**
     * Kotlin's default lazy is synchronized, so two threads asking at once still get one DAO
     * instance; the index passed to DaoFactory picks which DAO is made.
     */
    private val favoriteMediaDaoLazy = lazy(DaoFactory(this, 0))
    private val mediaTrashDaoLazy = lazy(DaoFactory(this, 1))
    private val watermarkMaterialDaoLazy = lazy(DaoFactory(this, 2))
    private val albumCoverDaoLazy = lazy(DaoFactory(this, 3))
    private val privateDbFileDaoLazy = lazy(DaoFactory(this, 4))
    private val albumGroupDaoLazy = lazy(DaoFactory(this, 5))
    private val albumGroupRefDaoLazy = lazy(DaoFactory(this, 6))
    private val privateBucketSortDaoLazy = lazy(DaoFactory(this, 7))

    override fun favoriteMediaDao(): FavoriteMediaDao {
        return favoriteMediaDaoLazy.value as FavoriteMediaDao
    }

    override fun mediaTrashDao(): MediaTrashDao {
        return mediaTrashDaoLazy.value as MediaTrashDao
    }

    override fun materialDao(): MaterialDao {
        return watermarkMaterialDaoLazy.value as MaterialDao
    }

    /**
     * Index 3 here. Like the other accessors, this returns the object its lazy holds, cast to the
     * declared DAO type; an object of another type would throw ClassCastException at this call.
     */
    override fun fileDao(): FileDao {
        return albumCoverDaoLazy.value as FileDao
    }

    override fun fileDeleteDao(): FileDeleteDao {
        return privateDbFileDaoLazy.value as FileDeleteDao
    }

    override fun albumGroupDao(): AlbumGroupDao {
        return albumGroupDaoLazy.value as AlbumGroupDao
    }

    override fun sortDao(): SortDao {
        return albumGroupRefDaoLazy.value as SortDao
    }

    override fun bucketSortDao(): BucketSortDao {
        return privateBucketSortDaoLazy.value as BucketSortDao
    }
}
