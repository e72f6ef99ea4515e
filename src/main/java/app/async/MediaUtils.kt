package app.async

import android.Manifest
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.RectF
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.StaticLayout
import android.text.TextPaint
import android.text.format.DateUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.exifinterface.media.ExifInterface
import app.model2.FileEntry
import app.model2.LanguageConfig
import app.model2.PermissionState
import app.parcel.LayoutInfo
import app.settings.SortType
import com.brivinor.photoeditor.R
import com.bumptech.glide.Glide
import java.io.File
import java.io.FileOutputStream
import java.security.MessageDigest
import java.security.SecureRandom
import java.text.SimpleDateFormat
import app.model2.MediaBucketList
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Media, file, screen, date and locale helpers shared by every screen. Dates of a [FileEntry] are
 * in seconds; the week and month ranges are in milliseconds.
 */
object MediaUtils {

    /** Screen width in pixels. */
    @JvmStatic
    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

    /** Screen height in pixels. */
    @JvmStatic
    fun getScreenHeight(): Int = Resources.getSystem().displayMetrics.heightPixels

    /** The shorter screen side in pixels: the width the grids are laid out for in either orientation. */
    @JvmStatic
    val screenBaseWidth: Int
        get() = Resources.getSystem().displayMetrics.let { minOf(it.widthPixels, it.heightPixels) }

    @JvmStatic
    val screenWidth: Int
        @JvmName("screenWidthPx") get() = getScreenWidth()

    // ---------------- Text and dates ----------------

    /** 65_000 ms gives "01:05", 3_725_000 ms gives "1:02:05". */
    @JvmStatic
    fun formatDuration(durationMs: Long): String {
        val totalSeconds = (durationMs / 1000).coerceAtLeast(0)
        val hours = totalSeconds / 3600
        val minutes = totalSeconds % 3600 / 60
        val seconds = totalSeconds % 60
        return if (hours > 0) {
            String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format(Locale.US, "%02d:%02d", minutes, seconds)
        }
    }

    /**
     * Date of [seconds] in the context's language. [hourFormat] 24 adds the time on a 24-hour
     * clock, 12 leaves the date alone (the grid headers and file details).
     */
    @JvmStatic
    @JvmOverloads
    fun formatTimestampShort(context: Context, seconds: Long, hourFormat: Int = 12): String {
        var flags = DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR
        if (hourFormat == 24) flags = flags or DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_24HOUR
        return DateUtils.formatDateTime(context, seconds * 1000, flags)
    }

    /** Full date of [seconds], with the time and the weekday when asked. */
    @JvmStatic
    @JvmOverloads
    fun formatTimestamp(
        context: Context,
        seconds: Long,
        includeTime: Boolean = false,
        includeWeekday: Boolean = false
    ): String {
        var flags = DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR
        if (includeTime) flags = flags or DateUtils.FORMAT_SHOW_TIME
        if (includeWeekday) flags = flags or DateUtils.FORMAT_SHOW_WEEKDAY
        return DateUtils.formatDateTime(context, seconds * 1000, flags)
    }

    @JvmStatic
    fun yearOf(timeMs: Long): Int = Calendar.getInstance().apply { timeInMillis = timeMs }.get(Calendar.YEAR)

    @JvmStatic
    fun getYear(timeMs: Long): Int = yearOf(timeMs)

    /** The albums of a media list: one bucket per folder (bucket id), in the order of their newest item, each
     * holding its items and the cover the user chose for it, if any. */
    suspend fun groupByDateAndLoad(dao: album.db.FileDao, mode: Int, items: List<FileEntry>): List<Any> =
        items.groupBy { it.bucketId }.map { (bucketId, list) ->
            val cover = dao.findCover(bucketId, mode)
            MediaBucketList(bucketId = bucketId, bucket = list.first().bucketName, mediaList = list,
                coverImageUri = cover?.let { Uri.parse(it.coverImageUriString) }, coverId = cover?.id)
        }

