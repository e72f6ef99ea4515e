/*
 * Pairs a Bitmap with the path string of its cached copy.
 */
package app.model2

import android.graphics.Bitmap

data class BitmapCache(val bitmap: Bitmap, val cachePath: String)
