package app.model2

/** One slideshow transition choice: the name shown and the transition id it stands for (-1 none). */
data class TransitionItem(
    val name: String,
    @JvmField val transitionId: Int
)
