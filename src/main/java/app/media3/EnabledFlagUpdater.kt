package app.media3

import app.settings.GallerySettings

/**
 * Returns a copy of [settings] with its enabled flag set to [enabled].
 */
internal fun enabledFlagUpdater(settings: GallerySettings, enabled: Boolean): GallerySettings = settings.toBuilder().also { it.secondFlag = enabled }.build()
