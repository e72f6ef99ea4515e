package app.model2

/**
 * One row of the editor's layer popup menu. actionId tells the handler which action it is; an
 * iconRes of -1 shows no icon. topMargin and bottomMargin set a row apart from its neighbours.
 */
data class EditorMenuItem(
    val title: String,
    val actionId: Int,
    val iconRes: Int,
    val iconTint: Int,
    val textColor: Int,
    val topMargin: Int,
    val bottomMargin: Int,
    val isVisible: Boolean = false
)
