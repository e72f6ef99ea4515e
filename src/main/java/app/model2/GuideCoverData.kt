package app.model2

import android.view.View

/** One first-run guide: the view to point at, its title and its description. */
data class GuideCoverData(
    val view: View,
    val highlight: String?,
    val text: String?,
)
