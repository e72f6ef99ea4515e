package app.core

import androidx.datastore.core.Serializer
import java.io.InputStream
import java.io.OutputStream

/**
 * The DataStore serializer of one settings file, chosen by kind; each kind hands on to the
 * Serializer of its message.
 */
class DispatchingSerializer(
    val kind: Int,
) : Serializer<Any> {

    // 3: CustomCanvasSizes, 4: LockSettings, 5: AlbumList, 6: HistoryMessage, any other kind: GallerySettings
    @Suppress("UNCHECKED_CAST")
    private val serializer: Serializer<Any> = when (kind) {
        3 -> CustomCanvasSizesSerializer
        4 -> LockSettingsSerializer
        5 -> AlbumListSerializer
        6 -> HistoryMessageSerializer
        else -> GallerySettingsSerializer
    } as Serializer<Any>

    override val defaultValue: Any
        get() = serializer.defaultValue

    /**
     * DataStore treats CorruptionException as corrupt data that a corruption handler can replace.
     * Kind 4 wraps any exception, the else branch only InvalidProtocolBufferException, and kinds
     * 3, 5 and 6 let parse errors propagate unchanged.
     */
    override suspend fun readFrom(input: InputStream): Any = serializer.readFrom(input)

    /**
     * t must be the type that readFrom and defaultValue use for the same kind, otherwise the cast
     * throws ClassCastException.
     */
    override suspend fun writeTo(t: Any, output: OutputStream) = serializer.writeTo(t, output)
}
