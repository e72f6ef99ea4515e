package app.editor.render

/**
 * A position callback that does nothing; kind 4 is the drag start of SelectMediasActivity's grid,
 * which has no drag selection.
 */
class MediaQueryLambda(private val kind: Int) : (Int) -> Unit {
    override fun invoke(position: Int) {}
}
