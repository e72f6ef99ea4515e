/*
 * Builds the default gallery settings once: dark theme, ultra-high quality mode, the first two
 * flags off, and the third on from Android 12.
 */
package app.settings

import android.os.Build

/**
 * Theme defaults for the app.
 */
object ThemeDefaults {
  val defaultSettings =
    GallerySettings.getDefaultInstance().toBuilder().apply {
      thirdFlag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
      theme = ThemeConfig.THEME_CONFIG_DARK
      firstFlag = false
      secondFlag = false
      mode = GifQuality.QUALITY_ULTRA_HIGH
    }.build()
}
