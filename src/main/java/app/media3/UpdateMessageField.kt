/*
 * Builds a copy of gallery settings with a new theme, and wraps that as a suspend function so it
 * can be passed as a settings update.
 */
package app.media3

import app.settings.GallerySettings
import app.settings.ThemeConfig

fun GallerySettings.updateMessageField(
    value: ThemeConfig
): GallerySettings {
    return toBuilder().apply {
        setTheme(value)
    }.build()
}

/** The update that sets the theme to [value]. */
class UpdateMessageField(private val value: ThemeConfig) : suspend (GallerySettings) -> GallerySettings {
    override suspend fun invoke(settings: GallerySettings): GallerySettings = settings.updateMessageField(value)
}
