/*
 * Answers media-provider queries from an in-memory SQLite table that onCreate fills once by
 * scanning the files under root. Insert, update and delete then keep the files on disk and the
 * rows in step. It differs from the system provider mainly in call(), where requests that need the
 * user's consent are applied at once.
 */
package com.brivinor.photoeditor.stubs

import android.app.PendingIntent
import android.content.ClipData
import android.content.ContentProvider
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.content.UriMatcher
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import java.io.File
import java.io.RandomAccessFile
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Stand-in for the device's MediaStore (the system media provider behind the `media` authority): it serves
 * rows from real files in a folder, which plays the external storage root. Each image and video file under it
 * is a row of the `files` table (bucket = its parent folder); sizes and dates come from the file, dimensions
 * from its bounds or MP4 track header, orientation and date taken from its EXIF, a video's duration from its
 * MP4 movie header. Serves `<volume>/file`, `<volume>/images/media` and `<volume>/video/media` (any volume
 * name, e.g. `external`, `external_primary`) and their `/<id>` items: query, insert (creates the file),
 * update (renames or moves the file; IS_TRASHED sets DATE_EXPIRES), delete (deletes the file), openFile.
 * The create_*_request calls of MediaStore are taken as granted at once: trash and favourite requests
 * update the rows, a delete request deletes them, and each hands back a PendingIntent for the caller to launch.
 */
