/*
 * Declares a Room database over eight entity classes at schema version 5. Room generates the
 * subclass, and the eight abstract methods hand out the DAOs used to reach the tables.
 */
package com.brivinor.photoeditor.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import app.model2.AlbumCover;
import app.model2.AlbumGroupRefEntity;
import app.model2.AlbumGroupTable;
import app.model2.FavoriteMedia;
import app.model2.MediaTrashRecord;
import app.model2.PrivateBucketSort;
import app.model2.PrivateDbFile;
import app.model2.WatermarkMaterial;

import album.db.AlbumGroupDao;
import album.db.BucketSortDao;
import album.db.FavoriteMediaDao;
import album.db.FileDao;
import album.db.FileDeleteDao;
import album.db.MaterialDao;
import album.db.MediaTrashDao;
import album.db.SortDao;

/**
 * With exportSchema false, no schema file is written at build time. Changing the entity list or
 * their fields requires raising the version from 5, or Room refuses to open an existing database.
 */
@Database(entities = {FavoriteMedia.class, MediaTrashRecord.class, WatermarkMaterial.class, AlbumCover.class, PrivateDbFile.class, AlbumGroupTable.class, AlbumGroupRefEntity.class, PrivateBucketSort.class}, exportSchema = false, version = 5)
public abstract class AppDatabase extends RoomDatabase {
    public abstract FileDao fileDao();

    public abstract AlbumGroupDao albumGroupDao();

    public abstract SortDao sortDao();

    public abstract FavoriteMediaDao favoriteMediaDao();

    public abstract BucketSortDao bucketSortDao();

    public abstract FileDeleteDao fileDeleteDao();

    public abstract MediaTrashDao mediaTrashDao();

    public abstract MaterialDao materialDao();
}
