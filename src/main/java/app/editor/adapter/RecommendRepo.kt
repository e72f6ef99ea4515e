package app.editor.adapter

/** One crop ratio choice: id is the crop mode it selects, label is the text shown. */
data class RecommendRepo(
    val id: Int,
    val label: String
)
