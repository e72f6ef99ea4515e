package app.model2

/**
 * One blur shape of the crop panel: mode is handed to the image view, name and icon are shown,
 * selected marks the chosen row.
 */
data class BlurData(
    val mode: Int,
    val name: String,
    val icon: Int,
    @JvmField var selected: Boolean = false,
    var value: Float = 0f
)
