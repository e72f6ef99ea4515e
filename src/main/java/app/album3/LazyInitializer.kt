package app.album3

/**
 * The owner lookup of AlbumSelectDialog's view model. Kind 20 gives the target itself (the
 * dialog owns its view model store); any other kind asks the target, an owner producer, for it.
 */
class LazyInitializer(
    private val target: Any,
    private val kind: Int
) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (kind) {
        20 -> target
        else -> (target as () -> Any?).invoke()
    }
}
