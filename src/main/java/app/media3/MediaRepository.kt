/*
 * Keeps the gallery's media lists and runs its storage operations over MediaStore, the Room
 * database and the settings store. The init block turns refresh() calls and debounced MediaStore
 * change signals into new queries, and publishes each result to mediaFilesFlow, the replayed list
 * that getMediaFlow, searchFlow, getAlbums and getBucketChanges derive from. Album trees are built
 * recursively from album_group rows, with cover thumbs taken from at most four children per group.
 * Trash comes from MediaStore's trashed rows on Android R and newer, and below that from the app's
 * own trash directory and records, which deleteFiles fills. Most of the other operation methods
 * wrap flow blocks held in helper classes and pass this repository to each.
 */
package app.media3

import app.storage.*
import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import app.async.DeviceUtils
import app.async.MediaUtils
import app.model2.AlbumBucket
import app.model2.AlbumCoverInfo
import app.model2.AlbumGroup
import app.model2.AlbumGroupContent
import app.model2.AlbumGroupThumb
import app.model2.AlbumItem
import app.mapper.MediaItemMapper
import app.model2.FileEntry
import app.model2.SearchInfo
import app.model2.MediaBucketList
import app.model2.MediaTrashRecord
import app.model2.PrivateBucket
import app.settings.SortType
import app.async.MediaStoreObserver
import com.brivinor.photoeditor.db.AppDatabase
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.sync.Mutex
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import java.util.UUID

/**
 * The scope given here runs both collectors started in init, so the media list keeps updating
 * until that scope is cancelled.
 */
