/*
 * Queries the device media store and turns each matching row into a FileEntry, then marks
 * favourites using URIs stored in the database. The store is queried only when at least one of the
 * two flags is set and media permission is not denied; otherwise the result is empty. The saved
 * language sets the default locale and builds a localized context, which is used for the query and
 * for each entry's date text. Rows arrive newest-added first and are then sorted again with the
 * item comparator.
 */
package app.media3

import app.storage.*
import android.content.ContentUris
import android.os.Build.VERSION.SDK_INT
import android.provider.MediaStore
import android.util.Log
import app.async.ImageUtils
import app.async.MediaUtils
import app.async.ItemSortComparator as SortComparator
import app.model2.FileEntry
import app.model2.PermissionState
import app.storage.MmkvStore
import java.util.Locale

suspend fun MediaRepository.mediaListQuery(
	imageOn: Boolean, videoOn: Boolean
) : List<FileEntry> {
	// Favourite URIs are read before the query and kept in a hash set, so each entry later needs
	// one lookup; a match needs an exact string equality with the entry's content URI.
	val favoriteUris = database.favoriteMediaDao().get().map { it.uriString }.toHashSet()
	var output = emptyList<FileEntry>()
	if (videoOn || imageOn) {
		val permissionNotGranted = MediaUtils.getMediaPermissionState(localizedContext()) == PermissionState.Denied
		if (!permissionNotGranted) {
			// Get saved lang code to apply it
			val langCode = MmkvStore.sharedPool.preferences().mmkv?.c()
			val langCountry = MediaUtils.parseLocale(langCode)

			// Prepare locale
			val locale = Locale(langCountry.first, langCountry.second)
			// Locale.setDefault changes the default for the whole process, not only for this
			// query.
			Locale.setDefault(locale)
			val resources = appContext.resources
			val config = resources.configuration
			config.setLocale(locale)
			val localeContext = appContext.createConfigurationContext(config)

			Log.e("Photo Editor", "MediaUtils start to query media list. thread: ${Thread.currentThread().name}")
			// DURATION is requested for every row, images included.
			val projection = arrayListOf(
				MediaStore.Images.ImageColumns._ID,
				MediaStore.Images.ImageColumns.DISPLAY_NAME,
				MediaStore.Images.ImageColumns.BUCKET_ID,
				MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
				MediaStore.Images.ImageColumns.SIZE,
				MediaStore.Images.ImageColumns.MIME_TYPE,

				MediaStore.Images.ImageColumns.DATE_ADDED,

				MediaStore.Images.ImageColumns.DATE_TAKEN,

				MediaStore.Video.VideoColumns.DURATION,
				MediaStore.Images.ImageColumns.WIDTH,
				MediaStore.Images.ImageColumns.HEIGHT,
				MediaStore.Images.ImageColumns.ORIENTATION,
				MediaStore.MediaColumns.SIZE,
			)
			// Holds the URI that is queried below. Both branches use the external Files URI and
			// differ only in extra columns: relative path and expiry date from API 29, the data
			// path before that.
			val dateExpiresCol = if (SDK_INT >= 29) {
				projection.add(MediaStore.Images.Media.RELATIVE_PATH)
				projection.add(MediaStore.Images.Media.DATE_EXPIRES)
				MediaStore.Files.getContentUri("external")
			} else {
				@Suppress("DEPRECATION")
				projection.add(MediaStore.MediaColumns.DATA)
				MediaStore.Files.getContentUri("external")
			}
			// Keeps rows whose media type equals either bound argument and whose size is above
			// zero, so empty files are left out.
			val selection =
				"(" + MediaStore.Files.FileColumns.MEDIA_TYPE + " = ? OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + " = ?) AND " + MediaStore.MediaColumns.SIZE + " > 0"
			val selectionArgs = arrayOf("1", "3")
			val sortOrder = "${MediaStore.MediaColumns.DATE_ADDED} DESC"

			// use closes the cursor; if query returns null, output stays empty.
			@Suppress("Recycle")
			localeContext.contentResolver.query(
				dateExpiresCol,
				projection.toArray(emptyArray<String>()),
				selection,
				selectionArgs,
				sortOrder
			)?.use {
				val outputCache = ArrayList<FileEntry>()
				// getColumnIndexOrThrow throws if a required column is absent, which ends the
				// whole query.
				val imageIdCol = it.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID)
				val imageNameCol = it.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DISPLAY_NAME)
				val imageBucketIdCol = it.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_ID)
				val imageBucketNameCol = it.getColumnIndexOrThrow(
					MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME
				)
				val imageSizeCol = it.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.SIZE)
				val imageTypeCol = it.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.MIME_TYPE)
				val imageAddDateSecCol = it.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_ADDED)
				val imageDurationCol = it.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION)
				val imageWidthCol = it.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.WIDTH)
				val imageHeightCol = it.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.HEIGHT)
				val orientationCol = it.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.ORIENTATION)
				val dateExpiresCol: Int
				val relativePathCol: Int
				if (SDK_INT >= 29) {
					// getColumnIndex returns -1 instead of throwing, and -1 is read below as an
					// expiry of 0.
					dateExpiresCol = it.getColumnIndex(MediaStore.Images.Media.DATE_EXPIRES)
					relativePathCol = it.getColumnIndexOrThrow(
						MediaStore.Images.Media.RELATIVE_PATH
					)
				} else {
					@Suppress("DEPRECATION")
					relativePathCol = it.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
					dateExpiresCol = -1
				}
				val imageDateTakenMsCol = it.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_TAKEN)
				// Used as the album name for any row whose bucket name is null.
				val defaultBucketName = ImageUtils.getDeviceName()
				while (it.moveToNext()) {
					val id = it.getLong(imageIdCol)
					val mimeType = it.getString(imageTypeCol)

					// Pick the video or image content URI by mime type.
					val isVideo = mimeType?.startsWith("video/") == true
					// The query runs against the Files URI, but each entry's URI is built under
					// the video or image collection with the row ID, so a video with ID 42 gets
					// the video collection URI ending in /42.
					val contentUri = ContentUris.withAppendedId(
						if (isVideo) MediaStore.Video.Media.EXTERNAL_CONTENT_URI
						else MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id
					)

					val name = it.getString(imageNameCol)
					val bucketId = it.getLong(imageBucketIdCol)
					val bucketName = it.getString(imageBucketNameCol)
					val sizeInBytes = it.getLong(imageSizeCol)
					val addDateSec = it.getLong(imageAddDateSecCol)
					val duration = it.getLong(imageDurationCol)
					val width = it.getInt(imageWidthCol)
					val height = it.getInt(imageHeightCol)
					val orientation = it.getInt(orientationCol)
					// From API 29 the path is the relative folder; before that, joinExternalPath
					// combines the data column with the display name.
					val path = if (SDK_INT >= 29) {
						it.getString(relativePathCol)
					} else {
						@Suppress("Deprecation")
						MediaUtils.joinExternalPath(it.getString(relativePathCol), name!!)
					}
					val dateExpires = if (dateExpiresCol != -1) it.getLong(dateExpiresCol) else 0L
					val dateTakenMs = it.getLong(imageDateTakenMsCol)
					// Date taken is in milliseconds and date added is in seconds, so 5000 ms
					// becomes 5 s; a zero date taken falls back to the added date.
					val dateTakenSec = if (dateTakenMs == 0L) addDateSec else dateTakenMs / 1000
					val album = bucketName ?: defaultBucketName
					val airplaneDateText = MediaUtils.formatTimestampShort(localeContext, dateTakenSec, 12)
					val durationText = MediaUtils.formatDuration(duration)
					val file = FileEntry(
						id, contentUri, name!!, bucketId, album, width, height,
						sizeInBytes, mimeType ?: "image/*",
						addDateSec, dateTakenSec,
						airplaneDateText,
						duration, durationText, isVideo, path!!, orientation, dateExpires
					)
					outputCache.add(file)
				}
				// Lists of zero or one entry are not sorted.
				if (outputCache.size > 1)
					outputCache.sortWith(SortComparator(1))
				output = outputCache
			}
		}
	}
	// Each entry is copied with isFavorite set from the favourite set.
	return output.map { it.copy(isFavorite = it.uri.toString() in favoriteUris) }
}
