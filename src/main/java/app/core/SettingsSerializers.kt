/*
 * Five DataStore serializers, one per protobuf settings message. Each reads the whole stream with
 * the message's parseFrom and writes it back with writeTo. DispatchingSerializer picks one by kind
 * and forwards to it. They differ in the default used when the file does not exist yet, and in
 * which parse failures become CorruptionException.
 */
package app.core

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import app.settings.AlbumList
import app.settings.ConfigDefaults
import app.settings.CustomCanvasSizes
import app.settings.GallerySettings
import app.settings.HistoryMessage
import app.settings.LockSettings
import app.settings.ThemeDefaults
import com.google.protobuf.InvalidProtocolBufferException
import java.io.InputStream
import java.io.OutputStream

/**
 * user_settings.pb. An unreadable file is reported as CorruptionException, so a corruption
 * handler can replace it.
 */
object GallerySettingsSerializer : Serializer<GallerySettings> {
    /**
     * This is a getter, so ThemeDefaults.defaultSettings is read again on each access rather than
     * captured once.
     */
    override val defaultValue: GallerySettings
        get() = ThemeDefaults.defaultSettings

    override suspend fun readFrom(input: InputStream): GallerySettings = try {
        GallerySettings.parseFrom(input)
    } catch (e: InvalidProtocolBufferException) {
        // Only protobuf parse errors are converted here; other IOExceptions from the stream pass
        // through unchanged.
        throw CorruptionException("Cannot read proto", e)
    }

    /**
     * Writes the full message with no length prefix, which matches parseFrom reading to the end of
     * the stream.
     */
    override suspend fun writeTo(t: GallerySettings, output: OutputStream) = t.writeTo(output)
}

/** locker_gallery_config.pb. Any failure while parsing is reported as CorruptionException. */
object LockSettingsSerializer : Serializer<LockSettings> {
    override val defaultValue: LockSettings
        get() = ConfigDefaults.defaults

    override suspend fun readFrom(input: InputStream): LockSettings = try {
        LockSettings.parseFrom(input)
    } catch (e: Exception) {
        // Catching Exception turns stream I/O errors and runtime exceptions into
        // CorruptionException as well, which is wider than the GallerySettings serializer.
        throw CorruptionException("Cannot read proto", e)
    }

    override suspend fun writeTo(t: LockSettings, output: OutputStream) = t.writeTo(output)
}

/** private_albums.pb; parse errors reach the caller unchanged. */
object AlbumListSerializer : Serializer<AlbumList> {
    override val defaultValue: AlbumList
        get() = AlbumList.getDefault()

    /**
     * There is no catch, so a corrupt file reaches DataStore as InvalidProtocolBufferException and
     * a corruption handler does not replace it.
     */
    override suspend fun readFrom(input: InputStream): AlbumList = AlbumList.parseFrom(input)

    override suspend fun writeTo(t: AlbumList, output: OutputStream) = t.writeTo(output)
}

/** search_history.pb; parse errors reach the caller unchanged. */
object HistoryMessageSerializer : Serializer<HistoryMessage> {
    override val defaultValue: HistoryMessage
        get() = HistoryMessage.getDefault()

    override suspend fun readFrom(input: InputStream): HistoryMessage = HistoryMessage.parseFrom(input)

    override suspend fun writeTo(t: HistoryMessage, output: OutputStream) = t.writeTo(output)
}

/** custom_canvas_size.pb; parse errors reach the caller unchanged. */
object CustomCanvasSizesSerializer : Serializer<CustomCanvasSizes> {
    override val defaultValue: CustomCanvasSizes
        get() = CustomCanvasSizes.getDefault()

    override suspend fun readFrom(input: InputStream): CustomCanvasSizes = CustomCanvasSizes.parseFrom(input)

    override suspend fun writeTo(t: CustomCanvasSizes, output: OutputStream) = t.writeTo(output)
}
