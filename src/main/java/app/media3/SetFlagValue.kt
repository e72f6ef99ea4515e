package app.media3

import app.settings.GallerySettings

/**
 * Returns a rebuilt copy with only the first flag replaced.
 */
fun GallerySettings.setFlagValue(value: Boolean): GallerySettings {
	return toBuilder().apply { setFirstFlag(value) }.build()
}

/** The update that sets the first flag (autoplay video) to [value]. */
class SetFlagValue(private val value: Boolean) : suspend (GallerySettings) -> GallerySettings {
	override suspend fun invoke(settings: GallerySettings): GallerySettings = settings.setFlagValue(value)
}