    private fun startOfDay(calendar: Calendar): Calendar = calendar.apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }

    /** This week, from its first day (the locale's) 00:00 to now, in milliseconds. */
    @JvmStatic
    fun getThisWeekRange(): Pair<Long, Long> {
        val start = startOfDay(Calendar.getInstance()).apply { set(Calendar.DAY_OF_WEEK, firstDayOfWeek) }
        return start.timeInMillis to System.currentTimeMillis()
    }

    /** The whole of last week, in milliseconds, both ends inclusive. */
    @JvmStatic
    fun getLastWeekRange(): Pair<Long, Long> {
        val thisWeekStart = getThisWeekRange().first
        val start = Calendar.getInstance().apply {
            timeInMillis = thisWeekStart
            add(Calendar.WEEK_OF_YEAR, -1)
        }
        return start.timeInMillis to thisWeekStart - 1
    }

    /** This month, from its first day 00:00 to now, in milliseconds. */
    @JvmStatic
    fun getThisMonthRange(): Pair<Long, Long> {
        val start = startOfDay(Calendar.getInstance()).apply { set(Calendar.DAY_OF_MONTH, 1) }
        return start.timeInMillis to System.currentTimeMillis()
    }

    /** The whole of last month, in milliseconds, both ends inclusive. */
    @JvmStatic
    fun getLastMonthRange(): Pair<Long, Long> {
        val thisMonthStart = getThisMonthRange().first
        val start = Calendar.getInstance().apply {
            timeInMillis = thisMonthStart
            add(Calendar.MONTH, -1)
        }
        return start.timeInMillis to thisMonthStart - 1
    }

    /** Width and height of [text] laid out with [paint]; a [maxWidth] below 1 means one unbroken line per paragraph. */
    @JvmStatic
    fun measureTextSize(text: CharSequence, paint: TextPaint, maxWidth: Int): Pair<Float, Float> {
        val width = if (maxWidth > 0) maxWidth else {
            text.split('\n').maxOfOrNull { paint.measureText(it) }?.let { kotlin.math.ceil(it).toInt() } ?: 0
        }
        val layout = StaticLayout.Builder.obtain(text, 0, text.length, paint, width.coerceAtLeast(1)).build()
        var lineWidth = 0f
        for (i in 0 until layout.lineCount) lineWidth = maxOf(lineWidth, layout.getLineWidth(i))
        return lineWidth to layout.height.toFloat()
    }

    // ---------------- Locale ----------------

    /** "zh-TW" or "zh_TW" gives ("zh", "TW"); null or empty gives the system locale. */
    @JvmStatic
    fun parseLocale(tag: String?): Pair<String, String> {
        if (tag.isNullOrEmpty()) {
            val system = Resources.getSystem().configuration.locales[0]
            return system.language to system.country
        }
        return parseLanguageTag(tag)
    }

    /** "pt-BR" or "pt_BR" gives ("pt", "BR"), "fr" gives ("fr", ""), null gives ("", ""). */
    @JvmStatic
    fun parseLanguageTag(tag: String?): Pair<String, String> {
        if (tag.isNullOrEmpty()) return "" to ""
        val parts = tag.split('-', '_')
        return parts[0] to parts.getOrElse(1) { "" }
    }

    /**
     * The languages the app has texts for, each named in its own language: English (values/) and
     * Simplified Chinese (values-zh-rCN/, the locale isChineseLocale looks for).
     */
    private val LANGUAGES = linkedMapOf("en" to "English", "zh-CN" to "简体中文")

    /**
     * The languages the settings offer. The first entry follows the system language (stored as an
     * empty tag, so it has no language of its own here).
     */
    @JvmStatic
    fun getSupportedLanguages(context: Context): List<LanguageConfig> {
        val list = ArrayList<LanguageConfig>()
        list.add(LanguageConfig("", "", context.getString(R.string.language_follow_system)))
        for ((tag, name) in LANGUAGES) {
            val (language, country) = parseLanguageTag(tag)
            list.add(LanguageConfig(language, country, name))
        }
        return list
    }

    // ---------------- Permissions ----------------

    /**
     * Full when every photo and video can be read, Partial when Android 14 gave only the user's
     * selection, else Denied.
     */
    @JvmStatic
    fun getMediaPermissionState(context: Context): PermissionState {
        fun granted(permission: String) =
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        return when {
            Build.VERSION.SDK_INT >= 33 &&
                granted(Manifest.permission.READ_MEDIA_IMAGES) && granted(Manifest.permission.READ_MEDIA_VIDEO) ->
                PermissionState.Full
            Build.VERSION.SDK_INT >= 34 && granted(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) ->
                PermissionState.Partial
            Build.VERSION.SDK_INT < 33 && granted(Manifest.permission.READ_EXTERNAL_STORAGE) ->
                PermissionState.Full
            else -> PermissionState.Denied
        }
    }

    @JvmStatic
    fun getPermissionState(context: Context): PermissionState = getMediaPermissionState(context)

    // ---------------- Lock password ----------------

    /**
     * One-way hash of a PIN, pattern or answer: "salt:hash" with a random 16-byte salt and
     * 10,000 rounds of SHA-256, all hex. [verifyPassword] checks an input against it.
     */
    @JvmStatic
    fun hashPassword(password: String): String {
        val salt = ByteArray(16).also { SecureRandom().nextBytes(it) }
        return salt.toHex() + ":" + digest(salt, password).toHex()
    }

    @JvmStatic
    fun verifyPassword(password: String?, stored: String?): Boolean {
        if (password == null || stored.isNullOrEmpty()) return false
        val parts = stored.split(':')
        if (parts.size != 2) return false
        val salt = parts[0].hexToBytes() ?: return false
        val expected = parts[1].hexToBytes() ?: return false
        return MessageDigest.isEqual(expected, digest(salt, password))
    }

    private fun digest(salt: ByteArray, password: String): ByteArray {
        val md = MessageDigest.getInstance("SHA-256")
        var hash = salt + password.toByteArray(Charsets.UTF_8)
        repeat(10_000) {
            md.reset()
            md.update(salt)
            hash = md.digest(hash)
        }
        return hash
    }

    private fun ByteArray.toHex(): String = joinToString("") { "%02x".format(it) }

    private fun String.hexToBytes(): ByteArray? {
        if (length % 2 != 0) return null
        return ByteArray(length / 2) { i ->
            substring(i * 2, i * 2 + 2).toIntOrNull(16)?.toByte() ?: return null
        }
    }

    // ---------------- Directories ----------------

    private fun dir(parent: File, name: String): File = File(parent, name).also { it.mkdirs() }

    /** Where deleted files wait below Android 11 (the trash table names them). */
    @JvmStatic
    fun getTrashDirectory(context: Context): File = dir(context.filesDir, "trash")

    /** Where the private album keeps its files. */
    @JvmStatic
    fun getPrivateDirectory(context: Context): File = dir(context.filesDir, "private")

    @JvmStatic
    fun getTempDirectory(context: Context): File = dir(context.cacheDir, "temp")

    @JvmStatic
    fun getUndoRedoCacheDirectory(context: Context): File = dir(context.cacheDir, "undo_redo")

    /** Local emoji sticker folders: one sub-folder per group. */
    @JvmStatic
    fun getEmojisDirectory(context: Context): String = dir(context.filesDir, "emojis").absolutePath

    /**
     * Before Android 10 MediaStore gives the full DATA path: this turns it into the relative
     * directory ("DCIM/Camera/") that RELATIVE_PATH gives later.
     */
    @JvmStatic
    fun joinExternalPath(dataPath: String?, name: String?): String {
        if (dataPath == null) return ""
        @Suppress("DEPRECATION")
        val root = Environment.getExternalStorageDirectory().absolutePath.trimEnd('/') + "/"
        var path = if (dataPath.startsWith(root)) dataPath.substring(root.length) else dataPath.trimStart('/')
        if (name != null && path.endsWith(name)) path = path.substring(0, path.length - name.length)
        return if (path.isEmpty() || path.endsWith("/")) path else "$path/"
    }

    // ---------------- Media lists ----------------

    /** Images and videos of MediaStore, newest first; empty without the permission. */
    @JvmStatic
    fun queryMediaFiles(context: Context): List<FileEntry> {
        if (getMediaPermissionState(context) == PermissionState.Denied) return emptyList()
        val projection = arrayListOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.BUCKET_ID,
            MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.DATE_ADDED,
            MediaStore.Files.FileColumns.DATE_TAKEN,
            MediaStore.Files.FileColumns.DURATION,
            MediaStore.Files.FileColumns.WIDTH,
            MediaStore.Files.FileColumns.HEIGHT,
            MediaStore.Files.FileColumns.ORIENTATION
        )
        @Suppress("DEPRECATION")
        projection.add(if (Build.VERSION.SDK_INT >= 29) MediaStore.Files.FileColumns.RELATIVE_PATH else MediaStore.Files.FileColumns.DATA)
        val selection = "(${MediaStore.Files.FileColumns.MEDIA_TYPE} = ? OR ${MediaStore.Files.FileColumns.MEDIA_TYPE} = ?) AND ${MediaStore.Files.FileColumns.SIZE} > 0"
        val args = arrayOf(
            MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString(),
            MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO.toString()
        )
        val result = ArrayList<FileEntry>()
        context.contentResolver.query(
            MediaStore.Files.getContentUri("external"), projection.toTypedArray(), selection, args,
            "${MediaStore.Files.FileColumns.DATE_ADDED} DESC"
        )?.use { c ->
            val deviceName = DeviceUtils.getDeviceName()
            while (c.moveToNext()) {
                val id = c.getLong(0)
                val name = c.getString(1) ?: continue
                val mimeType = c.getString(5) ?: continue
                val isVideo = mimeType.startsWith("video/")
                val uri = ContentUris.withAppendedId(
                    if (isVideo) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    id
                )
                val dateAdded = c.getLong(6)
                val takenMs = c.getLong(7)
                val dateTaken = if (takenMs == 0L) dateAdded else takenMs / 1000
                val duration = c.getLong(8)
                val path = if (Build.VERSION.SDK_INT >= 29) c.getString(12) ?: "" else joinExternalPath(c.getString(12), name)
                result += FileEntry(
                    systemId = id,
                    uri = uri,
                    name = name,
                    bucketId = c.getLong(2),
                    bucketName = c.getString(3) ?: deviceName,
                    width = c.getInt(9),
                    height = c.getInt(10),
                    size = c.getLong(4),
                    mimeType = mimeType,
                    dateAdded = dateAdded,
                    dateTaken = dateTaken,
                    dateAddedString = formatTimestampShort(context, dateTaken, 12),
                    duration = duration,
                    durationString = formatDuration(duration),
                    isVideo = isVideo,
                    relativePath = path,
                    exifOrientation = c.getInt(11)
                )
            }
        }
        return result
    }

    /** LATEST_AT_TOP: newest taken first; LATEST_AT_BOTTOM: oldest first. */
    @JvmStatic
    fun sortFiles(files: List<FileEntry>, sortType: SortType): List<FileEntry> =
        if (sortType == SortType.LATEST_AT_BOTTOM) {
            files.sortedWith(compareBy<FileEntry> { it.dateTaken }.thenBy { it.dateAdded })
        } else {
            files.sortedWith(compareByDescending<FileEntry> { it.dateTaken }.thenByDescending { it.dateAdded })
        }

    // ---------------- File operations ----------------

    private fun collectionUri(isVideo: Boolean): Uri = if (Build.VERSION.SDK_INT >= 29) {
        if (isVideo) MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        else MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
    } else {
        if (isVideo) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    }

    /**
     * Adds a new row under [relativePath] (or the file's own folder) and copies [source] into it.
     * Returns the new row's uri, or null when MediaStore refused it.
     */
    private fun copyIntoMediaStore(context: Context, source: Uri, entry: FileEntry, relativePath: String?): Uri? {
        val resolver = context.contentResolver
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, entry.name)
            put(MediaStore.MediaColumns.MIME_TYPE, entry.mimeType)
            put(MediaStore.MediaColumns.DATE_ADDED, entry.dateAdded)
            if (Build.VERSION.SDK_INT >= 29) {
                put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath ?: entry.relativePath)
                put(MediaStore.MediaColumns.DATE_TAKEN, entry.dateTaken * 1000)
                put(MediaStore.MediaColumns.IS_PENDING, 1)
            } else {
                @Suppress("DEPRECATION")
                val dir = File(Environment.getExternalStorageDirectory(), relativePath ?: entry.relativePath)
                dir.mkdirs()
                @Suppress("DEPRECATION")
                put(MediaStore.MediaColumns.DATA, uniqueFile(dir, entry.name).absolutePath)
            }
        }
        val target = resolver.insert(collectionUri(entry.isVideo), values) ?: return null
        val copied = resolver.openInputStream(source)?.use { input ->
            resolver.openOutputStream(target)?.use { output -> input.copyTo(output); true }
        } == true
        if (!copied) {
            resolver.delete(target, null, null)
            return null
        }
        if (Build.VERSION.SDK_INT >= 29) {
            resolver.update(target, ContentValues().apply { put(MediaStore.MediaColumns.IS_PENDING, 0) }, null, null)
        }
        return target
    }

    private fun uniqueFile(dir: File, name: String): File {
        var file = File(dir, name)
        val base = name.substringBeforeLast('.')
        val ext = name.substringAfterLast('.', "")
        var i = 1
        while (file.exists()) {
            file = File(dir, if (ext.isEmpty()) "$base($i)" else "$base($i).$ext")
            i++
        }
        return file
    }

    /**
     * Puts a trashed entry back. From Android 11 it clears the row's trashed flag (and, with
     * [keepInTrash] false, nothing else is left behind); below it copies the trash file back to
     * the entry's folder and, unless [keepInTrash], deletes the trash copy.
     */
    @JvmStatic
    fun restoreFromTrash(context: Context, entry: FileEntry, keepInTrash: Boolean): Boolean {
        if (Build.VERSION.SDK_INT >= 30 && entry.sourcePrivateName == null) {
            val values = ContentValues().apply { put(MediaStore.MediaColumns.IS_TRASHED, 0) }
            return context.contentResolver.update(entry.uri, values, null, null) > 0
        }
        val restored = copyIntoMediaStore(context, entry.uri, entry, null) ?: return false
        if (entry.isImage && !entry.isGif) writeExifDates(context, entry, restored)
        if (!keepInTrash) {
            entry.sourcePrivateName?.let { File(getTrashDirectory(context), it).delete() }
        }
        return true
    }

    /** Writes the entry's taken date into the EXIF of the image at [uri]; JPEG, PNG and WebP only. */
    @JvmStatic
    fun writeExifDates(context: Context, entry: FileEntry, uri: Uri) {
        try {
            context.contentResolver.openFileDescriptor(uri, "rw")?.use { pfd ->
                val exif = ExifInterface(pfd.fileDescriptor)
                val text = SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US).format(Date(entry.dateTaken * 1000))
                exif.setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, text)
                exif.setAttribute(ExifInterface.TAG_DATETIME_DIGITIZED, text)
                exif.setAttribute(ExifInterface.TAG_DATETIME, text)
                exif.saveAttributes()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Moves files into [relativePath]: from Android 10 by updating RELATIVE_PATH, below by copying
     * and deleting the original. True when every file moved.
     */
    @JvmStatic
    fun moveFiles(context: Context, files: List<FileEntry>, relativePath: String): Boolean {
        var allMoved = true
        for (entry in files) {
            val moved = if (Build.VERSION.SDK_INT >= 29) {
                val values = ContentValues().apply { put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath) }
                context.contentResolver.update(entry.uri, values, null, null) > 0
            } else {
                copyIntoMediaStore(context, entry.uri, entry, relativePath) != null &&
                    context.contentResolver.delete(entry.uri, null, null) > 0
            }
            allMoved = allMoved && moved
        }
        return allMoved
    }

    /**
     * Moves entries into [relativePath]: each is copied as a new MediaStore row, keeping its dates,
     * and the original is deleted once its copy is written (kept when not [deleteOriginals]: a copy).
     */
    @JvmStatic
    fun transferEntries(context: Context, entries: List<FileEntry>, relativePath: String, deleteOriginals: Boolean = true): List<Uri> =
        entries.mapNotNull { entry ->
            copyIntoMediaStore(context, entry.uri, entry, relativePath)?.also {
                if (entry.isImage && !entry.isGif) writeExifDates(context, entry, it)
                if (deleteOriginals) context.contentResolver.delete(entry.uri, null, null)
            }
        }

    /**
     * Adds the file at [path] to MediaStore (Pictures/, or Movies/ for a video) and returns its
     * uri; null on failure.
     */
    @JvmStatic
    fun insertImageToMediaStore(context: Context, path: String, mimeType: String): Uri? {
        val file = File(path)
        if (!file.exists()) return null
        val isVideo = mimeType.startsWith("video/")
        val now = System.currentTimeMillis() / 1000
        val entry = FileEntry(
            0L, Uri.fromFile(file), file.name, 0L, "", 0, 0, file.length(), mimeType, now, now, "", 0L, "",
            isVideo, if (isVideo) Environment.DIRECTORY_MOVIES + "/" else Environment.DIRECTORY_PICTURES + "/"
        )
        return copyIntoMediaStore(context, Uri.fromFile(file), entry, null)
    }

    /** yyyyMMdd_HHmmss_SSS of now: the default name of an exported image. */
    @JvmStatic
    fun createExportFileName(): String =
        "IMG_" + SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(Date())

    /** Export format index: 0 JPG, 1 PNG, 2 WEBP. */
    @JvmStatic
    fun getImageExtension(format: Int): String = when (format) {
        1 -> ".png"
        2 -> ".webp"
        else -> ".jpg"
    }

    /** Opens the share sheet for one image; [format] is the export format index. */
    @JvmStatic
    fun shareImage(context: Context, uri: Uri, format: Int) {
        val mime = when (format) {
            1 -> "image/png"
            2 -> "image/webp"
            else -> "image/jpeg"
        }
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = mime
            putExtra(Intent.EXTRA_STREAM, uri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /**
     * A page bundled in the assets ("privacy.html"): copied to the cache and handed on through the
     * app's FileProvider so the browser can read it.
     */
    @JvmStatic
    fun getWebUri(context: Context, relativePath: String): Uri {
        val file = File(dir(context.cacheDir, "web"), relativePath)
        context.assets.open(relativePath).use { input -> FileOutputStream(file).use { input.copyTo(it) } }
        return FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
    }

    // ---------------- Bitmaps ----------------

    /**
     * Decodes through Glide, downsampled to fit [maxSize]; blocks, so call it off the main thread. The bitmap is the
     * caller's (kept out of Glide's memory cache), so the caller may recycle it.
     */
    @JvmStatic
    fun decodeBitmapWithGlide(context: Context, uri: Any?, maxSize: Int): Bitmap? = try {
        Glide.with(context.applicationContext).asBitmap().load(uri).skipMemoryCache(true).downsample(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy.CENTER_INSIDE).submit(maxSize, maxSize).get()
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    private fun sampleSize(width: Int, height: Int, maxSize: Int): Int {
        var sample = 1
        while (width / (sample * 2) >= maxSize || height / (sample * 2) >= maxSize) sample *= 2
        return sample
    }

    /** Decodes a file path or uri with a power-of-two sample so that neither side exceeds [maxSize] much. */
    @JvmStatic
    fun decodeSampledBitmap(context: Context, source: Any?, maxSize: Int): Bitmap? {
        val uri = when (source) {
            is Uri -> source
            is String -> if (source.contains("://")) Uri.parse(source) else Uri.fromFile(File(source))
            is File -> Uri.fromFile(source)
            else -> return null
        }
        return try {
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null
            val options = BitmapFactory.Options().apply { inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight, maxSize) }
            context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /** Loads an asset path ("mosaic/1.png") or a uri, fitted to [maxSize]. */
    @JvmStatic
    fun loadAssetBitmap(context: Context, maxSize: Int, path: Any?): Bitmap? {
        if (path is String && !path.contains("://")) {
            return try {
                val bitmap = context.assets.open(path).use { BitmapFactory.decodeStream(it) } ?: return null
                scaleBitmapDown(bitmap, maxSize)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
        return decodeBitmapWithGlide(context, path, maxSize)
    }

    /** A square-bounded thumbnail of an image or video. */
    @JvmStatic
    fun loadThumbnail(context: Context, uri: Uri, size: Int): Bitmap? = try {
        if (Build.VERSION.SDK_INT >= 29) {
            context.contentResolver.loadThumbnail(uri, android.util.Size(size, size), null)
        } else {
            decodeBitmapWithGlide(context, uri, size)
        }
    } catch (e: Exception) {
        decodeBitmapWithGlide(context, uri, size)
    }

    /** Scales down so the longer side is [maxSize]; a smaller bitmap comes back as it is. */
    @JvmStatic
    fun scaleBitmapDown(bitmap: Bitmap, maxSize: Int): Bitmap {
        val longer = maxOf(bitmap.width, bitmap.height)
        if (longer <= maxSize) return bitmap
        val scale = maxSize.toFloat() / longer
        return Bitmap.createScaledBitmap(
            bitmap, (bitmap.width * scale).toInt().coerceAtLeast(1), (bitmap.height * scale).toInt().coerceAtLeast(1), true
        )
    }

    /**
     * An empty bitmap for a [width] x [height] view scaled to fit [maxSize], with [padding] pixels
     * on every side (room for an outline or a shadow).
     */
    @JvmStatic
    fun createPaddedBitmap(width: Int, height: Int, maxSize: Int, padding: Int): Bitmap {
        val longer = maxOf(width, height, 1)
        val scale = if (longer > maxSize) maxSize.toFloat() / longer else 1f
        val w = (width * scale).toInt().coerceAtLeast(1) + padding * 2
        val h = (height * scale).toInt().coerceAtLeast(1) + padding * 2
        return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
    }

    // ---------------- Geometry ----------------

    /**
     * The largest centred rect of [bounds] with the crop mode's ratio: 2 is 1:1, 3 is 2:3, 4 is
     * 3:2, 5 is 3:4, 6 is 4:3, 7 the screen (wallpaper), 8 is 16:9; 0 (free) and 1 (original)
     * keep the bounds.
     */
    @JvmStatic
    fun cropRectToAspect(mode: Int, bounds: RectF): RectF {
        val ratio = when (mode) {
            2 -> 1f
            3 -> 2f / 3f
            4 -> 3f / 2f
            5 -> 3f / 4f
            6 -> 4f / 3f
            7 -> getScreenWidth().toFloat() / getScreenHeight()
            8 -> 16f / 9f
            else -> return RectF(bounds)
        }
        var w = bounds.width()
        var h = w / ratio
        if (h > bounds.height()) {
            h = bounds.height()
            w = h * ratio
        }
        val cx = bounds.centerX()
        val cy = bounds.centerY()
        return RectF(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2)
    }

    /** Corners clockwise from the top left: x0, y0, ... x3, y3. */
    @JvmStatic
    fun getRectCorners(rect: RectF): FloatArray = floatArrayOf(
        rect.left, rect.top, rect.right, rect.top, rect.right, rect.bottom, rect.left, rect.bottom
    )

    @JvmStatic
    fun getRectCenter(rect: RectF): FloatArray = floatArrayOf(rect.centerX(), rect.centerY())

    /** A point of the parent mapped into [view]'s own (unrotated, unscaled) coordinates. */
    @JvmStatic
    fun mapPointToViewLocal(view: View, x: Float, y: Float): FloatArray {
        val point = floatArrayOf(x - view.left, y - view.top)
        val inverse = Matrix()
        if (view.matrix.invert(inverse)) inverse.mapPoints(point)
        return point
    }

    /**
     * Stores the layer's size and centre relative to the image's [clipRect], so that the layer
     * can be put back on an image of another size.
     */
    @JvmStatic
    fun updateLayoutInfo(layoutInfo: LayoutInfo, clipRect: RectF, view: View) {
        if (clipRect.width() <= 0f || clipRect.height() <= 0f) return
        layoutInfo.widthRatio = view.width / clipRect.width()
        layoutInfo.heightRatio = view.height / clipRect.height()
        layoutInfo.centerXRatio = ((view.left + view.right) / 2f + view.translationX - clipRect.left) / clipRect.width()
        layoutInfo.centerYRatio = ((view.top + view.bottom) / 2f + view.translationY - clipRect.top) / clipRect.height()
    }

    // ---------------- Views ----------------

    /** Every TextView below [root] whose text equals [text] (a toolbar's title view, for one). */
    @JvmStatic
    fun findTextViewsWithText(root: View, text: CharSequence?): ArrayList<TextView> {
        val found = ArrayList<TextView>()
        if (text == null) return found
        fun walk(view: View) {
            if (view is TextView && view.text?.toString() == text.toString()) found.add(view)
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
        return found
    }

    /** Orders text views top to bottom, then left to right. */
    @JvmField
    val textViewComparator: Comparator<TextView> = compareBy<TextView>({ it.top }, { it.left })

    /** Orders views by their drawing order: elevation, then z. */
    @JvmField
    val ORDER_COMPARATOR: Comparator<View> = compareBy<View>({ it.elevation }, { it.z })
}

/** A sound one-way hash of a lock secret; see [MediaUtils.hashPassword]. */
fun hashPassword(password: String): String = MediaUtils.hashPassword(password)

fun getScreenWidth(): Int = MediaUtils.getScreenWidth()

fun insertImageToMediaStore(context: Context, path: String, mimeType: String): Uri? =
    MediaUtils.insertImageToMediaStore(context, path, mimeType)

fun decodeBitmapWithGlide(context: Context, uri: Any?, maxSize: Int): Bitmap? =
    MediaUtils.decodeBitmapWithGlide(context, uri, maxSize)
