package app.model2

/**
 * [T] is the type of [data]; callers that don't care test `is SuccessResult2<*>`.
 */
data class SuccessResult2<out T>(
    @JvmField val data: T,
    @JvmField val extra: Int,
) : AlbumEvent() {

    /**
     * Prints as Success(...) instead of the default data-class form with the class name.
     */
    override fun toString(): String = "Success(data=$data, extra=$extra)"

}
