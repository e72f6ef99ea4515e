package app.media3

import app.settings.GallerySettings

/**
 * Returns a rebuilt copy with only the first flag replaced.
 */
fun GallerySettings.setFlagValue(value: Boolean): GallerySettings {
	return toBuilder().setFirstFlag(value).build()
}
