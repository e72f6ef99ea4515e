package app.media3

import app.settings.GallerySettings

/**
 * Returns a copy of [settings] with its enabled flag set to [enabled].
 */
internal fun enabledFlagUpdater(settings: GallerySettings, enabled: Boolean): GallerySettings = settings.toBuilder().also { it.secondFlag = enabled }.build()

/** The update that sets its enabled flag to [value]. */
class EnabledFlagUpdater(private val value: Boolean) : suspend (GallerySettings) -> GallerySettings {
    override suspend fun invoke(settings: GallerySettings): GallerySettings = enabledFlagUpdater(settings, value)
}