class MediaStoreProvider(private val root: File) : ContentProvider() {

    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        db.execSQL(
            "CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT, " +
                "relative_path TEXT, bucket_id INTEGER, bucket_display_name TEXT, _size INTEGER, date_added INTEGER, " +
                "date_modified INTEGER, datetaken INTEGER, date_expires INTEGER, width INTEGER, height INTEGER, " +
                "orientation INTEGER, mime_type TEXT, media_type INTEGER, duration INTEGER, " +
                "is_trashed INTEGER DEFAULT 0, is_favorite INTEGER DEFAULT 0, is_pending INTEGER DEFAULT 0)"
        )
        root.walkTopDown().filter { it.isFile && !it.name.startsWith(".") }.sortedBy { it.lastModified() }.forEach {
            val row = scan(it)
            if (row.getAsInteger("media_type") != 0) db.insert("files", null, row)
        }
        return true
    }

    /** The columns read from the file itself. */
    private fun scan(file: File): ContentValues {
        val mime = mimeOf(file.name)
        val dir = file.parentFile!!
        val modified = file.lastModified()
        val row = ContentValues()
        row.put("_data", file.absolutePath)
        row.put("_display_name", file.name)
        row.put("relative_path", dir.relativeTo(root).path.let { if (it.isEmpty()) "" else "$it/" })
        row.put("bucket_id", dir.absolutePath.lowercase().hashCode())
        row.put("bucket_display_name", dir.name)
        row.put("_size", file.length())
        row.put("date_added", modified / 1000)
        row.put("date_modified", modified / 1000)
        row.put("mime_type", mime)
        row.put("media_type", mediaType(mime))
        var width = 0
        var height = 0
        var taken = modified
        var degrees = 0
        var duration = 0L
        if (mime.startsWith("image/") && file.length() > 0) {
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(file.path, options)
            width = options.outWidth.coerceAtLeast(0)
            height = options.outHeight.coerceAtLeast(0)
            runCatching {
                val exif = ExifInterface(file.path)
                degrees = exif.rotationDegrees
                exif.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL)?.let {
                    taken = SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US).parse(it)!!.time
                }
            }
        } else if (mime.startsWith("video/") && file.length() > 0) {
            val header = runCatching { readMp4Header(file) }.getOrNull()
            if (header != null) {
                duration = header[0]
                width = header[1].toInt()
                height = header[2].toInt()
            }
        }
        row.put("datetaken", taken)
        row.put("width", width)
        row.put("height", height)
        row.put("orientation", degrees)
        row.put("duration", duration)
        return row
    }

    private val ExifInterface.rotationDegrees: Int
        get() = when (getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
        }

    /** Duration in ms (from `moov/mvhd`) and the largest track width and height (from `moov/trak/tkhd`). */
    private fun readMp4Header(file: File): LongArray {
        val result = LongArray(3)
        RandomAccessFile(file, "r").use { f ->
            fun walk(start: Long, end: Long) {
                var pos = start
                while (pos + 8 <= end) {
                    f.seek(pos)
                    var size = f.readInt().toLong() and 0xffffffffL
                    val type = ByteArray(4).also { f.readFully(it) }.toString(Charsets.US_ASCII)
                    var header = 8L
                    if (size == 1L) { size = f.readLong(); header = 16 }
                    if (size == 0L) size = end - pos
                    if (size < header) return
                    val body = pos + header
                    when (type) {
                        "moov", "trak" -> walk(body, pos + size)
                        "mvhd" -> {
                            f.seek(body)
                            val v1 = f.readInt() ushr 24 == 1
                            f.skipBytes(if (v1) 16 else 8)
                            val timescale = f.readInt().toLong()
                            val units = if (v1) f.readLong() else f.readInt().toLong() and 0xffffffffL
                            if (timescale > 0) result[0] = units * 1000 / timescale
                        }
                        "tkhd" -> {
                            f.seek(body)
                            val v1 = f.readInt() ushr 24 == 1
                            f.seek(body + if (v1) 88 else 76)
                            result[1] = maxOf(result[1], (f.readInt() ushr 16).toLong())
                            result[2] = maxOf(result[2], (f.readInt() ushr 16).toLong())
                        }
                    }
                    pos += size
                }
            }
            walk(0, f.length())
        }
        return result
    }

    private fun mimeOf(name: String): String = when (name.substringAfterLast('.', "").lowercase()) {
        "jpg", "jpeg" -> "image/jpeg"
        "png" -> "image/png"
        "gif" -> "image/gif"
        "webp" -> "image/webp"
        "bmp" -> "image/bmp"
        "heic" -> "image/heic"
        "mp4", "m4v" -> "video/mp4"
        "3gp" -> "video/3gpp"
        "webm" -> "video/webm"
        "mkv" -> "video/x-matroska"
        "mov" -> "video/quicktime"
        "pdf" -> "application/pdf"
        else -> "application/octet-stream"
    }

    private fun mediaType(mime: String) = when {
        mime.startsWith("image/") -> MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
        mime.startsWith("video/") -> MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
        else -> MediaStore.Files.FileColumns.MEDIA_TYPE_NONE
    }

    private fun isItem(uri: Uri) = MATCHER.match(uri).let { it != UriMatcher.NO_MATCH && it % 2 == 1 }

    /** The WHERE clause and its arguments for a uri and the caller's selection, or null for a uri this store doesn't serve. */
    private fun where(uri: Uri, selection: String?, selectionArgs: Array<String>?): Pair<String, Array<String>>? {
        val kind = MATCHER.match(uri)
        if (kind == UriMatcher.NO_MATCH) return null
        var clause = when (kind / 2) {
            1 -> "media_type = ${MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE}"
            2 -> "media_type = ${MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO}"
            else -> "1"
        }
        var args = emptyArray<String>()
        if (kind % 2 == 1) {
            clause += " AND _id = ?"
            args += ContentUris.parseId(uri).toString()
        }
        if (!selection.isNullOrBlank()) clause += " AND ($selection)"
        return clause to args + selectionArgs.orEmpty()
    }

    override fun query(uri: Uri, projection: Array<String>?, queryArgs: Bundle?, signal: CancellationSignal?): Cursor? {
        val args = queryArgs ?: Bundle()
        var (where, whereArgs) = where(
            uri, args.getString(ContentResolver.QUERY_ARG_SQL_SELECTION), args.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS)
        ) ?: return null
        if (!isItem(uri)) {
            // Like MediaStore: trashed and pending rows are left out unless asked for, favourites are kept.
            where += match(args.getInt(MediaStore.QUERY_ARG_MATCH_TRASHED, MediaStore.MATCH_EXCLUDE), "is_trashed")
            where += match(args.getInt(MediaStore.QUERY_ARG_MATCH_PENDING, MediaStore.MATCH_EXCLUDE), "is_pending")
            where += match(args.getInt(MediaStore.QUERY_ARG_MATCH_FAVORITE, MediaStore.MATCH_INCLUDE), "is_favorite")
        }
        val sql = StringBuilder("SELECT ${projection?.joinToString() ?: "*"} FROM files WHERE $where")
        args.getString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER)?.let { sql.append(" ORDER BY $it") }
        val cursor = db.rawQuery(sql.toString(), whereArgs)
        cursor.setNotificationUri(context!!.contentResolver, uri)
        return cursor
    }

    private fun match(mode: Int, column: String) = when (mode) {
        MediaStore.MATCH_EXCLUDE -> " AND $column = 0"
        MediaStore.MATCH_ONLY -> " AND $column = 1"
        else -> ""
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? =
        query(uri, projection, ContentResolver.createSqlQueryBundle(selection, selectionArgs, sortOrder), null)

    /**
     * Collection uris get null here, while the system MediaStore reports a directory MIME type for
     * them.
     */
    override fun getType(uri: Uri): String? = if (isItem(uri)) {
        val (where, args) = where(uri, null, null)!!
        db.rawQuery("SELECT mime_type FROM files WHERE $where", args).use { if (it.moveToFirst()) it.getString(0) else null }
    } else null

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        if (isItem(uri) || where(uri, null, null) == null) return null
        val given = values ?: ContentValues()
        val mime = given.getAsString("mime_type") ?: mimeOf(given.getAsString("_display_name") ?: "")
        val type = when (MATCHER.match(uri) / 2) {
            1 -> MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
            2 -> MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
            else -> mediaType(mime)
        }
        var file = given.getAsString("_data")?.let { File(it) } ?: run {
            val dir = given.getAsString("relative_path") ?: when (type) {
                MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE -> "Pictures"
                MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO -> "Movies"
                else -> "Download"
            }
            File(File(root, dir), given.getAsString("_display_name") ?: "${System.currentTimeMillis()}")
        }
        // Like MediaStore, a name already taken gets a number: "a.jpg" becomes "a (1).jpg".
        var n = 0
        val original = file
        while (file.exists()) {
            n++
            file = File(original.parentFile, "${original.nameWithoutExtension} ($n).${original.extension}".removeSuffix("."))
        }
        file.parentFile!!.mkdirs()
        file.createNewFile()
        val row = scan(file)
        for (key in given.keySet()) if (key !in PLACED) row.put(key, given.getAsString(key))
        row.put("mime_type", mime)
        row.put("media_type", type)
        val id = db.insert("files", null, row)
        if (id < 0) return null
        notify(uri)
        return ContentUris.withAppendedId(uri, id)
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        val (where, args) = where(uri, selection, selectionArgs) ?: return 0
        if (values == null || values.size() == 0) return 0
        val rows = ids(where, args)
        for ((id, path) in rows) {
            val row = ContentValues(values)
            if (values.containsKey("is_trashed") && !values.containsKey("date_expires")) {
                val trashed = values.getAsInteger("is_trashed") == 1
                row.put("date_expires", if (trashed) System.currentTimeMillis() / 1000 + 30 * 24 * 3600 else null)
            }
            // A new name, folder or path moves the file, as MediaStore does.
            val old = File(path)
            val target = values.getAsString("_data")?.let { File(it) }
                ?: if (values.containsKey("_display_name") || values.containsKey("relative_path")) {
                    val dir = values.getAsString("relative_path")?.let { File(root, it) } ?: old.parentFile!!
                    File(dir, values.getAsString("_display_name") ?: old.name)
                } else null
            if (target != null && target != old && (!old.exists() || !target.exists() && run { target.parentFile!!.mkdirs(); old.renameTo(target) })) {
                val placed = scan(target)
                for (key in PLACED) row.put(key, placed.getAsString(key))
            } else for (key in PLACED) row.remove(key)
            db.update("files", row, "_id = ?", arrayOf(id.toString()))
        }
        if (rows.isNotEmpty()) notify(uri)
        return rows.size
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        val (where, args) = where(uri, selection, selectionArgs) ?: return 0
        val rows = ids(where, args)
        for ((id, path) in rows) {
            File(path).delete()
            db.delete("files", "_id = ?", arrayOf(id.toString()))
        }
        if (rows.isNotEmpty()) notify(uri)
        return rows.size
    }

    private fun ids(where: String, args: Array<String>): List<Pair<Long, String>> =
        db.rawQuery("SELECT _id, _data FROM files WHERE $where", args).use { c ->
            buildList { while (c.moveToNext()) add(c.getLong(0) to c.getString(1)) }
        }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? {
        if (!isItem(uri)) return null
        val (where, args) = where(uri, null, null)!!
        val (id, path) = ids(where, args).firstOrNull() ?: throw java.io.FileNotFoundException(uri.toString())
        val pfd = ParcelFileDescriptor.open(File(path), ParcelFileDescriptor.parseMode(mode))
        if (mode == "r") return pfd
        // Once written, the row takes the file's new size, dimensions and dates.
        return object : ParcelFileDescriptor(pfd) {
            override fun close() {
                super.close()
                val row = scan(File(path))
                for (key in PLACED) row.remove(key)
                row.remove("date_added")
                row.remove("mime_type")
                row.remove("media_type")
                db.update("files", row, "_id = ?", arrayOf(id.toString()))
                notify(uri)
            }
        }
    }

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        // Other provider calls return null here, unlike MediaStore, which answers calls such as
        // the one behind MediaStore.getVersion.
        if (!method.startsWith("create_") || !method.endsWith("_request")) return null
        val clip = extras!!.getParcelable("clip_data", ClipData::class.java)!!
        val values = extras.getParcelable("content_values", ContentValues::class.java)
        for (i in 0 until clip.itemCount) {
            val uri = clip.getItemAt(i).uri
            // The request is carried out before the PendingIntent is even returned. On a device,
            // nothing changes until the user approves the consent screen that the PendingIntent
            // opens.
            when (method) {
                "create_delete_request" -> delete(uri, null, null)
                "create_trash_request", "create_favorite_request" -> update(uri, values, null, null)
            }
        }
        val intent = Intent(method).apply { clipData = clip }
        // Launching this intent does nothing to the rows, unlike the system's PendingIntent, which
        // shows the consent dialog.
        val pending = PendingIntent.getActivity(context!!, 0, intent, PendingIntent.FLAG_IMMUTABLE)
        return Bundle().apply { putParcelable("result", pending) }
    }

    private fun notify(uri: Uri) {
        val resolver = context!!.contentResolver
        resolver.notifyChange(uri, null)
        if (MATCHER.match(uri) / 2 != 0) resolver.notifyChange(MediaStore.Files.getContentUri("external"), null)
    }

    companion object {
        /** The columns that follow from where the file lies. */
        private val PLACED = arrayOf("_data", "_display_name", "relative_path", "bucket_id", "bucket_display_name")

        /** Codes: collection * 2 (0 files, 1 images, 2 video), plus 1 for an item. */
        private val MATCHER = UriMatcher(UriMatcher.NO_MATCH).apply {
            addURI(MediaStore.AUTHORITY, "*/file", 0)
            addURI(MediaStore.AUTHORITY, "*/file/#", 1)
            addURI(MediaStore.AUTHORITY, "*/images/media", 2)
            addURI(MediaStore.AUTHORITY, "*/images/media/#", 3)
            addURI(MediaStore.AUTHORITY, "*/video/media", 4)
            addURI(MediaStore.AUTHORITY, "*/video/media/#", 5)
        }
    }
}
