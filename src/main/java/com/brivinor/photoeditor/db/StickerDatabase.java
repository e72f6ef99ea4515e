/*
 * Declares a Room database over the two sticker entity classes at schema version 1, with one DAO
 * accessor that Room implements.
 */
package com.brivinor.photoeditor.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import app.model2.StickerCategory;
import app.model2.StickerItem;

import album.db.StickerDao;

@Database(entities = {StickerCategory.class, StickerItem.class}, exportSchema = false, version = 1)
public abstract class StickerDatabase extends RoomDatabase {
    public abstract StickerDao getStickerDao();
}
