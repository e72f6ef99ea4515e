package app.media3

import app.settings.GallerySettings
import app.settings.SortType

/**
 * Returns a copy of [settings] with its filter set to [filter].
 */
internal fun flagsUpdater(settings: GallerySettings, filter: SortType): GallerySettings = settings.toBuilder().also { it.filter = filter }.build()

/** The update that sets its filter to [value]. */
class FlagsUpdater(private val value: SortType) : suspend (GallerySettings) -> GallerySettings {
    override suspend fun invoke(settings: GallerySettings): GallerySettings = flagsUpdater(settings, value)
}
