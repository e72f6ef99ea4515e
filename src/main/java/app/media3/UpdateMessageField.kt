package app.media3

import app.settings.GallerySettings
import app.settings.ThemeConfig

fun GallerySettings.updateMessageField(
    value: ThemeConfig
): GallerySettings {
    // Other fields carry over from the receiver; only the theme is replaced.
    return toBuilder().apply {
        setTheme(value)
    }.build()
}
