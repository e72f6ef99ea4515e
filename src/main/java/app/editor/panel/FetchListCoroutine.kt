/*
 * Loads the default fonts on the IO dispatcher, then hands them to the font adapter back on the
 * caller's context.
 */
package app.editor.panel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun WatermarkFontFragment.fetchList() {
    val fonts = withContext(Dispatchers.IO) { loadDefaults() }
    fontAdapter.setItems(fonts)
}
