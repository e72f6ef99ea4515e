/*
 * Copies a GallerySettings value through its builder with the third flag set to the given value,
 * usable as a suspend transform.
 */
package app.media3

import app.settings.GallerySettings

class SetFlagUpdate(private val enabled: Boolean) : suspend (GallerySettings) -> GallerySettings {
  override suspend fun invoke(settings: GallerySettings): GallerySettings = update(settings)

  fun update(settings: GallerySettings): GallerySettings {
    return settings.toBuilder().also { builder ->
      builder.setThirdFlag(enabled)
    }.build()
  }
}
