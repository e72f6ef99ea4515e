package app.media3

import app.settings.GallerySettings
import app.settings.SaveMode

/**
 * Returns a copy of [settings] with its save type set to [order] (the builder's setOrder writes save_type).
 */
internal fun settingsUpdater(settings: GallerySettings, order: SaveMode): GallerySettings = settings.toBuilder().also { it.order = order }.build()

/** The update that sets the save type to [value]. */
class SettingsUpdater(private val value: SaveMode) : suspend (GallerySettings) -> GallerySettings {
    override suspend fun invoke(settings: GallerySettings): GallerySettings = settingsUpdater(settings, value)
}
