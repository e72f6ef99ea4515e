/*
 * Copies a GallerySettings value through its builder with the mode set to the given GifQuality,
 * usable as a suspend settings transform.
 */
package app.media3

import app.settings.GallerySettings
import app.settings.GifQuality

class ApplyUpdate(private val update: GifQuality) : suspend (GallerySettings) -> GallerySettings {
  override suspend fun invoke(settings: GallerySettings): GallerySettings = apply(settings)

  fun apply(settings: GallerySettings): GallerySettings {
    return settings.toBuilder().also { builder ->
      builder.setMode(update)
    }.build()
  }
}