class MediaRepository(
    val database: AppDatabase,
    val appContext: Context,
    mediaStoreObserver: MediaStoreObserver,
    val coroutineScope: CoroutineScope,
    val configRepository: AppDataStores
) {

    /**
     * buildQuery takes its suggestion names from this list.
     */
    @JvmField val pendingFiles = ArrayList<FileEntry>()

    // refresh
    val refreshSignal = MutableSharedFlow<Boolean>(replay = 1, extraBufferCapacity = 2)

    // media list; the latest one is replayed to pages that start collecting later
    val mediaFilesFlow = MutableSharedFlow<List<FileEntry>>(replay = 1, extraBufferCapacity = 2)

    /**
     * Built on first access; none of the methods in this class lock it.
     */
    val operationMutex by lazy { Mutex() }

    /**
     * Properties initialise in declaration order, so refreshSignal and mediaFilesFlow, declared
     * above, already exist when this block subscribes to and emits on them.
     */
    init {
        // No replay here: a change emitted before the combine below subscribes is lost, which the
        // onStart Unit makes up for. tryEmit returns false without suspending when both buffer
        // slots are full.
        val mediaStoreChanges = MutableSharedFlow<Any?>(extraBufferCapacity = 2)

        // A burst of change callbacks within one second collapses into its last signal, so a batch
        // of file writes causes a single new query.
        mediaStoreObserver.changes
            .debounce(1000L)
            .onEach(mediaStoreChanges::tryEmit)
            .launchIn(coroutineScope)

        // combine emits only once every source has emitted. The onStart Unit covers the MediaStore
        // side, so the first query runs on the first refresh() call, which the replay keeps even
        // when it comes before this collector starts. After that, every refresh or debounced store
        // change queries again.
        combine(refreshSignal, mediaStoreChanges.onStart { emit(Unit) }) { _, _ ->
            // The store's images and videos, each marked favourite or not.
            try {
                // Runs on Dispatchers.IO, because the flowOn below moves the combine and its
                // transform onto that dispatcher.
                mediaListQuery(true, true)
            } catch (e: Exception) {
                // Cancellation is rethrown so that cancelling coroutineScope stops the collector
                // instead of publishing an empty list.
                if (e is CancellationException) throw e
                // Any other failure publishes an empty list and the collector stays alive, so the
                // next refresh or store change queries again.
                emptyList()
            }
        }
            .catch { emit(emptyList()) }
            .onEach { mediaFilesFlow.emit(it) }
            .onEach { MediaListRefresher(this@MediaRepository, null).invoke(it, null) }
            .flowOn(Dispatchers.IO)
            .launchIn(coroutineScope)
    }

    // Private Album
    val privateAlbumFlow: Flow<List<FileEntry>> = combine(
        configRepository.privateAlbums.data,
        database.fileDeleteDao().observeAll()
    ) { _, entities ->
        entities.map { entity -> MediaItemMapper.toFileEntry(entity, appContext) }
    }

    // The root group of a media type uses the media type as its group id.
    fun ensureAlbumGroupRoot(mediaType: Int) {
        // Raw SQL through the open helper skips the DAOs and blocks the calling thread for both
        // the count and the insert.
        val readableDb = database.openHelper.readableDatabase

        // Matches rows where both columns equal the media type, e.g. for media type 1 it looks for
        // group_id 1 with media_type 1.
        val hasRoot = readableDb.query(
            "SELECT COUNT(*) FROM album_group WHERE group_id = $mediaType AND media_type = $mediaType"
        ).use { cursor ->
            cursor.moveToFirst() && cursor.getLong(0) > 0
        }

        // INSERT OR IGNORE leaves any clashing row as it is instead of throwing.
        if (!hasRoot) {
            database.openHelper.writableDatabase.execSQL(
                "INSERT OR IGNORE INTO album_group(group_id, group_name, parent_group_id, media_type, sort, create_at) " +
                        "VALUES($mediaType, 'ROOT', NULL, $mediaType, 0, ${System.currentTimeMillis()})"
            )
        }
    }

    /**
     * Builds one tree node. It recurses into each sub group by loading that group's content from
     * the DAO, then adds one AlbumBucket per bucket reference that has files in bucketMap, sorts
     * the children by sortOrder and derives up to four cover thumbs. depth passes unchanged down
     * the recursion. It is used both as getCover's second argument and as the parent id for a
     * group whose parent id is null.
     */
    suspend fun buildAlbum(
        group: AlbumGroupContent,
        bucketMap: Map<Long, List<FileEntry>>,
        depth: Int
    ): AlbumGroup {

        val children = mutableListOf<AlbumItem>()

        for (subGroup in group.subGroups) {
            // One DAO query per nested group, so a deep tree costs one query for every group in
            // it.
            val subContent = database.albumGroupDao().getGroupContent(subGroup.groupId)
            children.add(buildAlbum(subContent, bucketMap, depth))
        }

        for (sub in group.bucketRefs) {
            val bucketId = sub.albumId
            // The cover lookup runs before the bucketMap check, so a bucket without files still
            // costs a query.
            val cover = database.fileDao().getCover(bucketId, depth)
            val coverInfo = if (cover != null) {
                AlbumCoverInfo(cover.id, cover.coverImageUriString)
            } else {
                null
            }
            val files = bucketMap[sub.albumId]

            // A reference whose bucket has no files in bucketMap is left out. files.first() throws
            // on an empty list, so the lists in bucketMap must be non-empty.
            if (files != null) {
                children.add(
                    AlbumBucket(
                        id = bucketId,
                        albumName = files.first().bucketName,
                        parentGroupId = group.group.groupId,
                        sortOrder = sub.sortOrder,
                        mediaList = files,
                        coverInfo = coverInfo
                    )
                )
            }
        }

        // Groups and buckets are ordered together. sortBy is stable, so on a tie groups stay ahead
        // of buckets because groups were added first.
        children.sortBy { it.sortOrder }

        // Only the first four children after sorting give thumbs, e.g. six children give four
        // thumbs and three give three.
        val displayed = if (children.size > 4) {
            children.take(4)
        } else {
            children
        }

        val covers = displayed.toCoverUris()

        // A group whose parent id is null reports depth as its parent.
        return AlbumGroup(
            id = group.group.groupId,
            albumName = group.group.groupName,
            parentGroupId = group.group.parentGroupId ?: depth.toLong(),
            sortOrder = group.group.sortOrder,
            subGroup = children,
            thumbs = covers
        )
    }

    /**
     * Two sources. On R and newer it reads MediaStore rows flagged as trashed, latest expiry
     * first. Below R it maps the app's own trash records to FileProvider uris of the copies in the
     * trash directory.
     */
    suspend fun loadTrash(context: Context): List<FileEntry> {

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

            val columns = buildList {
                add(MediaStore.Files.FileColumns._ID)
                add(MediaStore.Files.FileColumns.DISPLAY_NAME)
                add(MediaStore.Files.FileColumns.BUCKET_ID)
                add(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME)
                add(MediaStore.Files.FileColumns.SIZE)
                add(MediaStore.Files.FileColumns.MIME_TYPE)
                add(MediaStore.Files.FileColumns.DATE_ADDED)
                add(MediaStore.Files.FileColumns.DATE_TAKEN)
                add(MediaStore.Files.FileColumns.DURATION)
                add(MediaStore.Files.FileColumns.WIDTH)
                add(MediaStore.Files.FileColumns.HEIGHT)
                add(MediaStore.Files.FileColumns.ORIENTATION)
                add(MediaStore.Files.FileColumns.SIZE)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // RELATIVE_PATH and DATE_EXPIRES exist from Q on; pathCol and dateExpiresCol
                    // below read them.
                    add(MediaStore.Files.FileColumns.RELATIVE_PATH)
                    add(MediaStore.Files.FileColumns.DATE_EXPIRES)
                } else {
                    add(MediaStore.Files.FileColumns.DATA)
                }
            }.toTypedArray()

            val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL)
            } else {
                MediaStore.Files.getContentUri("external")
            }

            // With QUERY_ARG_MATCH_TRASHED set to MATCH_ONLY the provider returns only trashed
            // rows, which it hides by default; the selection then keeps only images and videos.
            val queryArgs = Bundle().apply {
                putInt(MediaStore.QUERY_ARG_MATCH_TRASHED, MediaStore.MATCH_ONLY)
                putString(
                    ContentResolver.QUERY_ARG_SQL_SELECTION,
                    "(${MediaStore.Files.FileColumns.MEDIA_TYPE} = ${MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE} OR " +
                            "${MediaStore.Files.FileColumns.MEDIA_TYPE} = ${MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO}) AND " +
                            "${MediaStore.Files.FileColumns.IS_TRASHED} = 1"
                )
                // Later expiry sorts first, so the items nearest to permanent removal come last.
                putString(
                    ContentResolver.QUERY_ARG_SQL_SORT_ORDER,
                    "${MediaStore.Files.FileColumns.DATE_EXPIRES} DESC"
                )
            }

            val result = mutableListOf<FileEntry>()

            // A null cursor leaves result empty, and an empty list is returned.
            context.contentResolver.query(
                uri,
                columns,
                queryArgs,
                null
            )?.use { cursor ->

                val idCol = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)
                val nameCol = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME)
                // BUCKET_ID is looked up leniently; a missing column gives bucket id 0, where the
                // other lookups would throw.
                val bucketIdCol = cursor.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_ID)
                val bucketNameCol = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME)
                val sizeCol = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE)
                val mimeCol = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE)
                val dateAddedCol = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_ADDED)
                val dateTakenCol = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_TAKEN)
                val durationCol = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DURATION)
                val widthCol = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.WIDTH)
                val heightCol = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.HEIGHT)
                val orientationCol = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.ORIENTATION)
                val pathCol = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.RELATIVE_PATH)
                } else {
                    cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)
                }
                val dateExpiresCol = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_EXPIRES)
                // Used as the album name for rows whose bucket display name is null.
                val deviceName = DeviceUtils.getDeviceName()

                while (cursor.moveToNext()) {
                    val id = cursor.getLong(idCol)
                    // The MIME type is asserted non-null, so a trashed row without one ends the
                    // query with an exception.
                    val mimeType = cursor.getString(mimeCol)!!
                    val isVideo = mimeType.startsWith("video/")
                    // The uri is rebuilt on the images or videos collection, chosen by the video/
                    // MIME prefix, rather than on the generic files collection that was queried.
                    val fileUri = ContentUris.withAppendedId(
                        if (isVideo)
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        else
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        id
                    )

                    // DATE_TAKEN is in milliseconds and DATE_ADDED in seconds, so dateTaken is
                    // divided by 1000 to match. When it is 0, the added seconds are used instead,
                    // e.g. 5000123 becomes 5000.
                    result += FileEntry(
                        systemId = id,
                        uri = fileUri,
                        name = cursor.getString(nameCol),
                        bucketId = if (bucketIdCol != -1) cursor.getLong(bucketIdCol) else 0L,
                        bucketName = cursor.getString(bucketNameCol) ?: deviceName,
                        width = cursor.getInt(widthCol),
                        height = cursor.getInt(heightCol),
                        size = cursor.getLong(sizeCol),
                        mimeType = mimeType,
                        dateAdded = cursor.getLong(dateAddedCol),
                        dateTaken = cursor.getLong(dateTakenCol).let { if (it == 0L) cursor.getLong(dateAddedCol) else it / 1000 },
                        dateAddedString = MediaUtils.formatTimestampShort(context, cursor.getLong(dateAddedCol), 12),
                        duration = cursor.getLong(durationCol),
                        durationString = MediaUtils.formatDuration(cursor.getLong(durationCol)),
                        isVideo = isVideo,
                        relativePath = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            // On Q and newer this is the folder relative to the volume, such as
                            // DCIM/Camera/.
                            cursor.getString(pathCol)
                        } else {
                            MediaUtils.joinExternalPath(cursor.getString(pathCol), cursor.getString(nameCol))
                        },
                        exifOrientation = cursor.getInt(orientationCol),
                        expiredAt = cursor.getLong(dateExpiresCol),
                    )
                }
            }

            result
        } else {
            // Below R there is no MediaStore trash, so the list comes from the records that
            // deleteFiles inserts.
            val records = database.mediaTrashDao().getAll()
            // Each uri points at the copy in the trash directory through the FileProvider whose
            // authority is the package name plus .fileprovider.
            records.map { r ->
                val contentUri = FileProvider.getUriForFile(
                    context,
                    context.packageName + ".fileprovider",
                    File(MediaUtils.getTrashDirectory(context), r.fileName)
                )

                // systemId 0 marks entries that have no MediaStore row, and sourcePrivateName
                // holds the file name of the copy in the trash directory.
                FileEntry(
                    systemId = 0L,
                    uri = contentUri,
                    name = r.realName,
                    bucketId = r.bucketId,
                    bucketName = r.bucketName,
                    width = r.width,
                    height = r.height,
                    size = r.size,
                    mimeType = r.mimeType,
                    dateAdded = r.dateAdded,
                    dateTaken = r.dateTaken,
                    dateAddedString = MediaUtils.formatTimestampShort(context, r.dateAdded, 12),
                    duration = r.duration,
                    durationString = MediaUtils.formatDuration(r.duration),
                    isVideo = r.isVideo,
                    relativePath = r.relativePath,
                    exifOrientation = r.orientation,
                    expiredAt = r.dateExpires,
                    sourcePrivateName = r.fileName
                )
            }
        }
    }

    // Collects the names of all nested sub groups
    suspend fun collectEntryPaths(
        node: AlbumGroupContent,
        result: MutableList<String?>
    ) {
        // Depth-first pre-order, and the starting node's own name is not added: a node with
        // children A (which has child B) and C yields A, B, C.
        for (subGroup in node.subGroups) {
            val child = database.albumGroupDao().getGroupContent(subGroup.groupId)
            result.add(child.group.groupName)
            collectEntryPaths(child, result)
        }
    }

    /**
     * Public entry for the cover thumbs of any item list, without the four-item cut that
     * buildAlbum applies.
     */
    fun coverUris(items: List<AlbumItem>): ArrayList<AlbumGroupThumb> = items.toCoverUris()

    /**
     * Buckets give a thumb with 0 as its second value, and groups give 1 through findCoverUri.
     */
    private fun List<AlbumItem>.toCoverUris(): ArrayList<AlbumGroupThumb> {

        val list = arrayListOf<AlbumGroupThumb>()

        for (item in this) {
            if (item is AlbumBucket) {
                // A stored cover uri is used first, then the bucket's first file; an empty bucket
                // without a cover gives a null uri.
                val uri = item.coverInfo?.coverImageUriString?.toUri()
                    ?: (item.mediaList.firstOrNull() as FileEntry?)?.uri
                list.add(AlbumGroupThumb(uri, 0))
            } else if (item is AlbumGroup) {
                list.add(item.findCoverUri())
            }
        }

        return list
    }

    private fun AlbumGroup.findCoverUri(): AlbumGroupThumb {

        // An empty group gives a thumb with a null uri.
        if (subGroup.isEmpty()) return AlbumGroupThumb(null, 1)

        // A direct bucket child is preferred over nested groups, wherever it sits in subGroup.
        val bucket = subGroup.find { it is AlbumBucket } as? AlbumBucket
        if (bucket != null) {
            val uri = bucket.coverInfo?.coverImageUriString?.toUri()
                ?: (bucket.mediaList.firstOrNull() as FileEntry?)?.uri
            return AlbumGroupThumb(uri, 1)
        }

        // Only the first nested group is searched. If its subtree holds no bucket, the result has
        // a null uri and later sibling groups are not tried.
        val nested = subGroup.find { it is AlbumGroup } as? AlbumGroup
        return nested?.findCoverUri() ?: AlbumGroupThumb(null, 1)
    }

    /**
     * Returns a random percentage inside the band of a stage. Stage 1 splits 90 points evenly:
     * with subCount 3 each band is 30 wide, so subIndex 1 draws from 30..60. Integer division
     * drops the remainder, e.g. subCount 7 gives bands of 12 that end at 84.
     */
    fun progressRange(stage: Int, subIndex: Int = 0, subCount: Int = 0): Int {
        return when (stage) {
            0 -> (0..10).random()          // 阶段 1: 0~10%
            1 -> {
                // Zero or negative counts throw IllegalArgumentException here, which also keeps
                // the division below from dividing by zero.
                require(subCount > 0) { "Sub-stage count must be greater than 0 for stage 1" }
                val totalRange = 90     // 阶段 2: 0~90%，按子阶段平均分
                val perProgress = totalRange / subCount
                val start = subIndex * perProgress
                val end = (start + perProgress)
                (start..end).random()
            }
            2 -> (90..95).random()         // 阶段 3: 90~95%
            else -> throw IllegalArgumentException("Invalid stage: $stage")
        }
    }

    // actions
    suspend fun deleteItem(albumGroupId: Int, item: AlbumItem) {
        // A group loses its sort rows and its own row. A bucket loses only its sort row under
        // albumGroupId, and its MediaStore files are not touched.
        when (item) {
            is AlbumGroup -> {
                // The sort rows go before the group row they belong to.
                database.sortDao().deleteByGroupId(item.id)
                database.albumGroupDao().deleteById(item.id)
            }

            is AlbumBucket -> {
                database.sortDao().delete(item.id, albumGroupId.toLong())
            }
        }
    }

    // Copies each file into the trash directory, then removes it from MediaStore
    suspend fun deleteFiles(entries: List<FileEntry>): Boolean {

        // Filled inside the count loop and written in the finally block.
        val records = mutableListOf<MediaTrashRecord>()

        // count tallies entries whose MediaStore delete removed at least one row. A trash record
        // is added for every entry copied, whatever that result.
        val deletedCount = try { entries.count { entry ->
            val fileUri = entry.uri
            // Each read of localizedContext builds a new configuration context and resets the
            // default locale, so this happens once per entry.
            val trashDir = MediaUtils.getTrashDirectory(localizedContext)
            // The extension keeps its dot, e.g. photo.jpg gives .jpg and a name without a dot
            // gives an empty extension. The random UUID file name keeps copies apart even when
            // display names repeat.
            val dotIndex = entry.name.lastIndexOf(".")
            val extension = if (dotIndex != -1) {
                entry.name.substring(dotIndex)
            } else {
                ""
            }
            val trashFile = File(trashDir, "${UUID.randomUUID()}" + extension)

            if (!trashFile.exists()) {
                trashFile.createNewFile()
            }

            // For a uri that cannot be opened this throws, which ends the loop; the finally block
            // still stores the earlier records.
            val inputStream = localizedContext.contentResolver.openInputStream(fileUri)
            // Without a stream nothing is copied: the empty copy is removed and the entry skipped,
            // so its source is kept.
            if (inputStream == null) {
                trashFile.delete()
                return@count false
            }
            inputStream.use { input ->
                FileOutputStream(trashFile).use { output ->
                    input.copyTo(output)
                }
            }

            // dateExpires is thirty days ahead in epoch seconds: 30 × 24 × 3600 = 2,592,000
            // seconds are added to the current time.
            records.add(
                MediaTrashRecord(
                    fileName = trashFile.name,
                    realName = entry.name,
                    bucketId = entry.bucketId,
                    bucketName = entry.bucketName,
                    width = entry.width,
                    height = entry.height,
                    size = entry.size,
                    mimeType = entry.mimeType,
                    dateAdded = entry.dateAdded,
                    dateTaken = entry.dateTaken,
                    duration = entry.duration,
                    isVideo = entry.isVideo,
                    orientation = entry.exifOrientation,
                    relativePath = entry.relativePath,
                    dateExpires = System.currentTimeMillis() / 1000 + (30 * 24 * 3600)
                )
            )

            // Favourite rows are removed once the copy exists, whether or not the MediaStore
            // delete below removes anything.
            if (entry.isFavorite) {
                database.favoriteMediaDao().deleteByUris(listOf(fileUri.toString()))
            }

            // The copy is reached through the FileProvider, so writeExifDates is given a content
            // uri for it.
            val contentUri = FileProvider.getUriForFile(
                localizedContext,
                localizedContext.packageName + ".fileprovider",
                trashFile
            )

            // Only images that are not GIFs have writeExifDates run on their copy.
            if (entry.isImage && !entry.isGif) {
                MediaUtils.writeExifDates(localizedContext, entry, contentUri)
            }

            // The entry counts only when the resolver reports at least one removed row.
            localizedContext.contentResolver.delete(fileUri, null, null) > 0
        } } finally {
            // Records are inserted in one batch once the loop ends. An exception midway still
            // stores the records gathered so far.
            if (records.isNotEmpty()) {
                database.mediaTrashDao().insertAll(records)
            }
        }

        // True when any entry was removed from MediaStore, e.g. three entries with one removal
        // give true.
        return deletedCount > 0
    }

    /**
     * Cold flow: nothing is copied or deleted until it is collected, and each collection runs
     * deleteFiles again.
     */
    fun deleteFilesFlow(fileEntries: List<FileEntry>): Flow<Boolean> = flow {
        emit(deleteFiles(fileEntries))
    }

    /**
     * Emits a value from 0..10, then one value per restored entry inside that entry's band, then
     * one from 90..95. An empty list skips the loop, so progressRange is never called with
     * subCount 0.
     */
    fun restoreFiles(fileEntries: List<FileEntry>, keepInTrash: Boolean): Flow<Int> = flow {
        emit(progressRange(0, 0, 0))
        fileEntries.forEachIndexed { index, entry ->
            MediaUtils.restoreFromTrash(localizedContext, entry, keepInTrash)
            emit(progressRange(1, index, fileEntries.size))
        }
        emit(progressRange(2, 0, 0))
    }

    // The media view model's operations; each runs one of the flow blocks beside this file.

    /** Deletes private files: flags them as trashed, or with [deleteFiles] removes them for good. */
    fun saveFlow(fileEntries: List<FileEntry>, deleteFiles: Boolean): Flow<Boolean> =
        flow(DeleteItemsCoroutine(this, deleteFiles, fileEntries) as suspend FlowCollector<Boolean>.() -> Unit)

    /** Drops the private copies handed back when the system delete request was not granted. */
    fun shareFlow(fileEntries: List<FileEntry>): Flow<Boolean> = saveFlow(fileEntries, true)

    /** Removes the entries' favourite rows. */
    fun moveFlow(fileEntries: List<FileEntry>): Flow<Boolean> = HasAlbumsFlow(fileEntries, this)

    /** Takes private files back out of the private trash. */
    fun compressFlow(fileEntries: List<FileEntry>): Flow<Boolean> = AlbumIdsFlow(fileEntries, this)

    /** Writes the entries back to MediaStore; mode 1 from the app trash, else from the private album. */
    fun restoreFlow(fileEntries: List<FileEntry>, mode: Int): Flow<List<Uri>> =
        flow(RestoreMediaCoroutine(fileEntries, mode, this) as suspend FlowCollector<List<Uri>>.() -> Unit)

    /** Copies the entries into the private album [bucket], or into their own bucket name when null. */
    fun renameFlow(fileEntries: List<FileEntry>, bucket: String?): Flow<List<FileEntry>> =
        flow(CopyUrisContinuation(fileEntries, this, bucket) as suspend FlowCollector<List<FileEntry>>.() -> Unit)

    /** Adds the uris to the favourites, or removes them when [insert] is false. */
    fun exportFlow(uriStrings: List<String>, insert: Boolean): Flow<Boolean> =
        flow(TagInsertCoroutine(ArrayList(uriStrings), this, insert) as suspend FlowCollector<Boolean>.() -> Unit)

    /** Deletes the entries' app-trash records for good; true when a record went. */
    fun deleteMediaFlow(fileEntries: List<FileEntry>): Flow<Boolean> = flow {
        collectNonBlankNames(fileEntries, this@MediaRepository)
    }

    /** Zips the entries into [uri], with progress. */
    fun importFlow(fileEntries: ArrayList<FileEntry>, uri: Uri): Flow<Any?> = flow {
        // export is given this flow's collector, so its progress values are emitted through this
        // flow while the zip is written.
        MediaZipExporter(fileEntries, this@MediaRepository, uri).export(this)
    }

    // The locker gallery's bucket operations.

    /** Adds an empty private album; true when the name was new. */
    suspend fun createBucket(name: String): Boolean = configRepository.updatePrivateAlbum(name)

    /** Renames a private album: its sort row, its album entry and its files move to [name]. */
    suspend fun renameBucket(bucket: PrivateBucket, name: String): Boolean =
        flow(DeleteAlbumCoroutine(this, bucket, name) as suspend FlowCollector<Boolean>.() -> Unit).first()

    /** Removes private albums; their files are flagged deleted, or with [deleteFiles] removed for good. */
    suspend fun deleteBuckets(buckets: List<PrivateBucket>, deleteFiles: Boolean): Boolean =
        flow(MediaDeleteFlow(ArrayList(buckets), this, deleteFiles) as suspend FlowCollector<Boolean>.() -> Unit).first()

    /** Stores the order of the private albums as the user dragged them. */
    fun savePrivateBucketSort(buckets: List<PrivateBucket>): Flow<Boolean> = flow {
        with(PendingMediaSync(this@MediaRepository, buckets)) { invoke() }
    }

    /** The entries of the current media list that match a search (FilteringCollector's search kind). */
    fun searchFlow(info: SearchInfo): Flow<Any?> = flow { mediaFilesFlow.collect(FilteringCollector(0, this, info, this@MediaRepository)) }

    /**
     * Media type 3 reads the trash once per collection and does not update afterwards. Other types
     * follow every new media list, sorted by sortType, before FilteredCollector applies the media
     * type and bucket id.
     */
    fun getMediaFlow(mediaType: Int, bucketId: Long, sortType: SortType): Flow<List<FileEntry>> {
        val source: Flow<List<FileEntry>> = if (mediaType == 3) {
            flow { emit(loadTrash(localizedContext)) }
        } else {
            // The sort runs again for every list mediaFilesFlow emits, including the one replayed
            // on subscription.
            mediaFilesFlow.map { files -> MediaUtils.sortFiles(files, sortType) }
        }
        // Each list goes to a new FilteredCollector that wraps this downstream collector, and that
        // collector decides what, if anything, is emitted.
        return source.transform { files -> FilteredCollector(this, mediaType, bucketId).emit(files) }
    }

    // App context with the locale chosen in the settings applied
    val localizedContext: Context
        get() {
            // A null mmkv sends null to parseLocale.
            val mmkv = MmkvStore.getInstance().mmkv
            val (language, country) = MediaUtils.parseLocale(mmkv?.c())
            val locale = Locale(language, country)
            // This changes the default locale of the whole process each time the property is read,
            // not only the locale of the returned context.
            Locale.setDefault(locale)
            val resources = appContext.resources
            // The configuration belongs to the app's resources, so its locale is changed in place
            // before a new context is made from it.
            resources.configuration.setLocale(locale)
            // Each read returns a new context, so a caller that keeps one keeps the locale that
            // was set when it was made.
            return appContext.createConfigurationContext(resources.configuration)
        }

    fun refresh() {
        // tryEmit never suspends. The replay slot keeps the value, so the combine in init runs a
        // query even if it subscribes after this call.
        refreshSignal.tryEmit(true)
    }

    fun emitRefresh() = refresh()

    fun localizedContext(): Context = localizedContext

    /** The latest media list for the search panel (MediaListRefresher and MediaFilterContinuation publish it). */
    @JvmField val sortSignal = MutableStateFlow<List<FileEntry>>(emptyList())

    /** The search panel's suggestions: the folder names of the latest media list. */
    fun buildQuery(): List<String> = pendingFiles.map { it.bucketName }.distinct()

    /** The private albums, one list per name; the names in [excludedBuckets] are passed to AlbumListCollector. */
    fun getPrivateAlbums(excludedBuckets: ArrayList<String>?): Flow<List<MediaBucketList>> =
        combine(configRepository.privateAlbums.data, database.fileDeleteDao().observeAll()) { albums, files ->
            AlbumListCollector(this, excludedBuckets)(albums, files)
        }

    /** The MediaStore albums, one per bucket of the media list. The folder picker passes false; the flag is not read. */
    @Suppress("UNUSED_PARAMETER")
    fun getAlbums(withHidden: Boolean): Flow<List<MediaBucketList>> = mediaFilesFlow.map { files ->
        files.groupBy { it.bucketId }.map { (bucketId, entries) -> MediaBucketList(bucketId, entries.first().bucketName, entries) }
    }

    /** The names of the private albums. */
    fun getPrivateBucketChanges(): Flow<List<String>> = configRepository.privateAlbums.data.map { it.albumList }

    /** The names of the MediaStore albums. */
    fun getBucketChanges(): Flow<List<String>> = mediaFilesFlow.map { files -> files.map { it.bucketName }.distinct() }
}
