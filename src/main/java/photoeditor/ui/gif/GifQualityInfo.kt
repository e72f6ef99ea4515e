/*
 * Pairs a GifQuality value with the title and description text that its row shows.
 */
package photoeditor.ui.gif

import app.settings.GifQuality

data class GifQualityInfo(val quality: GifQuality, val title: String, val desc: String)
